/*
 * Holds one media record as Gson reads it from JSON, with each field bound to a snake_case key
 * through @SerializedName. Gson fills the private fields directly by reflection, so the getters
 * and setters serve the app's own code and do no checking or conversion. Identifiers, counts,
 * flags and timestamps are kept as the raw text of the JSON value, and fields typed Object take
 * whatever JSON shape arrives.
 */
package com.pelvotec.android.dev.model.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Media {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("media_type_id")
    @Expose
    private String mediaTypeId;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Typed Object, so Gson picks the Java type from the JSON value: a string stays a String, a
     * number becomes a Double, an object becomes a map, an array becomes a List, and null leaves
     * null.
     */
    @SerializedName("author")
    @Expose
    private Object author;
    @SerializedName("isbn")
    @Expose
    private String isbn;
    @SerializedName("issn")
    @Expose
    private Object issn;
    /**
     * Read from a key separate from isbn, and nothing here keeps the two in step.
     */
    @SerializedName("isbn_13")
    @Expose
    private String isbn13;
    @SerializedName("call_no")
    @Expose
    private Object callNo;
    @SerializedName("edition")
    @Expose
    private Object edition;
    @SerializedName("volume")
    @Expose
    private Object volume;
    @SerializedName("publisher_id")
    @Expose
    private String publisherId;
    /**
     * Kept as text; Gson still accepts a JSON number here and stores its digits, so 2015 becomes
     * "2015".
     */
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("page_duration")
    @Expose
    private Object pageDuration;
    /**
     * Held as one string exactly as sent; no splitting into separate tags is done here.
     */
    @SerializedName("tags")
    @Expose
    private String tags;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("library_id")
    @Expose
    private String libraryId;
    @SerializedName("jr_issue_type")
    @Expose
    private Object jrIssueType;
    @SerializedName("jr_issue_period")
    @Expose
    private String jrIssuePeriod;
    @SerializedName("jr_type_id")
    @Expose
    private Object jrTypeId;
    /**
     * Counters such as views and media_copy_count are stored as String, so callers convert them:
     * Integer.parseInt("12") gives 12, while a null or non-numeric value makes parseInt throw
     * NumberFormatException.
     */
    @SerializedName("views")
    @Expose
    private String views;
    @SerializedName("media_copy_count")
    @Expose
    private String mediaCopyCount;
    /**
     * Flag fields are plain String, so tests must compare text; a JSON boolean true is read as the
     * string "true", not as a Java boolean.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("is_published")
    @Expose
    private String isPublished;
    @SerializedName("is_circulated")
    @Expose
    private String isCirculated;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Timestamps stay unparsed text, and any date handling happens in the code that reads them.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("modified")
    @Expose
    private String modified;

    /**
     * Accessors read and write the field as it is; setters accept null and do not check format.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMediaTypeId() {
        return mediaTypeId;
    }

    public void setMediaTypeId(String mediaTypeId) {
        this.mediaTypeId = mediaTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The return type is Object, so callers check instanceof before casting; a cast to String
     * throws ClassCastException when the JSON value was an object or an array.
     */
    public Object getAuthor() {
        return author;
    }

    public void setAuthor(Object author) {
        this.author = author;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public Object getIssn() {
        return issn;
    }

    public void setIssn(Object issn) {
        this.issn = issn;
    }

    public String getIsbn13() {
        return isbn13;
    }

    public void setIsbn13(String isbn13) {
        this.isbn13 = isbn13;
    }

    public Object getCallNo() {
        return callNo;
    }

    public void setCallNo(Object callNo) {
        this.callNo = callNo;
    }

    public Object getEdition() {
        return edition;
    }

    public void setEdition(Object edition) {
        this.edition = edition;
    }

    public Object getVolume() {
        return volume;
    }

    public void setVolume(Object volume) {
        this.volume = volume;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Object getPageDuration() {
        return pageDuration;
    }

    public void setPageDuration(Object pageDuration) {
        this.pageDuration = pageDuration;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public Object getJrIssueType() {
        return jrIssueType;
    }

    public void setJrIssueType(Object jrIssueType) {
        this.jrIssueType = jrIssueType;
    }

    public String getJrIssuePeriod() {
        return jrIssuePeriod;
    }

    public void setJrIssuePeriod(String jrIssuePeriod) {
        this.jrIssuePeriod = jrIssuePeriod;
    }

    public Object getJrTypeId() {
        return jrTypeId;
    }

    public void setJrTypeId(Object jrTypeId) {
        this.jrTypeId = jrTypeId;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getMediaCopyCount() {
        return mediaCopyCount;
    }

    public void setMediaCopyCount(String mediaCopyCount) {
        this.mediaCopyCount = mediaCopyCount;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsPublished() {
        return isPublished;
    }

    public void setIsPublished(String isPublished) {
        this.isPublished = isPublished;
    }

    public String getIsCirculated() {
        return isCirculated;
    }

    public void setIsCirculated(String isCirculated) {
        this.isCirculated = isCirculated;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }
}
