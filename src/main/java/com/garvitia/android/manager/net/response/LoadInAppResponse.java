/*
 * Parses a gem package answer. BaseResponse reads the envelope, then each object of "data" becomes
 * an InApp, in order. A missing "data" leaves the list null, and an empty array gives an empty
 * list.
 */
package com.garvitia.android.manager.net.response;

import com.garvitia.android.model.InApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadInAppResponse extends BaseResponse {
    private List<InApp> mInAppList;

    @Override
    public void parse(JSONObject aJson) throws JSONException {
        super.parse(aJson);
        JSONArray data = aJson.optJSONArray("data");
        if (data != null) {
            mInAppList = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                // An element that is not an object throws JSONException, so ResponseParser drops
                // the whole answer.
                mInAppList.add(new InApp(data.getJSONObject(i)));
            }
        }
    }

    /**
     * The gem packages of "data", or null when the answer has none.
     */
    public List<InApp> getInAppList() {
        return mInAppList;
    }
}
