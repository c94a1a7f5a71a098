/*
 * Reads the app's manifest meta-data at startup and keeps it, plus two values taken from it, in
 * static fields that later calls read. Until Init runs, GetMetaData returns null and both getters
 * return empty strings.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PlatformConfig
{
    private static String mPlatformName = "";
    private static String mTDID = "";
    private static Bundle mMetaData = null;

    public static Bundle GetMetaData()
    {
        return mMetaData;
    }
    public static void Init(Activity activity)
    {
        // Any failure, such as the package lookup throwing, is printed and swallowed, leaving
        // whichever fields were already set; a missing key leaves that field at its empty-string
        // default.
        try
        {
            //获取游戏的基本信息
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            mMetaData = appInfo.metaData;
            if(mMetaData.containsKey("DOD_PLATFORM_NAME"))
            {
                mPlatformName = mMetaData.getString("DOD_PLATFORM_NAME");
            }
            if(mMetaData.containsKey("DOD_TD_ID"))
            {
                // A purely numeric id is stored as a number, so it is read as text whatever its type.
                mTDID = String.valueOf(mMetaData.get("DOD_TD_ID"));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String GetTDID()
    {
        return mTDID;
    }
    public static String GetPlatformName()
    {
        return mPlatformName;
    }
}
