/*
 * Lists category records, one row per category showing its name, with the row's option icon wired
 * for child clicks.
 */
package com.pelvotec.android.dev.ui.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.model.api.Record;

import java.util.List;

public class CategoryListAdapter extends BaseQuickAdapter<Record, BaseViewHolder> {
    public CategoryListAdapter(List<Record> data) {
        super(R.layout.item_category, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Record item) {
        holder.setText(R.id.txtLibraryName, item.getCategory().getName());
        // Taps on imgOption go to the adapter's item child click listener, not the row click
        // listener.
        holder.addOnClickListener(R.id.imgOption);
    }
}
