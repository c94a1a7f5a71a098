/*
 * Builds a full-screen menu whose buttons hand off to Garvitia calls and whose X button closes it
 * through onBackPressed. startActivity passes a message under "extra", which onCreate reads and
 * only logs. Before the layout is set, two preference keys are passed an empty string through
 * CfgIsdk.setget_preference_str.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;

import java.util.ArrayList;

/**
 * Full-screen settings menu. Its buttons open the bind-account, profile, customer-service and
 * event screens through static Garvitia calls.
 */
public class UserSettingActivity extends Activity {


    private ArrayList<NavigationController> mNavigatorList
            = new ArrayList<NavigationController>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CfgIsdk.LogCfgIsdk("k AlertActivity ");

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int layoutResourceId = R.layout.activity_user_setting;

        // Both calls pass an empty value along with CfgIsdk.get_id, and they run each time this
        // screen is created, before the layout is set.
        CfgIsdk.setget_preference_str("", this, CfgIsdk.get_id, "is_white7328register");
        CfgIsdk.setget_preference_str("", this, CfgIsdk.get_id, "is_auto7878s87register");



        setContentView(layoutResourceId);

        try {
            // The nimo action is optional in the layout: it is wired only when the view exists,
            // and any exception while attaching its listener is ignored.
            if (findViewById(R.id.action_nimo) != null) {
                findViewById(R.id.action_nimo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CfgIsdk.LogCfgIsdk("action_nimo");
                        // Uses the Garvitia instance for this activity, while the other buttons
                        // call static methods.
                        Garvitia.getInstance(UserSettingActivity.this).openNimo(UserSettingActivity.this);
                    }
                });
            }
        }catch (Exception e){}
        // Unlike the optional action above, these four buttons and x_button must exist in
        // activity_user_setting; a missing one throws a NullPointerException out of onCreate.
        findViewById(R.id.button_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Garvitia.bindAccountStatic(UserSettingActivity.this);
            }
        });

        findViewById(R.id.button_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Garvitia.openProfileStatic(UserSettingActivity.this);
            }
        });

        findViewById(R.id.button_cs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Garvitia.openCSStatic(UserSettingActivity.this);
            }
        });

        findViewById(R.id.button_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Garvitia.openEventStatic(UserSettingActivity.this);
            }
        });



        ImageButton xButton = findViewById(R.id.x_button);
        xButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        CfgIsdk.LogCfgIsdk("UserSettingActivity onCreate");

        // The message is only logged; nothing on this screen displays it.
        String message = getIntent().getStringExtra("extra");
        CfgIsdk.LogCfgIsdk("AlertActivity message " + message);
    }

    /**
     * There is no empty check here, so a null or empty message still opens the screen.
     */
    public static void startActivity(Activity activity, String message) {

        CfgIsdk.LogCfgIsdk("UserSettingActivity startActivity");
        Intent intent = new Intent(activity.getBaseContext(), UserSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra", message);
        activity.startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
