package com.alvivan.voiceengine;

/**
 * A Java receiver of the voice engine's events, used instead of Unity when set on
 * IAlviVanConferenceCallback.callBack.
 */
public interface AlviVanCallBackInterface {

	void onCallEvent(int event, int error);

	void OnCommonEventStatus(int event, String channel, int error);

	void OnMemberChangeMsg(String[] members);

	void OnRequestRestApi(String response);
}
