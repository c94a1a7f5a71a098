package com.garvitia.android.manager.net;

import com.garvitia.android.common.ILog;
import com.garvitia.android.manager.net.response.BaseResponse;

import org.json.JSONObject;

public class ResponseParser {
    private static final String TAG = "Indo.RP";

    /**
     * Parses an API answer into the given response type, or returns null when the body is not
     * the expected JSON.
     */
    public static <T extends BaseResponse> T ToResponse(byte[] aResponse, Class<T> aClass) {
        try {
            T response = aClass.newInstance();
            response.parse(new JSONObject(new String(aResponse, "UTF-8")));
            return response;
        } catch (Exception e) {
            ILog.d(TAG, "Can't parse " + aClass.getSimpleName() + ": " + e);
            return null;
        }
    }
}
