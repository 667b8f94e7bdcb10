/*
 * Holds the token call's answer, which Gson fills from the access_token, token_type and expires_in
 * keys. LogInActivity reads the access token and the expiry length from it.
 */
package com.pelvotec.android.dev.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the token call: the access token and how many seconds it lasts.
 */
public class UserTokenModel {

    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("token_type")
    @Expose
    private String tokenType;
    /**
     * This is a length in seconds, not a moment. LogInActivity adds it to the current Unix
     * seconds, so 3600 received at 1,000,000 is stored as "expired" 1,003,600.
     */
    @SerializedName("expires_in")
    @Expose
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
