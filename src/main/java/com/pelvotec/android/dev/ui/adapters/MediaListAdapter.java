/*
 * Lists media records with their title, copy count, ISBN text and a cover image that Picasso loads
 * from the record's media detail. The ISBN line shows both numbers when both are non-empty.
 * Otherwise it falls back to a single value, and a non-empty ISBN13 takes priority over the plain
 * ISBN.
 */
package com.pelvotec.android.dev.ui.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.model.api.Record;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MediaListAdapter extends BaseQuickAdapter<Record, BaseViewHolder> {

    Context mContext;

    public MediaListAdapter(List<Record> data, Context context) {
        super(R.layout.item_book_list, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Record item) {
        ImageView iv = holder.getView(R.id.imgBook);

        // The count is joined as-is, so a count of 2 reads "2 Copy".
        holder.setText(R.id.txtBookName, item.getMedia().getTitle() )
                .setText(R.id.txtCopy, item.getMedia().getMediaCopyCount() +" Copy");

        // Set ISBNs
        if (item.getMedia().getIsbn13() != null && item.getMedia().getIsbn() != null) {
            // Example: ISBN "A" with ISBN13 "B" gives "ISBN: A, ISBN13: B". ISBN "A" with an empty
            // ISBN13 gives "A". An empty ISBN with ISBN13 "B" gives "B", because the second
            // setText overwrites the first.
            if (!item.getMedia().getIsbn13().equals("") && !item.getMedia().getIsbn().equals(""))
                holder.setText(R.id.txtIsbns, "ISBN: "+item.getMedia().getIsbn()+", ISBN13: "+item.getMedia().getIsbn13() );
            else {
                holder.setText(R.id.txtIsbns, item.getMedia().getIsbn() != null ? item.getMedia().getIsbn() : "" );
                if (item.getMedia().getIsbn13() != null && !item.getMedia().getIsbn13().equals(""))
                    holder.setText(R.id.txtIsbns, item.getMedia().getIsbn13() );
            }
        } else {
            // When either value is null, the same fallback runs: the plain ISBN or an empty
            // string, replaced by ISBN13 if that is non-empty.
            holder.setText(R.id.txtIsbns, item.getMedia().getIsbn() != null ? item.getMedia().getIsbn() : "" );
            if (item.getMedia().getIsbn13() != null && !item.getMedia().getIsbn13().equals(""))
                holder.setText(R.id.txtIsbns, item.getMedia().getIsbn13() );
        }

        Picasso.get()
                .load(item.getMediaDetail().getImage())
                .into(iv);

    }
}
