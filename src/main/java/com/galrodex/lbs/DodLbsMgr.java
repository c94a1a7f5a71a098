/*
 * Streams device location fixes to the Unity side. init starts a background handler thread and
 * gets the location manager, so it must run before any other call. startLocation posts, on that
 * thread, a request for updates every 3 seconds at POI level. Each successful fix becomes a JSON
 * object of coordinates, accuracy and address parts and is sent as the "onLocationChanged"
 * message. stopLocation detaches the listener, and onDestroy also drops pending tasks and ends the
 * thread's looper.
 */
package com.galrodex.lbs;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.galrodex.platform.PlatformInterface;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DodLbsMgr {

    /**
     * Created on the first getInstance call and shared by all callers afterwards.
     */
    private static DodLbsMgr sInstance;

    private TencentLocationManager mLocationManager;

    private HandlerThread  mThread;
    private Handler mHandler;

    public static DodLbsMgr getInstance(){
        if(sInstance == null){
            sInstance = new DodLbsMgr();
        }
        return sInstance;
    }

    public void init(Context context) {
        mThread = new HandlerThread("Thread_demo_" + (int)(Math.random() * 10));
        mThread.start();

        mHandler = new Handler(mThread.getLooper());
        mLocationManager = TencentLocationManager.getInstance(context);
    }

    public void onDestroy() {
        stopLocation();
        // Drops a startLocation task that is still queued, so it cannot register the listener
        // again after stopping.
        mHandler.removeCallbacksAndMessages(null);
        // Quitting the looper ends the thread; init must run again to create a new one before
        // startLocation can work.
        mThread.getLooper().quit();
    }

    /**
     * The same listener object goes to requestLocationUpdates and to removeUpdates, so
     * stopLocation detaches what startLocation attached.
     */
    private TencentLocationListener mLbsListener =  new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int code, String reason) {
            // A failed fix is only logged, as a failed request is: nothing is sent to Unity.
            if (TencentLocation.ERROR_OK != code) {
                Log.e("DodLbsMgr", "onLocationChanged Error, errorCode:" + code + ", reason:" + reason);
                return;
            }
            JSONObject info = new JSONObject();
            try {
                info.put("latitude", tencentLocation.getLatitude());
                info.put("longitude", tencentLocation.getLongitude());
                info.put("altitude", tencentLocation.getAltitude());
                info.put("accuracy", tencentLocation.getAccuracy());
                info.put("nation", tencentLocation.getNation());
                info.put("province", tencentLocation.getProvince());
                info.put("city", tencentLocation.getCity());
                info.put("district", tencentLocation.getDistrict());
                info.put("town", tencentLocation.getTown());
                info.put("village", tencentLocation.getVillage());
                info.put("street", tencentLocation.getStreet());
                info.put("streetNo", tencentLocation.getStreetNo());
            } catch (JSONException e) {
                // If a put fails, the partly filled object is still logged and sent below.
                e.printStackTrace();
            }

            Log.d("DodLbsMgr", "onLocationChanged : " + info.toString());
            PlatformInterface.sendU3dMessage("onLocationChanged", info);
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    };

    public void stopLocation() {
        mLocationManager.removeUpdates(mLbsListener);
    }

    public void startLocation() {
        // The request is built on the caller's thread and captured as final, so the posted task
        // can use it.
        final TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(3000); // 设置定位周期（位置改变周期）为 3s
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A nonzero result is only logged; no message reaches Unity and the caller is not
                // told.
                int error = mLocationManager.requestLocationUpdates(request, mLbsListener);
                if (0 != error) {
                    Log.e("DodLbsMgr", "requestLocation Error, errorCode:" + error);
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
