/*
 * Reads only icon_url from the JSON, as "" when the key is absent; the bitmap starts null until
 * setImgBitmap stores one.
 */
package com.garvitia.android.model;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * An in-app gem package with its icon.
 */
public class InApp {
    private String mIconUrl;
    private Bitmap mImgBitmap;

    public InApp(JSONObject aJson) {
        mIconUrl = aJson.optString("icon_url", "");
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setImgBitmap(Bitmap aImgBitmap) {
        mImgBitmap = aImgBitmap;
    }
}
