/*
 * Carries a push message's title, content, custom string and optional list of filter id/value
 * pairs, and converts it to and from JSON. PushReceiver unpacks the incoming text, checks the
 * filters, and packs the data again into the notification's launch intent, where PushLib.Init
 * unpacks it at startup.
 */
package com.galrodex.xgame;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushMsgData
{
	/**
	 * For a message to be shown, each filter must equal the value the game saved under the same
	 * id.
	 */
	public class PushFilter
	{
		public String mFilterId;
		public String mFilterValue;
	}
	
	public String mTitle 		= "";
	public String mContent		= "";
	public ArrayList<PushFilter> mListFilter = new ArrayList<PushFilter>();
	public String mCustom		= "";
	
	public String Pack()
	{
		try
		{
			JSONObject rootObj = new JSONObject();
			rootObj.put("title", mTitle);
			rootObj.put("content", mContent);
			rootObj.put("custom", mCustom);
			
			// The filter key is written only when there is at least one filter, so an empty list
			// packs without it.
			if (mListFilter.size() > 0)
			{
				JSONArray filterList = new JSONArray();
				for (int i = 0; i < mListFilter.size(); ++i)
				{
					JSONObject filterObj = new JSONObject();
					PushFilter filter = mListFilter.get(i);
					filterObj.put("id", filter.mFilterId);
					filterObj.put("val", filter.mFilterValue);
					filterList.put(filterObj);
				}
				
				rootObj.put("filter", filterList);
			}
			
			return rootObj.toString();
		}
		catch (Exception e)
		{
			//else bug, need check
			Log.e("Unity", "pack push msg data failed: " + e.toString());
		}
	
		
		// An empty string marks a pack failure.
		return "";
	}
	
	public boolean UnPack(String jsonText)
	{
		mTitle 		= "";
		mContent	= "";
		
		try
		{
			JSONObject rootObj = new JSONObject(jsonText);
			mTitle		= JsonUtil.GetString(rootObj, "title");
			mContent	= JsonUtil.GetString(rootObj, "content");
			
			// A null array means no filters are added.
			JSONArray filterList = JsonUtil.GetArray(rootObj, "filter");
			if (filterList != null)
			{
				for (int i =0; i < filterList.length(); ++i)
				{
					JSONObject filterItem = filterList.getJSONObject(i);
					PushFilter filter = new PushFilter();
					filter.mFilterId	= JsonUtil.GetString(filterItem, "id");
					filter.mFilterValue	= JsonUtil.GetString(filterItem, "val");
					mListFilter.add(filter);
				}
			}
			
			mCustom		= JsonUtil.GetString(rootObj, "custom");
			// True only when parsing reached this point without an exception.
			return true;
		}
		catch (Exception e)
		{
			Log.e("Unity", "unpack push message data failed: " + e.toString() + ", jsonText: " + jsonText);
		}

		
		return false;
	}

}
