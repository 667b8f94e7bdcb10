/*
 * Gathers one media record and its related records into a single object that Gson fills from a
 * JSON object keyed by capitalised names such as "Media" and "Publisher". Each single related
 * record maps to one field, while authors, author links and copies arrive as lists. Nothing links
 * the parts together here; each field holds whatever Gson read for its key, or null when that key
 * is missing.
 */
package com.pelvotec.android.dev.model.mediadetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvotec.android.dev.model.librarydetails.Library;
import com.pelvotec.android.dev.model.media.Author;
import com.pelvotec.android.dev.model.media.Category;
import com.pelvotec.android.dev.model.media.Media;
import com.pelvotec.android.dev.model.media.MediaAuthor;
import com.pelvotec.android.dev.model.media.MediaDetail;
import com.pelvotec.android.dev.model.media.MediaExtra;
import com.pelvotec.android.dev.model.media.MediaType;
import com.pelvotec.android.dev.model.media.Publisher;

import java.util.List;

public class Data {

    /**
     * Uses the same Media class that MediaParent wraps, so a change to Media's fields alters both
     * mappings.
     */
    @SerializedName("Media")
    @Expose
    private Media media;
    @SerializedName("MediaType")
    @Expose
    private MediaType mediaType;
    @SerializedName("Library")
    @Expose
    private Library library;
    @SerializedName("Publisher")
    @Expose
    private Publisher publisher;
    @SerializedName("Category")
    @Expose
    private Category category;
    @SerializedName("MediaDetail")
    @Expose
    private MediaDetail mediaDetail;
    @SerializedName("MediaExtra")
    @Expose
    private MediaExtra mediaExtra;
    /**
     * The lists start as null and stay null when their key is absent, so callers need a null check
     * before iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("MediaAuthor")
    @Expose
    private List<MediaAuthor> mediaAuthor = null;
    /**
     * MediaCopy comes from this package, unlike the other element types, which are imported from
     * the media and librarydetails packages.
     */
    @SerializedName("MediaCopy")
    @Expose
    private List<MediaCopy> mediaCopy = null;
    @SerializedName("Author")
    @Expose
    private List<Author> author = null;

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public Library getLibrary() {
        return library;
    }

    public void setLibrary(Library library) {
        this.library = library;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public MediaDetail getMediaDetail() {
        return mediaDetail;
    }

    public void setMediaDetail(MediaDetail mediaDetail) {
        this.mediaDetail = mediaDetail;
    }

    public MediaExtra getMediaExtra() {
        return mediaExtra;
    }

    public void setMediaExtra(MediaExtra mediaExtra) {
        this.mediaExtra = mediaExtra;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it show up
     * in this object.
     */
    public List<MediaAuthor> getMediaAuthor() {
        return mediaAuthor;
    }

    public void setMediaAuthor(List<MediaAuthor> mediaAuthor) {
        this.mediaAuthor = mediaAuthor;
    }

    public List<MediaCopy> getMediaCopy() {
        return mediaCopy;
    }

    public void setMediaCopy(List<MediaCopy> mediaCopy) {
        this.mediaCopy = mediaCopy;
    }

    public List<Author> getAuthor() {
        return author;
    }

    public void setAuthor(List<Author> author) {
        this.author = author;
    }

}
