/*
 * Shows a full-screen popup with one text message and closes it when the X button is tapped.
 * startActivity puts the message under the "extra" key, and onCreate reads it back into the
 * popup_text view, so both sides must use the same key.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;

import java.util.ArrayList;

public class TncAutoActivity extends Activity {


    private ArrayList<NavigationController> mNavigatorList
            = new ArrayList<NavigationController>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CfgIsdk.LogCfgIsdk("k AlertActivity ");

        // The title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int layoutResourceId = R.layout.activity_alert;

        setContentView(layoutResourceId);


        ImageButton xButton = findViewById(R.id.x_button);
        xButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The X button goes through onBackPressed, so it closes the popup the same way as
                // the system Back key.
                onBackPressed();
            }
        });


        String message = getIntent().getStringExtra("extra");
        CfgIsdk.LogCfgIsdk("AlertActivity message " + message);

        TextView text_value = findViewById(R.id.popup_text);
        text_value.setText(message);

    }

    public static void startActivity(Activity activity, String message) {

        // A null or empty message returns without launching, so the popup is never shown blank.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        Intent intent = new Intent(activity.getBaseContext(), TncAutoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra", message);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
