package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the XG Push 3.x SDK's settings (not served; see XGPushManager). They are kept in the
 * app's preferences file "XGPushConfig".
 */
public class XGPushConfig {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("XGPushConfig", Context.MODE_PRIVATE);
    }

    public static void setAccessId(Context context, long accessId) {
        prefs(context).edit().putLong("accessId", accessId).apply();
    }

    public static void setAccessKey(Context context, String accessKey) {
        prefs(context).edit().putString("accessKey", accessKey).apply();
    }

    public static void enableDebug(Context context, boolean debug) {
        prefs(context).edit().putBoolean("debug", debug).apply();
    }

    public static void setGameServer(Context context, String gameServer) {
        prefs(context).edit().putString("gameServer", gameServer).apply();
    }

    public static void setInstallChannel(Context context, String channel) {
        prefs(context).edit().putString("installChannel", channel).apply();
    }
}
