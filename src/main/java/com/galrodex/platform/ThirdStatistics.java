/*
 * Routes game analytics calls from static entry points to one backend chosen at init: the ReYun
 * adapter when com.reyun.sdk.ReYunGame can be loaded, otherwise the TalkingData adapter. The
 * chosen backend and the need flag are static and shared by every caller. init must run first:
 * until it has picked a backend, each forwarding method skips its call because ThirdImpl is null.
 * An empty app key clears need, which turns every later call into a no-op apart from the log lines
 * most methods write regardless. Event parameters arrive as a JSON string and are turned into a
 * map before they are forwarded.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ThirdStatistics
{
    /**
     * Created at most once, on the first init with a non-empty key; later init calls reuse the
     * same backend.
     */
    private static ThirdStatisticsImpl ThirdImpl;
    /**
     * Recomputed on every init, so a later init with an empty key disables forwarding even though
     * a backend already exists.
     */
    private static boolean need = true;

    public static void init(Activity act, String appKey, String channelID) {
        // appKey must be non-null. An empty key leaves ThirdImpl as it is and makes both blocks
        // below skip.
        need = !appKey.isEmpty();
        if (need && ThirdImpl == null) {
            Class c = null;
            boolean hasReyun = false;
            try {
                // Only checks that the class loads. A ClassNotFoundException is printed and leaves
                // c null, which selects TalkingData.
                c = Class.forName("com.reyun.sdk.ReYunGame");
            } catch (ClassNotFoundException ev) {
                ev.printStackTrace();
            }

            // Prefer the ReYun SDK when it is on the classpath, otherwise fall back to TalkingData
            hasReyun = c != null;

            if (hasReyun) {
                ThirdImpl = new ThirdStatisticsReyun();
            } else {
                ThirdImpl = new ThirdStatisticsTD();
            }
        }
        if (need) {
            // Runs on every init with a key, so a second call initialises the same backend again
            // with the new key and channel.
            ThirdImpl.init(act, appKey, channelID);
        }
    }

    public static void tdgaSetCreateAccount() {
        // Both checks are needed: need starts out true while ThirdImpl is still null before init
        // has run.
        if (need && ThirdImpl != null) {
            ThirdImpl.setCreateAccount();
        }
    }

    public static void tdgaSetAccount(String aID) {
        if (need && ThirdImpl != null) {
            ThirdImpl.setAccount(aID);
        }
    }

    public static void tdgaSetAccountType(int accountType) {
        if (need && ThirdImpl != null) {
            ThirdImpl.setAccountType(accountType);
        }
        // Logged whether or not the call was forwarded.
        Log.i("TAKINGDATALOG", "tgda tdgaSetAccountType(" + accountType+")");
    }

    public static void tdgaSetAccountName(String name) {
        if (need && ThirdImpl != null) {
            ThirdImpl.setAccountName(name);
        }
        Log.i("TAKINGDATALOG", "tgda tdgaSetAccountName(" + name+")");
    }

    public static void tdgaSetLevel(int lv) {
        if (need && ThirdImpl != null) {
            ThirdImpl.setLevel(lv);
        }
        Log.i("TAKINGDATALOG", "tgda tdgaSetLevel(" + lv + ")");
    }

    public static void tdgaSetGender(int gender) {
        if (need && ThirdImpl != null) {
            ThirdImpl.setGender(gender);
        // This log line sits inside the guard, unlike the neighbouring setters, so it is written
        // only when the gender was forwarded.
        Log.i("TAKINGDATALOG", "tgda tdgaSetGender(" + gender + ")");
        }
    }

    public static void tdgaSetAge(int age) {
        if (need && ThirdImpl != null) {
            ThirdImpl.setAge(age);
        }
        Log.i("TAKINGDATALOG", "tgda tdgaSetAge(" + age + ")");
    }

    public static void tdgaSetGameServer(String gameServer) {
        if (need && ThirdImpl != null) {
            ThirdImpl.setGameServer(gameServer);
        }
        Log.i("TAKINGDATALOG", "tgda tdgaSetGameServer(" + gameServer + ")");
    }

    public static void tdgaOnChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType) {
        if (need && ThirdImpl != null) {
            ThirdImpl.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
        }
        Log.i("TAKINGDATALOG", "tgda tdgaOnChargeRequest(" + orderId + "," + iapId + "," + currencyAmount + "," + currencyType + "," + virtualCurrencyAmount + "," + paymentType + ")");
    }

    public static void tdgaOnChargeSuccess(String orderId) {
        if (need && ThirdImpl != null) {
            ThirdImpl.onChargeSuccess(orderId);
        }
        Log.i("TAKINGDATALOG", "tgda tdgaOnChargeSuccess(" + orderId + ")");
    }

    public static void tdgaOnReward(double virtualCurrencyAmount, String reason) {
        if (need && ThirdImpl != null) {
            ThirdImpl.onReward(virtualCurrencyAmount, reason);
        }
        Log.i("TAKINGDATALOG", "tgda tdgaOnReward(" + virtualCurrencyAmount + "," + reason + ")");
    }

    public static void tdgaOnPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        if (need && ThirdImpl != null) {
            ThirdImpl.onPurchase(item, itemNumber, priceInVirtualCurrency);
        }
        Log.i("TAKINGDATALOG", "tgda tdgaOnPurchase(" + item + "," + itemNumber + "," + priceInVirtualCurrency + ")");
    }

    public static void tdgaOnUse(String item, int itemNumber) {
        if (need && ThirdImpl != null) {
            ThirdImpl.onUse(item, itemNumber);
        }
        Log.i("TAKINGDATALOG", "tgda tdgaOnUse(" + item + "," + itemNumber + ")");
    }

    public static void tdgaOnBegin(String missionId) {
        if (need && ThirdImpl != null) {
            ThirdImpl.onBegin(missionId);
        }
        Log.i("TAKINGDATALOG", "tgda tdgaOnBegin(" + missionId + ")");
    }

    public static void tdgaOnCompleted(String missionId) {
        if (need && ThirdImpl != null) {
            ThirdImpl.onCompleted(missionId);
        }
        Log.i("TAKINGDATALOG", "tgda tdgaOnCompleted(" + missionId + ")");
    }

    public static void tdgaOnFailed(String missionId, String cause) {
        if (need && ThirdImpl != null) {
            ThirdImpl.onFailed(missionId, cause);
        }
        Log.i("TAKINGDATALOG", "tgda tdgaOnFailed(" + missionId + "," + cause + ")");
    }

    public static void tdgaOnEvent(String eventId, String params) {
        if (need && ThirdImpl != null) {
            // params is parsed first, and if it is not valid JSON the backend receives null as the
            // map. As in tdgaSetGender, the log line is written only on the forwarded path.
            ThirdImpl.onEvent(eventId, getMapForJson(params));
            Log.i("TAKINGDATALOG", "tgda tdgaOnEvent(" + eventId + "," + params + ")");
        }
    }

    /**
     * Copies the top-level keys of a JSON object into a HashMap. Nested objects and arrays stay as
     * JSONObject and JSONArray values rather than maps. Example: {"lv":3,"map":"a"} gives lv→3 and
     * map→"a". Any parse failure is printed and yields null, not an empty map.
     */
    public static Map<String, Object> getMapForJson(String jsonStr){
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);

            Iterator<String>  keyIter= jsonObject.keys();
            String key;
            Object value;
            Map<String, Object> valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Forwards the Activity lifecycle to the backend. Like the other entry points, these hooks do
     * nothing before init or after an init with an empty key.
     */
    public static void onResume(Activity activity){
        if (need && ThirdImpl != null) {
            ThirdImpl.onResume(activity);
        }
    }
    public static void onPause(Activity activity){
        if (need && ThirdImpl != null) {
            ThirdImpl.onPause(activity);
        }
    }
}
