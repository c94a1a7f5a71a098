/*
 * Gets the game id and SDK key from string resources, and the installed package's version name and
 * code from PackageManager.
 */
package com.garvitia.android.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.garvitia.android.R;

/**
 * Reads the identity of the game from the resources and the manifest.
 */
public class StringResourceReader {

    public static String getGameId(Context aContext) {
        return aContext.getString(R.string.game_id);
    }

    public static String getSdkKey(Context aContext) {
        return aContext.getString(R.string.sdk_key);
    }

    public static String getGameVersionName(Context aContext) throws PackageManager.NameNotFoundException {
        // PackageInfo.versionName can be null when the manifest sets none.
        return aContext.getPackageManager().getPackageInfo(aContext.getPackageName(), 0).versionName;
    }

    public static String getGameVersionCode(Context aContext) throws PackageManager.NameNotFoundException {
        // The int versionCode is returned as decimal text, e.g. 12 becomes "12".
        return String.valueOf(aContext.getPackageManager().getPackageInfo(aContext.getPackageName(), 0).versionCode);
    }
}
