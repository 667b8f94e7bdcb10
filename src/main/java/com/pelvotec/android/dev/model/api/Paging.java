/*
 * The paging block of a list answer, which Gson reads from the count, page and next_url keys.
 */
package com.pelvotec.android.dev.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Paging of a list: count is the number of records in all pages.
 */
public class Paging {

    @SerializedName("count")
    @Expose
    private int count;
    @SerializedName("page")
    @Expose
    private int page;
    /**
     * This stays null when the answer has no next_url. The two int fields stay 0 when their keys
     * are absent.
     */
    @SerializedName("next_url")
    @Expose
    private String nextUrl;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }
}
