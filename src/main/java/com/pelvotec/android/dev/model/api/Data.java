/*
 * Gathers the keys of several different data sections in one class: a page of records with its
 * paging, the update and force flags, a status string and a media section. Gson sets only the keys
 * present in a given answer, so the others stay null or false. A caller must know which call it
 * made to know which getters hold values.
 */
package com.pelvotec.android.dev.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvotec.android.dev.model.media.MediaParent;
import java.util.List;

/**
 * The data section of ApiResponse: a page of records, the version check's flags, or smart add's result.
 */
public class Data {

    @SerializedName("records")
    @Expose
    private List<Record> records;
    @SerializedName("paging")
    @Expose
    private Paging paging;
    /**
     * Both flags default to false when absent, so an answer without them reads the same as one
     * that sends false.
     */
    @SerializedName("update")
    @Expose
    private boolean update;
    @SerializedName("force")
    @Expose
    private boolean force;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("media")
    @Expose
    private MediaParent media;

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public boolean getUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean getForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MediaParent getMedia() {
        return media;
    }

    public void setMedia(MediaParent media) {
        this.media = media;
    }
}
