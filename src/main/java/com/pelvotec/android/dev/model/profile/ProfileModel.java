/*
 * Top-level wrapper whose data key is parsed into the profile Data class. Absent data leaves it
 * null.
 */
package com.pelvotec.android.dev.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the users/me call.
 */
public class ProfileModel {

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
