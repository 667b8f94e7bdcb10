package com.pelvotec.android.dev.model.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a media's author list, wrapping the author's record.
 */
public class Author {

    @SerializedName("Author")
    @Expose
    private MediaAuthor author;

    public MediaAuthor getAuthor() {
        return author;
    }

    public void setAuthor(MediaAuthor author) {
        this.author = author;
    }
}
