/*
 * Lists member records with the name, the member number prefixed by "#", and the issued count.
 */
package com.pelvotec.android.dev.ui.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.model.api.Record;

import java.util.List;

public class MembersAdapter extends BaseQuickAdapter<Record, BaseViewHolder> {
    Context mContext;

    public MembersAdapter(List<Record> data, Context context) {
        super(R.layout.item_member_list, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Record item) {
        // getIssued() is compared as a string, so it must not be null. The string "0" blanks the
        // count, so only non-zero counts appear.
        holder.setText(R.id.txtMemberName, item.getMember().getName())
                .setText(R.id.txtMemberNo, "#"+item.getMember().getMember_no())
                .setText(R.id.txtBookingCount, item.getMember().getIssued().equals("0") ? "" : item.getMember().getIssued());

    }
}
