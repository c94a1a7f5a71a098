package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Unity engine's UnityPlayer, which is not part of this build. UnitySendMessage,
 * the engine's way of calling a method of a scene GameObject, prints each message and keeps it.
 */
public class UnityPlayer {

    /** Every message sent, in order, as "GameObject.Method message". */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String obj, String method, String msg) {
        String line = obj + "." + method + " " + msg;
        messages.add(line);
        System.out.println("UnitySendMessage " + line);
    }
}
