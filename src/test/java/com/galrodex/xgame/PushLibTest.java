/*
 * Robolectric tests of PushLib, the push and local notification part of the game library. Helper
 * methods start the game and fetch its PushLib, deliver a push message as a broadcast limited to
 * the app, and read shown notifications and scheduled alarms back from the system service shadows.
 * The tests cover binding to the push service, notifications from pushes and what opening one
 * passes to the game, the filters and quiet period that hold pushes back, and the scheduling and
 * clearing of local notifications.
 */
package com.galrodex.xgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.galrodex.unity.unityplayer.DodUnityPlayerNativeActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import support.GameTest;

public class PushLibTest extends GameTest {

    /**
     * The helpers reach broadcasts, notifications and alarms through this application's system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private PushLib startPush() {
        startGame();
        return DodUnityPlayerNativeActivity.GetDodLib().GetPushLib();
    }

    /** A message as the push service delivers it to the app. */
    private void push(String json) {
        // setPackage limits the broadcast to this app, so only the app's own receiver gets the
        // message content.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, json));
        waitFor(() -> true);
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void thePushServiceBindsAndTellsTheGameItsToken() {
        PushLib push = startPush();
        // The push service is configured before StartPushService is called, and the bind stays not
        // ready until the service reports success.
        push.SetApiConfig(2100000001L, "ACCESSKEY1");
        push.SetDebugMode(true);
        push.SetGameWorld("s1");
        push.SetChannel("garvitia_and");
        push.SetTag("vip");
        assertFalse(push.IsBindReady());
        push.StartPushService("knight01");
        // Binding finishes asynchronously, so the test waits for the OnBindSuccess message; that
        // message's payload is the token, and the bind data also keeps the access id given to
        // SetApiConfig.
        waitFor(() -> lastMessage("OnBindSuccess") != null);
        assertTrue(push.IsBindReady());
        assertEquals(lastMessage("OnBindSuccess"), push.GetBindData().mToken);
        assertEquals(2100000001L, push.GetBindData().mAccessId);
        // The channel id reported back is the account passed to StartPushService.
        assertEquals("knight01", push.GetChannelId());
        push.StopPushService();
        assertFalse(push.IsBindReady());
    }

    @Test
    public void aPushShowsANotificationThatStartsTheGameWithIt() {
        // No game is started first: the push alone must produce a notification whose text is the
        // message content.
        push("{\"title\":\"Castle\",\"content\":\"Your troops are ready\",\"custom\":\"camp\"}");
        Notification notification = shown().get(0);
        assertEquals("Your troops are ready", notification.extras.getString(Notification.EXTRA_TEXT));

        // Starting the game with the notification's saved intent must pass the message on, so
        // GetPushMsg returns its title, content and custom fields.
        startGame(shadowOf(notification.contentIntent).getSavedIntent());
        PushMsgData opened = DodUnityPlayerNativeActivity.GetDodLib().GetPushLib().GetPushMsg();
        assertEquals("Castle|Your troops are ready|camp", opened.mTitle + "|" + opened.mContent + "|" + opened.mCustom);
    }

    @Test
    public void filtersAndQuietTimeHoldPushesBack() {
        PushLib push = startPush();
        // With the server filter set to s1, the message filtered for s2 is dropped and the one
        // filtered for s1 is shown.
        push.SetFilterValue("server", "s1");
        push("{\"title\":\"War\",\"content\":\"Other server\",\"filter\":[{\"id\":\"server\",\"val\":\"s2\"}]}");
        push("{\"title\":\"War\",\"content\":\"Your server\",\"filter\":[{\"id\":\"server\",\"val\":\"s1\"}]}");
        // After a quiet period of 600 is set, a message without a filter is held back too, which
        // leaves one notification.
        push.SetIgnorNotifyEndTime(600);
        push("{\"title\":\"War\",\"content\":\"Too soon\"}");
        assertEquals(1, shown().size());
        assertEquals("Your server", shown().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("s1", push.GetFilterValue("server"));
    }

    @Test
    public void aLocalNotificationShowsWhenItsTimeComesUntilCleared() {
        PushLib push = startPush();
        // Trigger times use the elapsed-realtime clock, so a delay of 60 seconds must land at now
        // + 60000 ms.
        long now = SystemClock.elapsedRealtime();
        push.AddLocalNotification(60, "Your troops are ready", 7, false);
        push.AddLocalNotification(3600, "Daily reward", 8, true);
        ShadowAlarmManager.ScheduledAlarm troops = alarms().peekNextScheduledAlarm();
        assertEquals(now + 60000, troops.triggerAtTime);
        // The repeating notification, found at index 1 of the scheduled alarms, must repeat once a
        // day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms().getScheduledAlarms().get(1).interval);

        // Firing the first alarm must show a notification titled with the app label and carrying
        // the text given to AddLocalNotification.
        alarms().fireAlarm(troops);
        waitFor(() -> !shown().isEmpty());
        Notification shown = shown().get(0);
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your troops are ready", shown.extras.getString(Notification.EXTRA_TEXT));

        // Clearing removes both the pending alarms and any notification already shown.
        push.ClearLocalNotification();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertTrue(shown().isEmpty());
    }

    @Test
    public void localNotificationIdsOutsideTheClearedRangeAreRefused() {
        PushLib push = startPush();
        // Ids 48 to 51 are added in turn, only two of the four must be scheduled, and clearing
        // must then remove them.
        for (int uid = 48; uid <= 51; uid++) {
            push.AddLocalNotification(60, "Reminder " + uid, uid, false);
        }
        assertEquals(2, alarms().getScheduledAlarms().size());
        push.ClearLocalNotification();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
