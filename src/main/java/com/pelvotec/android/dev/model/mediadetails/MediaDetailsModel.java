/*
 * Top-level wrapper for the media details answer. Its data key is parsed as this package's Data
 * class and is null if absent.
 */
package com.pelvotec.android.dev.model.mediadetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the media details call.
 */
public class MediaDetailsModel {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
