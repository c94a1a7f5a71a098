/*
 * Builds two log requests from the stored last user id and device data, and hands them to
 * RequestFactory without waiting for them. Each callback only writes the status code to the debug
 * log. The singleton holds no state, so the calls need no order. Both read the user id from
 * SharedPreferencesManager, which returns "" when no one has logged in.
 */
package com.garvitia.android.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.garvitia.android.common.ILog;
import com.garvitia.android.manager.net.RequestFactory;

import custom.CfgIsdk;

/**
 * Sends the device and push-open logs of the logged-in user to the API. The answers are only
 * logged.
 */
public class LogManager {
    private static final String TAG = "Indo.LM";
    private static final String OS_NAME = "Android";
    private static LogManager mSingletonInstance;

    private LogManager() {}

    public static LogManager getInstance() {
        if (mSingletonInstance == null)
            mSingletonInstance = new LogManager();
        return mSingletonInstance;
    }

    public void doLogDeviceUpdate(Activity aActivity) {
        String userId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        String mobileNetwork = null;
        String imei = null;
        // Any exception from the telephony calls, such as a missing phone-state permission, leaves
        // the operator name and IMEI null, and the update is still sent.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) aActivity.getSystemService(Context.TELEPHONY_SERVICE);
            mobileNetwork = telephonyManager.getNetworkOperatorName();
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            ILog.d(TAG, "No IMEI: " + e);
        }
        // Sends the OS release, the id from CfgIsdk.did, the model, the brand and the fixed OS
        // name along with the telephony values, which may be null.
        RequestFactory.getInstance(aActivity).postDeviceUpdate(userId, Build.VERSION.RELEASE, CfgIsdk.did(aActivity), Build.MODEL, Build.BRAND, OS_NAME, null, mobileNetwork, imei, new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int aStatusCode, byte[] aResponse) {
                ILog.d(TAG, "OnComplete - doLogDeviceUpdate: " + aStatusCode);
            }
        });
    }

    /**
     * The push carries the ads id under "im" and the image url under "ia"; both go back under
     * the same keys.
     */
    public void doLogPushNotificationOpen(Activity aActivity, String aAdsId, String aImageUrl) {
        String userId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        RequestFactory.getInstance(aActivity).postAdsTrackingLog(userId, Build.VERSION.RELEASE, aImageUrl, aAdsId, new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int aStatusCode, byte[] aResponse) {
                ILog.d(TAG, "OnComplete - doLogPushNotificationOpen: " + aStatusCode);
            }
        });
    }
}
