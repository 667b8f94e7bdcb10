/*
 * Wraps the single "subject" value of a media record, typed Object so that any JSON value type can
 * be read into it.
 */
package com.pelvotec.android.dev.model.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MediaExtra {

    @SerializedName("subject")
    @Expose
    private Object subject;

    public Object getSubject() {
        return subject;
    }

    public void setSubject(Object subject) {
        this.subject = subject;
    }

}
