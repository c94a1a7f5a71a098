/*
 * Reads the five string keys once in the constructor, each "" when absent, and exposes them
 * read-only. Only the icon bitmap changes afterwards; it starts null until setImgBitmap stores the
 * loaded image.
 */
package com.garvitia.android.model;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * A payment vendor offered for a product. Code "google" is Google Play billing, whose goods code
 * is the Play SKU.
 */
public class Vendor {
    private String mId;
    private String mCode;
    private String mName;
    private String mIconUrl;
    private String mGoodsCode;
    private Bitmap mImgBitmap;

    public Vendor(JSONObject aJson) {
        mId = aJson.optString("id", "");
        // Kept exactly as sent, with no case change, so a comparison with "google" must match it
        // exactly.
        mCode = aJson.optString("code", "");
        mName = aJson.optString("name", "");
        mIconUrl = aJson.optString("icon_url", "");
        mGoodsCode = aJson.optString("goods_code", "");
    }

    public String getId() {
        return mId;
    }

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getGoodsCode() {
        return mGoodsCode;
    }

    /**
     * Null until setImgBitmap is called.
     */
    public Bitmap getImgBitmap() {
        return mImgBitmap;
    }

    public void setImgBitmap(Bitmap aImgBitmap) {
        mImgBitmap = aImgBitmap;
    }
}
