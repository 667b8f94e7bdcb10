/*
 * Holds one copy record as Gson reads it from a JSON object, with media_id and the other *_id
 * strings pointing at related records by id. References and flags are held as text, and a few
 * fields whose shape varies are typed Object. There is no logic beyond plain field access, so any
 * parsing or validation happens in the code that reads these objects.
 */
package com.pelvotec.android.dev.model.mediadetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MediaCopy {

    /**
     * Record id kept as text; Gson also accepts a JSON number here and stores its digits, so 7
     * becomes "7".
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Text id of the owning media; to match a copy to its Media, compare this with Media.getId()
     * using equals, since both are String.
     */
    @SerializedName("media_id")
    @Expose
    private String mediaId;
    @SerializedName("media_type_id")
    @Expose
    private String mediaTypeId;
    @SerializedName("publisher_id")
    @Expose
    private String publisherId;
    /**
     * Bound to the JSON key "accessor_no"; renaming the Java field does no harm, but the
     * annotation string must match the key in the JSON or the value stays null.
     */
    @SerializedName("accessor_no")
    @Expose
    private String accessorNo;
    /**
     * The copy number is text, so sorting copies by it puts "10" before "9" unless the value is
     * parsed first.
     */
    @SerializedName("copy_no")
    @Expose
    private String copyNo;
    @SerializedName("library_branch_id")
    @Expose
    private String libraryBranchId;
    @SerializedName("library_id")
    @Expose
    private String libraryId;
    /**
     * price, purchase_id, binding and edition are typed Object: a JSON number arrives as a Double,
     * so 250 becomes 250.0, and a string stays a String.
     */
    @SerializedName("price")
    @Expose
    private Object price;
    @SerializedName("purchase_id")
    @Expose
    private Object purchaseId;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("source_id")
    @Expose
    private String sourceId;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * Free-text fields may be null when the key is missing, so guard against null before
     * displaying or trimming them.
     */
    @SerializedName("included_materials")
    @Expose
    private String includedMaterials;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    @SerializedName("binding")
    @Expose
    private Object binding;
    @SerializedName("condition")
    @Expose
    private String condition;
    @SerializedName("edition")
    @Expose
    private Object edition;
    /**
     * Flags such as is_booked are text; compare them with equals, because == on strings tests
     * identity and fails for values read from JSON.
     */
    @SerializedName("is_booked")
    @Expose
    private String isBooked;
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("is_circulated")
    @Expose
    private String isCirculated;
    @SerializedName("is_published")
    @Expose
    private String isPublished;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * created and modified are raw timestamp text, with no parsing done here.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("modified")
    @Expose
    private String modified;

    /**
     * Getters return the field reference and setters assign it directly, with no null or format
     * check.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaTypeId() {
        return mediaTypeId;
    }

    public void setMediaTypeId(String mediaTypeId) {
        this.mediaTypeId = mediaTypeId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getAccessorNo() {
        return accessorNo;
    }

    public void setAccessorNo(String accessorNo) {
        this.accessorNo = accessorNo;
    }

    public String getCopyNo() {
        return copyNo;
    }

    public void setCopyNo(String copyNo) {
        this.copyNo = copyNo;
    }

    public String getLibraryBranchId() {
        return libraryBranchId;
    }

    public void setLibraryBranchId(String libraryBranchId) {
        this.libraryBranchId = libraryBranchId;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public Object getPrice() {
        return price;
    }

    public void setPrice(Object price) {
        this.price = price;
    }

    public Object getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(Object purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public Object getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public Object getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getIncludedMaterials() {
        return includedMaterials;
    }

    public void setIncludedMaterials(String includedMaterials) {
        this.includedMaterials = includedMaterials;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Object getBinding() {
        return binding;
    }

    public void setBinding(Object binding) {
        this.binding = binding;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public Object getEdition() {
        return edition;
    }

    public void setEdition(Object edition) {
        this.edition = edition;
    }

    public String getIsBooked() {
        return isBooked;
    }

    public void setIsBooked(String isBooked) {
        this.isBooked = isBooked;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsCirculated() {
        return isCirculated;
    }

    public void setIsCirculated(String isCirculated) {
        this.isCirculated = isCirculated;
    }

    public String getIsPublished() {
        return isPublished;
    }

    public void setIsPublished(String isPublished) {
        this.isPublished = isPublished;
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
