/*
 * Lists media bookings supplied as raw JSON objects. Each row shows the media title, passed to
 * Utilities.truncate with a limit of 50, and the booking status. The context given at construction
 * is used only to resolve the green status color.
 */
package com.pelvotec.android.dev.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.util.Utilities;

import java.util.List;

public class MediaBookingsAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {

    Context mContext;

    public MediaBookingsAdapter(List<JsonObject> data, Context context) {
        super(R.layout.item_media_booking_list, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, JsonObject item) {

        // Every item must hold a Media object with a title and a MediaBooking object with a
        // status. These are read without checks, so a missing key leaves a null, and this row
        // fails.
        JsonObject mediaJson = item.getAsJsonObject("Media");
        String mediaTitle = mediaJson.get("title").getAsString();

        JsonObject mediaBookingJson = item.getAsJsonObject("MediaBooking");
        String mediaBookingStatus = mediaBookingJson.get("status").getAsString();


        // The title goes through truncate with a limit of 50; the status is shown exactly as
        // received.
        holder.setText(R.id.txtBookName, Utilities.truncate(mediaTitle,50))
                .setText(R.id.txtBookingStatus, mediaBookingStatus);


        // The match is exact and case-sensitive; only "Overdue" turns the status red. Other
        // statuses get the layout's green back, since a row's view is reused.
        TextView textView = holder.getView(R.id.txtBookingStatus);
        if ( mediaBookingStatus.equals("Overdue")){
            textView.setTextColor(Color.RED);
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGreen));
        }


    }
}
