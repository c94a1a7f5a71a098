package custom;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;

/**
 * Floating button drawn over other apps (needs the overlay permission, which CfgIsdk asks for).
 * It sits at the position from the server config and opens the user settings of the game's
 * activity on tap. Stopping the service removes it.
 */
public class FloatingActionService extends Service {

    /**
     * The game's activity, which the user-settings screen is started from. Only the latest one
     * is kept.
     */
    static Activity Activity_ = null;

    WindowManager WindowManager_;
    View floatingView;

    /**
     * Starts the service and marks the button as shown, so CfgIsdk.resumeFloatingAction brings it
     * back after the pause that stops it. Logout marks it hidden again. Safe to call from a
     * worker thread.
     */
    public static void showFloatingAction_service(Activity activity) {
        Activity_ = activity;
        CfgIsdk.setget_preference_str(String.valueOf(true), activity, CfgIsdk.set_id, CfgIsdk.strk_activity_start);
        activity.startService(new Intent(activity, FloatingActionService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        TextView button = new TextView(this);
        button.setText(R.string.label_menu);
        button.setTextColor(getResources().getColor(R.color.garvitia_text));
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(R.drawable.autor_floating);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Garvitia.doUserSetting(Activity_);
            }
        });

        int size = getResources().getDimensionPixelSize(R.dimen.action_button_size);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = floatingPosition(CfgIsdk.strk_floating_x);
        params.y = floatingPosition(CfgIsdk.strk_floating_y);

        WindowManager_ = (WindowManager) getSystemService(WINDOW_SERVICE);
        try {
            WindowManager_.addView(button, params);
            floatingView = button;
        } catch (Exception e) {
            // Without the overlay permission the window is refused and the service ends.
            CfgIsdk.LogCfgIsdk("FloatingActionService addView E " + e);
            stopSelf();
        }
    }

    /**
     * A coordinate in pixels from the config (Garvitia.config_ui stores it); 0 when missing or
     * not a number.
     */
    int floatingPosition(String key) {
        try {
            return Integer.parseInt(CfgIsdk.setget_preference_str("", this, CfgIsdk.get_id, key));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Not restarted after the process is killed: the button belongs to the running game.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (floatingView != null) {
            WindowManager_.removeView(floatingView);
            floatingView = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
