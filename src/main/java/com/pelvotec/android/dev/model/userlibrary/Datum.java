/*
 * Wrapper for one element of the user's libraries list. The library sits under the capitalized
 * "Library" key, and a missing key leaves it null.
 */
package com.pelvotec.android.dev.model.userlibrary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvotec.android.dev.model.librarydetails.Library;

/**
 * One of the user's libraries.
 */
public class Datum {

    @SerializedName("Library")
    @Expose
    private Library library;

    public Library getLibrary() {
        return library;
    }

    public void setLibrary(Library library) {
        this.library = library;
    }
}
