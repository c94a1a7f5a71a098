package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the XG Push 3.x SDK (not served). There is no push server here: each request is
 * answered at once, as the real service answers, by a FEEDBACK broadcast to the app's receiver of
 * XGPushBaseReceiver.ACTION_FEEDBACK. Registering answers with the device token this install keeps
 * (made on the first registration).
 */
public class XGPushManager {

    public static void registerPush(Context context, String account) {
        String token = XGPushConfig.prefs(context).getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            XGPushConfig.prefs(context).edit().putString("token", token).apply();
        }
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.TYPE_REGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token)
                .putExtra(XGPushBaseReceiver.EXTRA_ACCESS_ID, XGPushConfig.prefs(context).getLong("accessId", 0)));
    }

    public static void unregisterPush(Context context) {
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.TYPE_UNREGISTER));
    }

    public static void setTag(Context context, String tagName) {
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.TYPE_SET_TAG)
                .putExtra(XGPushBaseReceiver.EXTRA_TAG, tagName));
    }

    public static void deleteTag(Context context, String tagName) {
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.TYPE_DELETE_TAG)
                .putExtra(XGPushBaseReceiver.EXTRA_TAG, tagName));
    }

    private static Intent feedback(Context context, int type) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
    }
}
