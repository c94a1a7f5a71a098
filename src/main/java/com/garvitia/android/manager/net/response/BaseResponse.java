package com.garvitia.android.manager.net.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The envelope of every API answer: "s" is 1 on success, 0 on error with "d" {"ec","m"}. "s" may
 * come as a number or a string.
 */
public class BaseResponse {
    private int mStatus;
    private ErrorDataResponse mErrorDataResponse;

    public void parse(JSONObject aJson) throws JSONException {
        mStatus = aJson.optInt("s", 0);
        JSONObject error = aJson.optJSONObject("d");
        if (error != null) {
            mErrorDataResponse = new ErrorDataResponse(error);
        }
    }

    public int getStatus() {
        return mStatus;
    }

    public ErrorDataResponse getErrorDataResponse() {
        return mErrorDataResponse;
    }
}
