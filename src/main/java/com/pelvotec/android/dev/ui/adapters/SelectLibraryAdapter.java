/*
 * Lists the user's libraries for selection, each row showing the name of the library nested in its
 * entry.
 */
package com.pelvotec.android.dev.ui.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.model.userlibrary.Datum;

import java.util.List;

public class SelectLibraryAdapter extends BaseQuickAdapter<Datum, BaseViewHolder> {
    public SelectLibraryAdapter(List<Datum> data) {
        super(R.layout.item_select_library, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Datum item) {
        // Every entry must carry a library; its name is the only text bound.
        holder.setText(R.id.txtLibraryName, item.getLibrary().getName() );
    }
}
