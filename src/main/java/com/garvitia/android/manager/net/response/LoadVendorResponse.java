/*
 * Parses a vendor answer. BaseResponse reads the envelope, then each object of "data" becomes a
 * Vendor, in order. A missing "data" leaves the list null, and an empty array gives an empty list.
 */
package com.garvitia.android.manager.net.response;

import com.garvitia.android.model.Vendor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadVendorResponse extends BaseResponse {
    private List<Vendor> mVendorList;

    @Override
    public void parse(JSONObject aJson) throws JSONException {
        super.parse(aJson);
        JSONArray data = aJson.optJSONArray("data");
        if (data != null) {
            mVendorList = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                // An element that is not an object throws JSONException, so ResponseParser drops
                // the whole answer.
                mVendorList.add(new Vendor(data.getJSONObject(i)));
            }
        }
    }

    /**
     * The vendors of "data", or null when the answer has none.
     */
    public List<Vendor> getVendorList() {
        return mVendorList;
    }
}
