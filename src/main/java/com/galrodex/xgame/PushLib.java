/*
 * Singleton bridge that a Unity game calls to drive push registration, tags, filters, quiet
 * periods and local notifications. Init must run first because it stores the application context
 * that every other method passes to the XG push library, PushShareDataUtil or
 * LocalNotificationReceiver. Registration state lives in shared preferences: Init clears it, the
 * receiver's register callback writes it, and IsBindReady, GetChannelId and GetBindData read it
 * back. Init also keeps any message carried by the launching intent, so the game can fetch it with
 * GetPushMsg.
 */
package com.galrodex.xgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.unity3d.player.UnityPlayer;

public class PushLib
{
    final String LogTag = "Unity";
    
    private String mTitle;
    private static PushLib _instance = null;
    private Context mContext = null;
    private PushMsgData mLatestMsgData = null;
    
    /**
     * Creates the shared instance on first call; PushReceiver reaches this same instance to
     * forward bind results.
     */
    public static PushLib getInstance() 
    {
        if (_instance == null)
        {
        	_instance = new PushLib();
        }
        return _instance;
    }
    
    public boolean Init(Activity activity, String title) 
    {
    	//init context
    	mContext = activity.getApplicationContext();
    	// The application context, not the activity, is what every later call uses.
    	mTitle = title;
    	
    	//清除绑定数据，需要重新进行绑定
    	PushShareDataUtil.ClearBindData(mContext);
    	
    	//如果APP是被通知启动的，则缓存这个数据
    	Intent intent = activity.getIntent();
        if (intent != null)
        {
        	// PushReceiver.ShowNotify sets this extra on the notification's launch intent, so a
        	// non-null value means the app was opened from such a notification.
        	String data = intent.getStringExtra(PushShareDataUtil.IntentPushData); 
        	if (data != null)
        	{
        		// mLatestMsgData stays null when the app was started normally.
        		mLatestMsgData = new PushMsgData();
        		mLatestMsgData.UnPack(data); //通过这个结果获得一次唤醒的消息内容
        	}
        }
        
    	return true;
	}
    
    public void SetApiConfig(long accessId, String accessKey)
    {
        XGPushConfig.setAccessId(mContext, accessId);
        XGPushConfig.setAccessKey(mContext, accessKey);
        Log.d(LogTag, "set api config, accessId: " + accessId);
    }
    
    
    public void SetDebugMode(boolean needDebug)
    {
    	 XGPushConfig.enableDebug(mContext, needDebug);
    	 Log.d(LogTag, "set push debug mode:  " + needDebug);
    }
    
    public PushMsgData GetPushMsg()
    {
    	return mLatestMsgData;
    }
    //回调unity
    public void OnBindSuccess(String token)
    {
    	//通知unity绑定成功
    	UnityPlayer.UnitySendMessage("SDK_Object", "OnBindSuccess", token);
    }
    
    public String GetChannelId()
    {
    	// The channel id holds the account from the register result; an empty string is returned
    	// when nothing is bound.
    	PushBindData info = PushShareDataUtil.GetBindData(mContext);
    	if (info != null)
    	{
    		return info.mChannelId;
    	}
    	
    	return "";
    }
    
    public PushBindData GetBindData()
    {
    	return PushShareDataUtil.GetBindData(mContext);
    }
    
    //设置区服
    public void SetGameWorld(String world)
    {
    	//这里根据具体的游戏进行设置
    	XGPushConfig.setGameServer(mContext, world);
    }
    //设置Channel
    public void SetChannel(String channel)
    {
    	XGPushConfig.setInstallChannel(mContext, channel);
    }
    //设置tag
    public void SetTag(String tagName)
    {
    	XGPushManager.setTag(mContext, tagName);
    }
    
    public void DeleteTag(String tagName)
    {
    	XGPushManager.deleteTag(mContext, tagName);
    }
    //查询是否就绪
    public boolean IsBindReady()
    {
    	//有绑定数据就可以进行通知了
    	PushBindData info = PushShareDataUtil.GetBindData(mContext);
    	// Any non-empty stored bind JSON counts as ready, even if its fields failed to parse.
    	if (info != null)
    	{
    		return true;
    	}
    
    	return false;
    	
    }
    
    public void StartPushService(String account)
    {
    	// The result arrives later in PushReceiver.onRegisterResult, which stores bind data and
    	// calls OnBindSuccess.
    	XGPushManager.registerPush(mContext, account);
    }
    
    public void StopPushService()
    {
    	// Unregistering and clearing happen only when bind data exists.
    	if (IsBindReady())
    	{
    		//已经绑定的情况下才反注册
    		Log.e(LogTag, "stop push service");
        	XGPushManager.unregisterPush(mContext);
        	PushShareDataUtil.ClearBindData(mContext);
    	}
    }
    
    public void SetIgnorNotifyEndTime(int seconds)
    {
    	// Seconds are added to the current UTC seconds; e.g. at time 1000 with seconds 3600,
    	// notifications are suppressed until 4600 (see CanNotifyNowTime).
    	long currentTime = PushShareDataUtil.GetCurrentUtcTime();
    	PushShareDataUtil.SetIgnorNotifyEndTime(mContext, currentTime+seconds);
    }
    //设置推送过滤
    public void SetFilterValue(String filterId, String filterValue)
    {
    	// PushReceiver compares these saved values against each incoming message's filters.
    	PushShareDataUtil.SetFilterValue(mContext, filterId, filterValue);
    }
    
    public String GetFilterValue(String filterId)
    {
    	return PushShareDataUtil.GetFilterValue(mContext, filterId);
    }
  	//添加一个本地通知
    public void AddLocalNotification(int timeOfSec, String content, int uid, boolean repeatOneDay)
    {
    	// The title given to Init is used for every local notification.
    	LocalNotificationReceiver.pushNotification(mContext, uid, mTitle, content, timeOfSec, repeatOneDay);
    }
    
    //清空所有本地通知
    public void ClearLocalNotification()
    {
    	LocalNotificationReceiver.clearAllNotification(mContext);
    }
}
