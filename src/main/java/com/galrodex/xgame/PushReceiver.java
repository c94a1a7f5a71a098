/*
 * Receives callbacks from the XG push library and turns incoming messages into system
 * notifications. A successful registration is saved as PushBindData and forwarded to the game
 * through PushLib.OnBindSuccess. Each text message is unpacked as PushMsgData. It is dropped while
 * the stored quiet period is active, or when any of its filters differs from the value the game
 * saved. Otherwise it is shown with a launch intent carrying the packed message, so PushLib can
 * read it when the app starts. The tag callbacks only log, and the unregister, click and show
 * callbacks do nothing.
 */
package com.galrodex.xgame;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class PushReceiver extends XGPushBaseReceiver 
{
	public static final String LogTag = "Unity";
	
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName)
	{
		Log.e(LogTag, "set tag return, tagName:" + tagName + ", error: " + errorCode);
	}
	
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName)
	{
		Log.e(LogTag, "delete tag return, tagName:" + tagName + ", error: " + errorCode);
	}
	
	@Override
	// 注册的回调
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message)
	{
		
		// Returns without storing or forwarding anything when either argument is null.
		if (context == null || message == null)
		{
			return;
		}
		Log.e(LogTag, "OnRegist result: " + message.toString());
		
		// Zero means success; bind data is committed before Unity is told, so a query from the
		// game's OnBindSuccess handler already finds it.
		if (errorCode == 0)
		{
			// The account is saved as the channel id that PushLib.GetChannelId returns.
			String channelId 	= message.getAccount();
			String token  		= message.getToken();
			long   accessId 	= message.getAccessId();
			
			PushBindData bindData = new PushBindData();
			bindData.mAccessId 		= accessId;
			bindData.mChannelId 	= channelId;
			bindData.mToken			= token;
			
			PushShareDataUtil.SetBindData(context, bindData);
			PushLib.getInstance().OnBindSuccess(token);
		}
		else 
		{
			// 注册失败
			Log.e(LogTag, message + "注册失败，错误码：" + errorCode);
		}
		
	}

	@Override
	// 反注册的回调
	public void onUnregisterResult(Context context, int errorCode) 
	{
	}

	@Override
	//消息到达APP的回调接口，包括透传和通知消息。
	public void onTextMessage(Context context, XGPushTextMessage message) 
	{
		// 获取自定义key-value
		Log.d(LogTag, "OnTextMessage:" + message.getContent());
		String json = message.getContent();	
		
		
		PushMsgData pushData = new PushMsgData();
		pushData.UnPack(json);
		
		// CanNotifyNowTime stays false until the end time set by SetIgnorNotifyEndTime passes, and
		// a message arriving in that window is dropped, not deferred.
		if (!PushShareDataUtil.CanNotifyNowTime(context))
		{
			Log.e(LogTag, "activity is running now, no need notify");
			return;
		}
		
		boolean isFilterNotify = false;
		
		// Every filter must match, and the first mismatch stops the loop; e.g. a message filter id
		// "a" with value "1" is dropped if "a" was saved as "2" or never saved, since an unsaved
		// id reads as an empty string.
		for (int i = 0; i < pushData.mListFilter.size(); ++i)
		{
			PushMsgData.PushFilter filter = pushData.mListFilter.get(i);
			String saveFilterVal = PushShareDataUtil.GetFilterValue(context, filter.mFilterId);
			if (!filter.mFilterValue.equals(saveFilterVal))
			{
				Log.e(LogTag, "notify is filter for filterId:" 
						+ filter.mFilterId + ", checkVal: " + filter.mFilterValue + ",save val:" + saveFilterVal);
				
				isFilterNotify = true;
				break;
			}
			
		}
		
		if (isFilterNotify)
		{
			return;
		}
		
		ShowNotify(context, pushData);
	}

	@Override
	//通知被点击回调
	public void onNotifactionClickedResult(Context context, XGPushClickedResult result) 
	{

		
	}
	
	@Override
	//通知被显示回调
	public void onNotifactionShowedResult(Context context, XGPushShowedResult result)
	{

		
	}
	
    protected void ShowNotify(Context context, PushMsgData data) 
    {

		String notificationTitle = data.mTitle;
		String notificationContent = data.mContent;
		
		Notification notification = null;
		
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		ApplicationInfo appInfo = null;
		try
		{
			appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
		} 
		catch (PackageManager.NameNotFoundException e)  
		{
			e.printStackTrace();
			return;
		}
		
		// Opens the app's launcher activity, with the packed message as the extra that
		// PushLib.Init reads.
		Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName()); 
		launchIntent.putExtra(PushShareDataUtil.IntentPushData, data.Pack());
		
		// A random id from 1 to 10000 serves as both notification id and request code, so each
		// notification gets its own PendingIntent instead of sharing the previous one's extras.
		int notificationId = (int) (Math.random() * 10000) + 1;

		int requestCode = notificationId;
		
		PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, launchIntent, 0);

		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle(notificationTitle);
		builder.setContentText(notificationContent);
		builder.setContentIntent(contentIntent);
		// The small icon is the app's own icon from its ApplicationInfo.
		builder.setSmallIcon(appInfo.icon);
		builder.setWhen(System.currentTimeMillis());
		notification = builder.build();
		// DEFAULT_ALL turns on the default sound, vibration and lights, and FLAG_AUTO_CANCEL
		// removes the notification when it is tapped.
		notification.defaults = Notification.DEFAULT_ALL;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
		
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(notificationId, notification);

    }
	

}
