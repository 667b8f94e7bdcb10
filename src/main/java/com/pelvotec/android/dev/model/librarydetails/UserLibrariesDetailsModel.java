/*
 * Top-level wrapper whose single data key is parsed as this package's Data class. A missing key
 * leaves it null.
 */
package com.pelvotec.android.dev.model.librarydetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the library details call.
 */
public class UserLibrariesDetailsModel {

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
