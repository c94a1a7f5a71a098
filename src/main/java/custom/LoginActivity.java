/*
 * Hosts the Garvitia login channel controller in a fullscreen activity and relays its results to
 * Garvitia.InterfaceActivityRemote_. onCreate builds a NavigationController, sets this activity as
 * the controller's exit handler and authentication listener, and pushes the controller. Both
 * authentication results and activity results are forwarded to the remote interface.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.GarvitiaLoginChannelViewController;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

/**
 * Hosts the Garvitia login channel controller and closes itself through onExitActivity once
 * authentication is reported.
 */
public class LoginActivity extends Activity  implements AuthenticationListener, TopupListener, InterfaceExit {
	public static InterfaceExit InterfaceExit_;
	NavigationController nav;

	/**
	 * Creates activity to start the process in Garvitia
	 * LoginController.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int ResId= R.layout.activity_login;

		CfgIsdk.LogCfgIsdk("A77yd onCreate LoginActivity");
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.setContentView(ResId);
			nav = new NavigationController(this);

			GarvitiaLoginChannelViewController loginController = new GarvitiaLoginChannelViewController(this);
			loginController.InterfaceExit_=this;
			// The global isFreshPermission is copied into the controller and reset at once, so it
			// applies to a single login screen only.
			loginController.isFreshPermission=Garvitia.isFreshPermission;
			Garvitia.isFreshPermission=false;
			loginController.setAuthenticationListener(this);

			loginController.init();
			nav.pushViewController(loginController);

			// When this flag is set, onActivityResult runs directly. It clears
			// Garvitia.InterfaceActivityRemote_ and passes null data.
			if(CfgIsdk.f_activity_login_crash){
				onActivityResult(0,0,null);
			}
		} catch (NullPointerException e){
			// Any failure during setup closes the screen instead of leaving an empty activity
			// open.
			onBackPressed();
		} catch (Exception e){
			onBackPressed();
		}


	}
	public static void startActivity(Activity mainactivity, BoilerplateMain bpm) {
		// The activity is started with getBaseContext and FLAG_ACTIVITY_NEW_TASK, so it opens as a
		// new task. bpm is ignored.
		Intent intent = new Intent(mainactivity.getBaseContext(), LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mainactivity.startActivity(intent);
	}
	@Override
	public void onAuthenticated(int code, @Nullable Account data) {
		try {
			if(data!=null){
				// The success alert shows only when account data exists and its play-now value is
				// 0. Any other value skips the alert.
				if(data.getIsPlayNow()==0){
					AlertActivity.startActivity(this, "Login Success");
				}
			}
			CfgIsdk.LogCfgIsdk("A77yd onAuthenticated BN LoginActivity "+Garvitia.InterfaceActivityRemote_);
			// If InterfaceActivityRemote_ is null, this call throws and the catch swallows the
			// error. onExitActivity is then skipped, so the screen stays open.
			Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(code, data);
			onExitActivity();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			CfgIsdk.LogCfgIsdk("A77yd onActivityResult LoginActivity "+requestCode+" xresultCode "+resultCode);
			CfgIsdk.LogCfgIsdk("A77yd onActivityResult  Garvitia.InterfaceActivityRemote_ "+Garvitia.InterfaceActivityRemote_);
			if(CfgIsdk.f_activity_login_crash){
				Garvitia.InterfaceActivityRemote_=null;
				data=null;
			}
			try {
				// The loading indicator is closed first, in its own try, so a failure there does
				// not stop the result from being forwarded.
				if(nav!=null) {
					nav.closeLoading();
				}
			} catch (Exception e) {
			}
			Garvitia.InterfaceActivityRemote_.onActivityResultSdk(requestCode, resultCode, data);
		} catch (NullPointerException e) {
		} catch (Exception e){
			CfgIsdk.LogCfgIsdk("LoginActivity onAuthenticated"+e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onTopupComplete(int status, Payment paymentResult) {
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
