/*
 * Writes info-level lines to logcat, under the fixed Unity tag or one the caller gives.
 */
package com.galrodex.utils;

import android.util.Log;

/**
 * Log output of the platform layer.
 */
public class DodLog
{
    public static final String TAG = "Unity";

    public static void Log(String msg)
    {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg)
    {
        Log.i(tag, msg);
    }
}
