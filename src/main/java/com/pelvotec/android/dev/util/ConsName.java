package com.pelvotec.android.dev.util;

/**
 * Keys and constants shared by the screens.
 */
public class ConsName {

    /** Preference key of the catalog record that BookDetailsActivity shows. */
    public static final String BOOk_DETAILS = "bookDetails";
    /** Preference key of the branch list as JSON. */
    public static final String BRANCHES = "branches";
    /** Preference key of the branch last picked in a spinner. */
    public static final String BRANCH_INDEX = "branchIndex";
    /** Intent extra naming the caller a scanned code goes back to. */
    public static final String FOR_ISBN = "forIsbn";
    /** Preference key of the library's public URL. */
    public static final String Library_url = "libraryUrl";

    /** Pages the menu opens in WebActivity. */
    public static final String CONTACT_URL = "https://app.example/contact";
    public static final String TERMS_URL = "https://app.example/terms";
    public static final String PRIVACY_URL = "https://app.example/privacy";

    /** Preferences file of the API settings; Prefs.clear() leaves it alone. */
    public static final String API_SETTINGS = "api_settings";
    /** Key of the REST server's base URL in API_SETTINGS. */
    public static final String API_BASE_URL = "apiBaseUrl";
    public static final String DEFAULT_API_BASE_URL = "https://app.example/api/";

    /** OAuth client of this app for the password grant. */
    public static final String CLIENT_ID = "android";
    public static final String CLIENT_SECRET = "pelvotec-android";
    public static final String GRANT_TYPE = "password";
}
