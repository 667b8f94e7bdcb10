/*
 * Gson object for one catalog category. Every field is kept as a string, including the id and the
 * published flag.
 */
package com.pelvotec.android.dev.model.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A catalog category; is_published is "1" or "0".
 */
public class Category {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("slug")
    @Expose
    private String slug;
    /**
     * Because this is a String, a check must compare it with "1" rather than test a boolean. An
     * absent key leaves it null.
     */
    @SerializedName("is_published")
    @Expose
    private String isPublished;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getIsPublished() {
        return isPublished;
    }

    public void setIsPublished(String isPublished) {
        this.isPublished = isPublished;
    }
}
