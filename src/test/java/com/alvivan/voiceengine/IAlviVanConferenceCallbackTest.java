/*
 * Checks where IAlviVanConferenceCallback sends voice events. With no callback set, each event
 * becomes a UnityPlayer message to the object named by api.m_strCallbackName. With callBack set,
 * the events go to it instead and no Unity message is sent. The assertions read
 * UnityPlayer.messages and the static fields both tests set.
 */
package com.alvivan.voiceengine;

import static org.junit.Assert.assertEquals;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.AppTest;

public class IAlviVanConferenceCallbackTest extends AppTest {

    @Test
    public void voiceEventsGoToTheNamedGameObject() {
        // Sent before m_strCallbackName is set; the expected list holds only one
        // OnAlviVanCallEvent entry, so this first event must produce no message.
        IAlviVanConferenceCallback.onEvent(3, 0);
        com.alvivan.voiceengine.api.m_strCallbackName = "VoiceChat";
        IAlviVanConferenceCallback.onEvent(3, 0);
        IAlviVanConferenceCallback.OnCommonEventStatus(1, "room7", 0);
        IAlviVanConferenceCallback.OnMemberChangeMsg("u1,u2");
        IAlviVanConferenceCallback.OnRequestRestApi("{\"ok\":1}");
        // Payload formats: the call event joins event and error with an underscore, the status
        // event joins its three values with commas, and the member list and REST reply pass
        // through as given.
        assertEquals(Arrays.asList("VoiceChat.OnAlviVanCallEvent 3_0", "VoiceChat.OnCommonStatusEvent 1,room7,0",
                "VoiceChat.OnMemberChangeEvent u1,u2", "VoiceChat.OnRequestRestApi {\"ok\":1}"), UnityPlayer.messages);
    }

    @Test
    public void aSetCallbackGetsTheEventsInstead() {
        List<String> heard = new ArrayList<>();
        IAlviVanConferenceCallback.callBack = new AlviVanCallBackInterface() {
            public void onCallEvent(int event, int error) {
                heard.add(event + "_" + error);
            }

            public void OnCommonEventStatus(int event, String channel, int error) {
                heard.add(channel);
            }

            // Members arrive already split: the string u1,u2 comes in as an array of two, which
            // Arrays.toString renders as [u1, u2].
            public void OnMemberChangeMsg(String[] members) {
                heard.add(Arrays.toString(members));
            }

            public void OnRequestRestApi(String response) {
                heard.add(response);
            }
        };
        com.alvivan.voiceengine.api.m_strCallbackName = "VoiceChat";
        IAlviVanConferenceCallback.onEvent(4, 2);
        IAlviVanConferenceCallback.OnCommonEventStatus(1, "room7", 0);
        IAlviVanConferenceCallback.OnMemberChangeMsg("u1,u2");
        IAlviVanConferenceCallback.OnRequestRestApi("{}");
        assertEquals(Arrays.asList("4_2", "room7", "[u1, u2]", "{}"), heard);
        // No Unity message at all, so a set callback replaces the Unity route rather than adding
        // to it.
        assertEquals(0, UnityPlayer.messages.size());
    }
}
