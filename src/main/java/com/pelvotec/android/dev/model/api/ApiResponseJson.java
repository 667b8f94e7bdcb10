/*
 * Uses the same three keys as ApiResponse, but data stays a Gson JsonObject. Callers read whatever
 * keys it holds by name, with no typed class in between.
 */
package com.pelvotec.android.dev.model.api;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Common answer whose data section is kept as raw JSON.
 */
public class ApiResponseJson {

    @SerializedName("result")
    @Expose
    private boolean result;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This stays null when the answer has no data key, so check it before reading members.
     */
    @SerializedName("data")
    @Expose
    private JsonObject data;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
