/*
 * Wraps one element of a records list, whose JSON keys are capitalized section names. Gson fills
 * only the sections that element carries and leaves the rest null, so a caller should null-check
 * the section its call returns before reading it.
 */
package com.pelvotec.android.dev.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvotec.android.dev.model.media.Category;
import com.pelvotec.android.dev.model.media.Media;
import com.pelvotec.android.dev.model.media.MediaDetail;
import com.pelvotec.android.dev.model.member.Member;

/**
 * One record of a list; only the sections of its kind are present.
 */
public class Record {

    /**
     * Gson matches key names exactly, so only "Media" fills this field; a lowercase "media" key
     * would leave it null.
     */
    @SerializedName("Media")
    @Expose
    private Media media;
    @SerializedName("MediaDetail")
    @Expose
    private MediaDetail mediaDetail;
    @SerializedName("Category")
    @Expose
    private Category category;
    @SerializedName("Member")
    @Expose
    private Member member;

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public MediaDetail getMediaDetail() {
        return mediaDetail;
    }

    public void setMediaDetail(MediaDetail mediaDetail) {
        this.mediaDetail = mediaDetail;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }
}
