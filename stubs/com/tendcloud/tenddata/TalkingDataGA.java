package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the TalkingData game analytics SDK (not served). It is the statistics backend here:
 * every call of it and of the TDGA* classes is recorded in events, one line each.
 */
public class TalkingDataGA {

    /** The calls received, in order, e.g. "onEvent level_up {lv=5}". */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    static void record(String line) {
        events.add(line);
    }

    public static void init(Context context, String appId, String channelId) {
        record("init " + appId + " " + channelId);
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        record("onEvent " + eventId + " " + eventData);
    }

    public static void onResume(Activity activity) {
        record("onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        record("onPause " + activity.getClass().getSimpleName());
    }
}
