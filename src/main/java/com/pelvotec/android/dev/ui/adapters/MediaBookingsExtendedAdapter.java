/*
 * Builds a detailed booking row from a raw JSON object. The object always holds MediaBooking and
 * MediaDetail, and may also hold Media, MediaCopy and Member. The row shows status, title,
 * accession number, member name and number, a date range and the book cover. Each optional field
 * is cleared or given a default when absent, so reused rows keep no stale text. Taps on the
 * context menu icon go to the adapter's child click listener, and Picasso loads the cover from
 * MediaDetail's image.
 */
package com.pelvotec.android.dev.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.pelvotec.android.dev.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MediaBookingsExtendedAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> {

    Context mContext;

    public MediaBookingsExtendedAdapter(List<JsonObject> data, Context mContext) {
        super(R.layout.item_media_booking_extended_list, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, JsonObject item) {

        // MediaBooking is required, with status, booking_date and return_date; none of these is
        // checked before being read.
        JsonObject mediaBookingJson = item.getAsJsonObject("MediaBooking");
        String mediaBookingStatus = mediaBookingJson.get("status").getAsString();
        holder.setText(R.id.txtBookingStatus, mediaBookingStatus);


        // The title is set only when Media and its title are both present. Otherwise it is
        // cleared, as are the accession and member numbers below, since a row's view is reused.
        if ( item.has("Media") &&
                item.getAsJsonObject("Media").has("title") ){
            JsonObject mediaJson = item.getAsJsonObject("Media");
            String mediaTitle = mediaJson.get("title").getAsString();
            holder.setText(R.id.txtBookName, mediaTitle);

        } else {
            holder.setText(R.id.txtBookName, "");
        }


        // accessor_no must be present whenever MediaCopy is. The else branch covers a missing
        // MediaCopy or an explicit JSON null.
        if ( item.has("MediaCopy") &&
                !item.getAsJsonObject("MediaCopy").get("accessor_no").isJsonNull() ){
            JsonObject mediaCopyJson = item.getAsJsonObject("MediaCopy");
            String mediaCopyAccessionNo = mediaCopyJson.get("accessor_no").getAsString();
            holder.setText(R.id.txtAccessionNo, "ASN# "+mediaCopyAccessionNo);

        } else {
            holder.setText(R.id.txtAccessionNo, "");
        }


        // A Member whose id is JSON null counts as no member and is shown as "Unknown". Otherwise
        // name and member_no are read without further checks.
        if ( item.has("Member") && !item.getAsJsonObject("Member").get("id").isJsonNull() ){
            JsonObject memberJson = item.get("Member").getAsJsonObject();
            String memberName = memberJson.get("name").getAsString();
            holder.setText(R.id.txtMemberName, memberName);

            String memberNo = item.getAsJsonObject("Member").get("member_no").getAsString();
            holder.setText(R.id.txtMemberNo, "#"+memberNo);

        }else{
            holder.setText(R.id.txtMemberName, "Unknown");
            holder.setText(R.id.txtMemberNo, "");
        }




        // Only "Overdue" is red; other statuses get the layout's green back.
        TextView textView = holder.getView(R.id.txtBookingStatus);
        if ( mediaBookingStatus.equals("Overdue")){
            textView.setTextColor(Color.RED);
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGreen));
        }

        // Prepare the dates text
        String bookingDate = item.getAsJsonObject("MediaBooking").get("booking_date").getAsString();
        String returnDate = item.getAsJsonObject("MediaBooking").get("return_date").getAsString();
        String dateText = "";

        // A yyyy-MM-dd value is reshown in the "MMM dd, yy" pattern in the device's default
        // locale. A date that fails to parse is dropped from the text rather than failing the row.
        if (!bookingDate.isEmpty()) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(bookingDate);
                sdf = new SimpleDateFormat("MMM dd, yy");
                bookingDate = sdf.format(date);
                dateText = bookingDate;
            } catch (Exception e) {
                bookingDate = "";
            }
        }

        if (!returnDate.isEmpty()) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(returnDate);
                sdf = new SimpleDateFormat("MMM dd, yy");
                returnDate = sdf.format(date);
                // The separator is added only between a shown booking date and a parsed return
                // date, so neither end has a dangling dash.
                if (!dateText.isEmpty()) {
                    dateText+=" - ";
                }
                dateText+= returnDate;
            } catch (Exception e) {
                returnDate = "";
            }
        }
        // With both dates the text is "booking - return", with only a return date it is that date
        // alone, and with neither it is empty.
        holder.setText(R.id.txtDates,dateText);



        // Set child views click listener action here
        holder.addOnClickListener(R.id.imgContextMenu);



        // Set the book image
        ImageView iv = holder.getView(R.id.imgBook);

        // The image URL is read from MediaDetail without checks, so that object and its image key
        // must be present.
        Picasso.get()
                .load(item.getAsJsonObject("MediaDetail").get("image").getAsString())
                .into(iv);


    }
}
