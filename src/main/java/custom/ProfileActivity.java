/*
 * Hosts the Garvitia profile controller in a fullscreen activity and hands its outcomes to the
 * global Garvitia listeners. onCreate builds a NavigationController and pushes a
 * ProfileViewController that reports exits back to this activity. For both authentication results
 * and activity results, the screen is closed first and the result is then forwarded, without
 * catching errors from those calls.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.ProfileViewController;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

/**
 * Executes Profile controller.
 */
public class ProfileActivity extends Activity implements AuthenticationListener, TopupListener, InterfaceExit {

    /**
     * Creates activity to start the process in Garvitia
     * ProfileController.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The profile screen uses the same activity_login layout as LoginActivity.
            this.setContentView(R.layout.activity_login);
            NavigationController nav = new NavigationController(this);
            ProfileViewController profileController = new ProfileViewController(this);
            profileController.InterfaceExit_ =this;
            profileController.init();
            nav.pushViewController(profileController);
        } catch (Exception e){
            // Any setup failure closes the screen.
            onBackPressed();
        }
    }
    public static void startActivity(Context context, BoilerplateMain bpm) {
        // bpm is ignored. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the profile
        // screen.
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    public void onAuthenticated(int code, @Nullable Account data) {
        Log.v("/b/","MA32f2 ProfileActivity onAuthenticated");
        // Exit is requested before listeners are notified. Both Garvitia.AuthenticationListener_
        // and InterfaceActivityRemote_ must be non-null, since nothing here catches the exception.
        onExitActivity();
        Garvitia.AuthenticationListener_.onAuthenticated(code, data);
        Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(code, data);
    }

    @Override
    public void onTopupComplete(int status, Payment paymentResult) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closing is requested before the result is forwarded. A null InterfaceActivityRemote_
        // makes the forward throw out of this method.
        onExitActivity();
        Garvitia.InterfaceActivityRemote_.onActivityResultSdk(requestCode, resultCode, data);
    }

    @Override
    public void onExitActivity() {
        Runnable updateUi = new Runnable() {
            @Override
            public void run() {
                try {
                    onBackPressed();
                } catch (Exception e) {
                }
            }
        };
        // onBackPressed is invoked twice: once now, and once from the handler queue on the current
        // thread's looper. The try inside the runnable swallows errors from either call.
        new Handler().post(updateUi);
        updateUi.run();
    }

    @Override
    public void activityClose() {

    }

    @Override
    public void onCreateExit() {

    }

    @Override
    public void onBackPressedReset() {

    }
}
