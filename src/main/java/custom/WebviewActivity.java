/*
 * Opens a full-screen web view controller. It loads the URL passed in the "url" extra or, when
 * that is empty, a default endpoint that CfgIsdk.strApiMakerWebview builds from a fixed path and
 * the game id. The WebViewViewController gets this activity as its InterfaceExit, so it can close
 * the activity through onExitActivity. Any exception during setup closes the activity.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.R;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.WebViewViewController;

public class WebviewActivity extends Activity implements InterfaceExit {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Orientation is locked to landscape only when the SDK flag asks for it; otherwise the
            // system default applies.
            if (CfgIsdk.f_landscape_only) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            int layoutResourceId = R.layout.activity_login;
            setContentView(layoutResourceId);
            CfgIsdk.LogCfgIsdk(" onCreate  WebviewActivity ");

            NavigationController nav = new NavigationController(this);
            WebViewViewController WV = new WebViewViewController(this);
            WV.InterfaceExit_ = this;

            // This is the default target; the game id lookup runs even when a url extra will
            // replace it.
            String url_api = CfgIsdk.strApiMakerWebview("v2.3/url/cs/" + StringResourceReader.getGameId(WebviewActivity.this));

            try {
                String url = getIntent().getStringExtra("url");
                // A null or empty extra, or an exception while reading it, keeps the default
                // endpoint.
                if (!TextUtils.isEmpty(url)) {
                    url_api = url;
                }
            } catch (Exception e) {
            }

            WV.setUrl(url_api);
            WV.init();
            nav.pushViewController(WV);
        } catch (Exception e) {
            onBackPressed();
        }
    }

    public static void startActivity(Context context, BoilerplateMain boilerplateMain_one) {
        // A null argument is replaced by a new BoilerplateMain so url_api can be read without a
        // null check; if that value is empty, onCreate falls back to the default.
        if (boilerplateMain_one == null) {
            boilerplateMain_one = new BoilerplateMain();
        }

        Intent intent = new Intent(context, WebviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("url", boilerplateMain_one.url_api);

        context.startActivity(intent);

    }


    @Override
    public void onExitActivity() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    onBackPressed();
                } catch (Exception e) {
                }
            }
        };
        new Handler().post(runnable);
        // This closes the same way as TopupActivity: once directly here and once from the posted
        // message, with any exception swallowed.
        runnable.run();
    }

    @Override
    public void activityClose() {

    }

    @Override
    public void onBackPressedReset() {

    }

    @Override
    public void onCreateExit() {

    }
}
