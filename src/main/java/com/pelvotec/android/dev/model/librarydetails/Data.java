/*
 * Gson model for the data part of a library-detail response. Each field is filled from the JSON
 * key named in its annotation, and the class exposes only getters and setters.
 */
package com.pelvotec.android.dev.model.librarydetails;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

@SerializedName("Library")
@Expose
private Library library;
@SerializedName("Institute")
@Expose
private Institute institute;
@SerializedName("LibrarySetting")
@Expose
private LibrarySetting librarySetting;
/**
 * Stays null when the Permission key is missing.
 */
@SerializedName("Permission")
@Expose
private List<String> permission = null;
private List<JsonObject> TrafficStats;

public Library getLibrary() {
return library;
}

public void setLibrary(Library library) {
this.library = library;
}

public Institute getInstitute() {
return institute;
}

public void setInstitute(Institute institute) {
this.institute = institute;
}

public LibrarySetting getLibrarySetting() {
return librarySetting;
}

public void setLibrarySetting(LibrarySetting librarySetting) {
this.librarySetting = librarySetting;
}

public List<String> getPermission() {
return permission;
}

public void setPermission(List<String> permission) {
this.permission = permission;
}

    public List<JsonObject> getTrafficStats() {
        return TrafficStats;
    }

    public void setTrafficStats(List<JsonObject> trafficStats) {
        TrafficStats = trafficStats;
    }
}
