package com.garvitia.android.manager.net.response;

import org.json.JSONObject;

/**
 * The "d" part of an error answer; "m" is the message for the user.
 */
public class ErrorDataResponse {
    private String mMessage;

    public ErrorDataResponse(JSONObject aJson) {
        mMessage = aJson.optString("m", null);
    }

    public String getMessage() {
        return mMessage;
    }
}
