/*
 * Gson model with a single setting, typed as Object. Gson therefore yields a Double for a JSON
 * number, a String for text, or a map for an object.
 */
package com.pelvotec.android.dev.model.librarydetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LibrarySetting {

@SerializedName("booking_default_duration")
@Expose
private Object bookingDefaultDuration;

public Object getBookingDefaultDuration() {
return bookingDefaultDuration;
}

public void setBookingDefaultDuration(Object bookingDefaultDuration) {
this.bookingDefaultDuration = bookingDefaultDuration;
}

}
