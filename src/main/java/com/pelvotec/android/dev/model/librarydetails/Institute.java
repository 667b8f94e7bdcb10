/*
 * Gson object for the institute section. It holds only the logo key, and any other key in that
 * section is skipped.
 */
package com.pelvotec.android.dev.model.librarydetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The institute a library belongs to.
 */
public class Institute {

    @SerializedName("logo")
    @Expose
    private String logo;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
