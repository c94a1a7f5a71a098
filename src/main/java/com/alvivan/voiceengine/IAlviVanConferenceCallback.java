/*
 * Routes voice-conference events either to a registered Java callback object or, when none is set,
 * to a Unity GameObject named by api.m_strCallbackName through UnitySendMessage. Each static entry
 * point checks callBack first, so a registered Java callback takes precedence over Unity. If there
 * is no callback and the name is null or empty, the event is dropped silently. For Unity, event
 * values are flattened into strings.
 */
package com.alvivan.voiceengine;

import com.unity3d.player.UnityPlayer;

public class IAlviVanConferenceCallback {
	
	/**
	 * Static and shared by all entry points; while it stays null, every event goes to Unity
	 * instead.
	 */
	public static com.alvivan.voiceengine.AlviVanCallBackInterface callBack = null; 
	
	public static void onEvent(int event, int error)
	{
		if(IAlviVanConferenceCallback.callBack==null)
		{
			if( api.m_strCallbackName==null || api.m_strCallbackName.equals("") )
			{
				return ;
			}
			// For example, event 3 with error 0 is sent as "3_0".
			String message = String.format("%d_%d", event, error);
			UnityPlayer.UnitySendMessage(api.m_strCallbackName, "OnAlviVanCallEvent", message);
			
		}else
		{
			callBack.onCallEvent(event, error);
		}
	}
	public static void OnCommonEventStatus(int event, String channel, int error)
	{
		if(IAlviVanConferenceCallback.callBack==null)
		{
			if( api.m_strCallbackName==null || api.m_strCallbackName.equals("") )
			{
				return ;
			}
			// For example, event 1, channel "room" and error 0 give "1,room,0".
			String message = String.format("%d,%s,%d", event, channel, error);
			UnityPlayer.UnitySendMessage(api.m_strCallbackName, "OnCommonStatusEvent", message);
			
		}else
		{
			callBack.OnCommonEventStatus(event, channel, error);
		}
	}
	public static void OnMemberChangeMsg(String strupdatechange)
	{
		if(IAlviVanConferenceCallback.callBack==null)
		{
			if( api.m_strCallbackName==null || api.m_strCallbackName.equals("") )
			{
				return ;
			}
			UnityPlayer.UnitySendMessage(api.m_strCallbackName, "OnMemberChangeEvent", strupdatechange);
			
		}else
		{
			// Unity gets the raw comma-separated string, while the Java callback gets it already
			// split, so "a,b" arrives as {"a","b"}.
			String[] members = strupdatechange.split(",");//以固定格式拆分
			callBack.OnMemberChangeMsg( members );
		}
	}
		
	public static void OnRequestRestApi(String response) {
		if(IAlviVanConferenceCallback.callBack==null)
		{
			if( api.m_strCallbackName==null || api.m_strCallbackName.equals("") )
			{
				return ;
			}
			UnityPlayer.UnitySendMessage(api.m_strCallbackName, "OnRequestRestApi", response);
			
		}else
		{
			callBack.OnRequestRestApi( response );
		}	
	}

}
