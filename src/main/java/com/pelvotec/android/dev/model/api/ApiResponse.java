/*
 * Maps the common result, message and data keys through Gson. The data section is parsed into the
 * typed Data class, so only the keys that class declares are kept.
 */
package com.pelvotec.android.dev.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Common answer: a result flag, a message and a data section.
 */
public class ApiResponse {

    /**
     * If the key is absent, this stays false, the default for a boolean field.
     */
    @SerializedName("result")
    @Expose
    private boolean result;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
