package com.garvitia.android.manager.net.response;

import com.garvitia.android.model.Account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A login-type answer; the account fields are at the top level of the body.
 */
public class LoginResponse extends BaseResponse {
    private JSONObject mJson;

    @Override
    public void parse(JSONObject aJson) throws JSONException {
        super.parse(aJson);
        mJson = aJson;
    }

    /**
     * The account of a successful answer (fields "" or 0 where absent), null for an error.
     */
    public Account toAccount() {
        if (getStatus() != 1) {
            return null;
        }
        return new Account(mJson);
    }
}
