/*
 * Holds a push registration result (access id, channel id, token) and converts it to and from a
 * three-key JSON string, which PushShareDataUtil keeps in shared preferences.
 */
package com.galrodex.xgame;

import android.util.Log;

import org.json.JSONObject;

public class PushBindData {

	public long mAccessId;
	public String mChannelId;
	public String mToken;
	
	public String Pack()
	{
		try
		{
			JSONObject obj = new JSONObject();
			obj.put("channelId", mChannelId);
			obj.put("accessId", mAccessId);
			obj.put("token", mToken);
			
			return obj.toString();
		}
		catch (Exception e)
		{
			//else bug, need check
			Log.e("Unity", "pack push bind data failed: " + e.toString());
		}
		// An empty string marks a failed pack, and SetBindData then skips storing.
		return "";
	}
	
	public void UnPack(String jsonText)
	{
		// Fields are reset first, so if parsing fails partway, every field not yet read keeps
		// these defaults.
		mChannelId	= "";
		mAccessId	= 0;
		mToken  	= "";
		
		try
		{
			JSONObject obj = new JSONObject(jsonText);
			mChannelId = obj.getString("channelId");
			mAccessId = obj.getLong("accessId");
			mToken = obj.getString("token");
		}
		catch (Exception e)
		{
			Log.e("Unity", "unpack push bind data failed: " + e.toString() + ", jsonText: " + jsonText);
		}
	}
}
