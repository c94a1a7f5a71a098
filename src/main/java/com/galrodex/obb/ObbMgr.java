/*
 * Builds the expected expansion-file path from the package name and the installed version code,
 * and only logs whether a regular file exists there. Nothing is returned or kept, so OnCreate can
 * run any number of times.
 */
package com.galrodex.obb;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;

/**
 * Looks for the APK expansion file (main.<versionCode>.<package>.obb in the app's obb dir) that
 * the game reads its split resources from.
 */
public class ObbMgr
{
    private static ObbMgr s_instance = null;

    public static ObbMgr Instance()
    {
        if (s_instance == null)
            s_instance = new ObbMgr();
        return s_instance;
    }

    public void OnCreate(Context context)
    {
        try
        {
            String pkg = context.getPackageName();
            // The installed versionCode goes into the name, e.g. 12 for package p gives
            // main.12.p.obb.
            int versionCode = context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
            File obb = new File(context.getObbDir(), "main." + versionCode + "." + pkg + ".obb");
            // isFile is false for a missing path and also for a directory of that name.
            if (obb.isFile())
                Log.i("Unity", "obb found: " + obb.getAbsolutePath());
            else
                Log.e("Unity", "obb missing: " + obb.getAbsolutePath());
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // When the package lookup fails, no file check is made and nothing else is logged.
            e.printStackTrace();
        }
    }
}
