/*
 * Shows authors one per row, setting each row's text to the name of the author nested in the item.
 */
package com.pelvotec.android.dev.ui.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.model.media.Author;

import java.util.List;

public class AuthorListAdapter extends BaseQuickAdapter<Author, BaseViewHolder> {


    public AuthorListAdapter(List<Author> data) {
        super(R.layout.item_author_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Author item) {
        // The name is read through getAuthor(), so every item must hold a nested author.
        holder.setText(R.id.txtAuthorName, item.getAuthor().getName() );
    }
}
