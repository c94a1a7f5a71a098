/*
 * Schedules and shows local notifications. pushNotification sets an alarm whose broadcast targets
 * this receiver and carries title and content extras. onReceive turns that broadcast into a system
 * notification unless PushShareDataUtil.CanNotifyNowTime returns false. clearAllNotification
 * cancels all 50 possible alarm slots and removes shown notifications. Alarms are keyed by request
 * codes 1000 to 1049, so the caller's id, not the text, identifies an alarm.
 */
package com.galrodex.xgame;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

public class LocalNotificationReceiver extends BroadcastReceiver
{
    /**
     * Base request code; caller ids are offset by this so they map to codes 1000 to 1049.
     */
    private static int NOTIFY_START_ID = 1000;
    private static int MAX_NOTIFY_CNT = 50;

    public LocalNotificationReceiver()
    {
    }

    private static final String LogTag = "Unity";

    // 开启本地推送通知
    public static void pushNotification(Context context, int notifyId, String title, String content, int afterSeconds, boolean isRepeat)
    {
        AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, LocalNotificationReceiver.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);

        // Request codes start at 1000, so id 7 becomes 1007. Ids from 50 up are rejected. Reusing an
        // id replaces the earlier alarm.
        notifyId += NOTIFY_START_ID;
        if( notifyId >= (NOTIFY_START_ID + MAX_NOTIFY_CNT))
        {
            Log.e(LogTag, "inviald notify id");
            return ;
        }
        // Uses time since boot, which keeps counting during sleep and ignores wall-clock changes;
        // afterSeconds 60 adds 60000 ms.
        long triggerAtMillis = SystemClock.elapsedRealtime();
        // The long literal keeps the multiplication from overflowing int for large delays.
        triggerAtMillis += afterSeconds * 1000L;

        // FLAG_UPDATE_CURRENT keeps the existing PendingIntent for this request code but replaces
        // its title and content extras.
        PendingIntent pi = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (!isRepeat)
            alarm.set(AlarmManager.ELAPSED_REALTIME, triggerAtMillis, pi);
        else
        {
            // A repeating alarm fires daily from the first trigger until it is cancelled.
            alarm.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtMillis, AlarmManager.INTERVAL_DAY, pi);
        }
    }

    // 清除所有本地通知
    public static void clearAllNotification( Context context )
    {
        AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, LocalNotificationReceiver.class);

        // Rebuilds an equal intent for each slot. PendingIntent matching ignores extras, so these
        // match whatever pushNotification stored under the same request code.
        for (int i = 0; i < MAX_NOTIFY_CNT; i++ )
        {
            PendingIntent pi = PendingIntent.getBroadcast(context, NOTIFY_START_ID + i, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            if (pi != null)
                alarm.cancel(pi);
        }

        // 消除通知
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Also removes notifications already shown by this app, not just the pending alarms.
        manager.cancelAll();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.e(LogTag,"Receve local notification");

        // Skips the notification entirely when the shared check says not to notify now.
        if (!PushShareDataUtil.CanNotifyNowTime( context ))
        {
            Log.e(LogTag, "activity is running now, no need notify local notification");
            return ;
        }

        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        Bundle bundle = intent.getExtras();
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        Intent notificationIntent = pm.getLaunchIntentForPackage(packageName);

        ApplicationInfo appInfo = null;
        // 获取应用程序信息
        try
        {
            // The notification's small icon comes from this application info, so a lookup failure
            // aborts without posting.
            appInfo = pm.getApplicationInfo( packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return ;
        }

        // 取得随机数字reuqestCode
        int notifyId = (int)(Math.random() * 10000) + 1;
        PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, notificationIntent, 0);
        // Reads the extras that pushNotification attached to the alarm intent.
        String title   = (String)bundle.get("title");
        String content = (String)bundle.get("content");

        Notification.Builder builder = new Notification.Builder( context );
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent( contentIntent );
        builder.setSmallIcon( appInfo.icon );
        builder.setWhen(System.currentTimeMillis());
        Notification notifyObj = builder.build();
        // DEFAULT_ALL turns on all default sound, vibration and lights.
        notifyObj.defaults = Notification.DEFAULT_ALL;
        manager.notify(notifyId, notifyObj);
    }
}
