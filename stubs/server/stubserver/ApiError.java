/*
 * Part of the replacement for the app's REST server (see ReplacementServer): an error answer.
 */
package stubserver;

import com.google.gson.JsonObject;

/** An HTTP status with the JSON body the app reads: {"message": ...} and, for 422, data.validation. */
class ApiError extends RuntimeException {

    final int status;
    final JsonObject body;

    ApiError(int status, String message) {
        this(status, Json.obj("message", message));
    }

    ApiError(int status, JsonObject body) {
        super(body.toString());
        this.status = status;
        this.body = body;
    }

    /** 422 with {"message":"Validation error","data":{"validation":{field:[text]}}}. */
    static ApiError validation(JsonObject fields) {
        return new ApiError(422, Json.obj("message", "Validation error", "data", Json.obj("validation", fields)));
    }
}
