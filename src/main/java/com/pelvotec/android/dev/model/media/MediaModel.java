/*
 * Top-level wrapper for the media list answer. Its data key reuses api.Data, so records and paging
 * are read through it.
 */
package com.pelvotec.android.dev.model.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvotec.android.dev.model.api.Data;

/**
 * Answer of the media list call.
 */
public class MediaModel {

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
