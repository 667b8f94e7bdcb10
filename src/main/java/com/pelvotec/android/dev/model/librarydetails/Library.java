/*
 * Gson model for a library's summary fields. Every value, including flags and counts, is kept as a
 * String.
 */
package com.pelvotec.android.dev.model.librarydetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Library {

@SerializedName("id")
@Expose
private String id;
@SerializedName("name")
@Expose
private String name;
@SerializedName("type")
@Expose
private String type;
@SerializedName("plan")
@Expose
private String plan;
/**
 * Kept as text, so callers compare the raw string rather than a boolean.
 */
@SerializedName("is_active")
@Expose
private String isActive;
/**
 * The three counts are strings, for example "12", and must be parsed before any arithmetic.
 */
@SerializedName("titles_count")
@Expose
private String titlesCount;
@SerializedName("copies_count")
@Expose
private String copiesCount;
@SerializedName("members_count")
@Expose
private String membersCount;
@SerializedName("url")
@Expose
private String url;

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

public String getType() {
return type;
}

public void setType(String type) {
this.type = type;
}

public String getPlan() {
return plan;
}

public void setPlan(String plan) {
this.plan = plan;
}

public String getIsActive() {
return isActive;
}

public void setIsActive(String isActive) {
this.isActive = isActive;
}

public String getTitlesCount() {
return titlesCount;
}

public void setTitlesCount(String titlesCount) {
this.titlesCount = titlesCount;
}

public String getCopiesCount() {
return copiesCount;
}

public void setCopiesCount(String copiesCount) {
this.copiesCount = copiesCount;
}

public String getMembersCount() {
return membersCount;
}

public void setMembersCount(String membersCount) {
this.membersCount = membersCount;
}

public String getUrl() {
return url;
}

public void setUrl(String url) {
this.url = url;
}

}
