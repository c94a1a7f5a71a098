/*
 * Keeps the push module's persistent state as string entries in the app's default shared
 * preferences, each under a fixed key or a prefixed filter key. Every write goes through
 * SetShareData, which commits synchronously. Every read goes through GetShareData, which returns
 * an empty string for a missing key, so empty means unset throughout. Bind data is stored as
 * PushBindData JSON, filters as one entry per id, and the quiet-period end as UTC seconds in
 * decimal text.
 */
package com.galrodex.xgame;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class PushShareDataUtil 
{

	public static final String TagResult 			= "com.galrodex.xgame.push.TagResult";
	public static final String BindResult			= "com.galrodex.xgame.push.BindResult";
	public static final String FilterPrefix 		= "com.galrodex.xgame.push.Filter_";
	public static final String IgnorNotifyEndUtc	= "com.galrodex.xgame.push.IgnorNotifyEndUtc";
	public static final String NotifyResult		= "com.galrodex.xgame.push.NotifyResult";
	
	/**
	 * The intent extra under which a packed PushMsgData travels from ShowNotify to PushLib.Init.
	 */
	public static final String IntentPushData = "com.galrodex.xgame.push.PushData";
	
	

	static private boolean IsStringEmpty(String str)
	{
		if(null == str || str.length() <= 0)
		{
			return true;
		}
		return false;
	}
	
	static public Intent GetLaunchIntent(Context context)
	{
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}
	
	static public void SetBindData(Context context, PushBindData bindData)
	{
		String jsonText = bindData.Pack();
		// A failed pack returns empty, which would read as no binding, so the previous value is
		// kept instead.
		if (IsStringEmpty(jsonText))
		{
			return;
		}
		
		SetShareData(context, BindResult, jsonText);
	}
	
	static public PushBindData GetBindData(Context context)
	{
		String jsonText = GetShareData(context, BindResult);
		// Empty means never bound or cleared by ClearBindData; IsBindReady and GetChannelId treat
		// the null result as not bound.
		if (IsStringEmpty(jsonText))
		{
			return null;
		}
		
		PushBindData bindData =  new PushBindData();
		bindData.UnPack(jsonText);
		return bindData;
	}
	
	static public void ClearBindData(Context context)
	{
		// Writing an empty string is enough to clear, because GetShareData reads both a missing
		// key and an empty value as empty.
		SetShareData(context, BindResult, "");
	}
	
	static public boolean IsTagDataValid(Context context)
	{
		SharedPreferences sp =  PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		// Unlike GetShareData this uses a null default, so an empty string stored under TagResult
		// still counts as valid.
		String result = sp.getString(TagResult, null);
		if (result == null)
		{
			return false;
		}
		
		return true;
	}
	
	static public String GetTagJsonData(Context context)
	{
		SharedPreferences sp =  PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		return sp.getString(TagResult, "");
	}

	static public void SetTagJsonData(Context context, String tagJson)
	{
		Log.i("Unity", "tag json: " + tagJson);
		SetShareData(context, TagResult, tagJson);
	}
	
	 static public void SetFilterValue(Context context, String filterId, String filterValue)
	 {
		 // String.valueOf turns a null argument into the text "null", which is what gets stored.
		 String filterVal = String.valueOf(filterValue);
		 // The key is the prefix plus the id, e.g. id "level" is stored under FilterPrefix +
		 // "level".
		 SetShareData(context, FilterPrefix+filterId, filterVal);
	 }
	 
	 static public String GetFilterValue(Context context, String filterId)
	 {
		 return GetShareData(context, FilterPrefix+filterId);
	 }
	 
	 static public void SetIgnorNotifyEndTime(Context context, long utc)
	 {
		 SetShareData(context, IgnorNotifyEndUtc, String.valueOf(utc));
	 }
	 
	 static public long GetCurrentUtcTime()
	 {
		// Whole seconds since the epoch, the same unit that SetIgnorNotifyEndTime adds.
		return  (System.currentTimeMillis() / 1000);
	 }
	 
	 static public boolean CanNotifyNowTime(Context context)
	 {
		long currentTime = GetCurrentUtcTime();
		
		String endTimeString = GetShareData(context, IgnorNotifyEndUtc);
		// No stored end time means there is no quiet period.
		if (endTimeString.length() <= 0)
		{
			return true;
		}
		
		long endTime = 0;
		
		try
		{
			// If parsing fails, endTime stays 0 and any current time passes the check below, so an
			// unreadable value allows notifications.
			endTime = Long.parseLong(endTimeString);
		}
		catch(Exception e)
		{
			
		}
		
		// With an end of 4600, a current time of 4599 returns false, and from 4600 on it returns
		// true.
		if (currentTime >= endTime)
		{
			return true;
		}
		
		return false;
	 }

	
	static private void SetShareData(Context context, String key, String value) {
		SharedPreferences sp =  PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor shareData = sp.edit();
		shareData.putString(key, value);
		// commit writes synchronously, so the next read, including one from PushReceiver, sees the
		// new value.
		shareData.commit();
	}

	static private String GetShareData(Context context, String key) {
		SharedPreferences sp =  PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		return sp.getString(key, "");
	}
}
