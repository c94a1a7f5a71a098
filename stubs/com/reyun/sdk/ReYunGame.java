package com.reyun.sdk;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ReYun game analytics SDK (not served). It is a statistics backend: every call
 * is recorded in events, one line each.
 */
public class ReYunGame {

    public enum Gender { UNKNOWN }

    public enum QuestStatus { a, c, f }

    /** The calls received, in order, e.g. "setQuest q1 c Mission". */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        events.add("init " + appKey + " " + channelId);
    }

    public static void setRegisterWithAccountID(String accountId, String accountType, Gender gender, String age,
                                                String serverId, String accountName) {
        events.add("register " + accountId + " " + accountType + " " + gender + " " + age + " " + serverId + " "
                + accountName);
    }

    public static void setLoginWithAccountID(String accountId, int level, String serverId, String accountName,
                                             Gender gender, String age) {
        events.add("login " + accountId + " " + level + " " + serverId + " " + accountName + " " + gender + " "
                + age);
    }

    public static void setQuest(String questId, QuestStatus status, String questType) {
        events.add("setQuest " + questId + " " + status + " " + questType);
    }

    public static void setEvent(String eventName, Map<String, Object> extra) {
        events.add("setEvent " + eventName + " " + extra);
    }
}
