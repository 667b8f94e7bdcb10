/*
 * Pairs an accession number with a Media record, read by Gson from "accession_no" and "Media"; the
 * number is a primitive int, so an absent or null value leaves 0.
 */
package com.pelvotec.android.dev.model.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MediaParent {

    @SerializedName("accession_no")
    @Expose
    private int accession_no;
    @SerializedName("Media")
    @Expose
    private Media media;

    public int getAccession_no() {
        return accession_no;
    }

    public void setAccession_no(int accession_no) {
        this.accession_no = accession_no;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }
}
