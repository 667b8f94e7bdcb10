/*
 * Top-level answer whose data key is a JSON array of Datum entries. When the key is absent, Gson
 * leaves the list null rather than empty.
 */
package com.pelvotec.android.dev.model.userlibrary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of the user's libraries call.
 */
public class UserLibrariesModel {

    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }
}
