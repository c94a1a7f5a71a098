/*
 * The activity wires its screen up in onCreate, and the order matters. It creates the
 * NavigationController, then gives the ChooseBindAccountViewController its flag and this activity
 * as its exit hook, then calls init(), and only then pushes the view. Authentication and activity
 * results are passed on to Garvitia.InterfaceActivityRemote_. After authentication, onExitActivity
 * closes the screen. If setup fails, the activity closes at once.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.ChooseBindAccountViewController;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

/**
 * Hosts ChooseBindAccountViewController inside a NavigationController and forwards authentication
 * and activity results to Garvitia.InterfaceActivityRemote_.
 */
public class BindingActivity extends Activity implements  AuthenticationListener, TopupListener, InterfaceExit {
    /**
     * Stays null if onCreate fails before creating it, which is why onActivityResult checks it.
     */
    NavigationController nav;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		CfgIsdk.LogCfgIsdk( "A77yd onCreate LoginActivity" );

		try{   

        requestWindowFeature(Window.FEATURE_NO_TITLE);		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_login);
		
        
		nav = new NavigationController( this);
		ChooseBindAccountViewController view_ = new ChooseBindAccountViewController(this);
		// Setting the flag and the exit hook before init() means both are in place when init()
		// runs.
		view_.flag = getClassName_();
		view_.InterfaceExit_ = this;
		view_.init();
		nav.pushViewController(view_);

		}catch (Exception e) {
			// A failure anywhere in setup closes the activity instead of showing a partial screen.
			onBackPressed();
		}
	}

	@Override
	public void onTopupComplete(int responseCode, Payment payment) {
	}

	@Override
	public void onAuthenticated(int responseCode, Account account) {
		CfgIsdk.LogCfgIsdk( "A77yd onAuthenticated BN LoginActivity "+ Garvitia.InterfaceActivityRemote_);
		// Garvitia.InterfaceActivityRemote_ must be set, or this throws NullPointerException before
		// the activity can close.
		Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(responseCode, account);
		onExitActivity();
	}

	public static void	startActivity(final Context context,BoilerplateMain b ) {

		Intent sdkActivityIntent = new Intent( context, BindingActivity.class);
		
		sdkActivityIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		context.startActivity(sdkActivityIntent);
	}


	@Override
	public void activityClose() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		CfgIsdk.LogCfgIsdk( "A77yd onActivityResult LoginActivity "+ requestCode+ " xresultCode " + resultCode);
		
    	try{      		
    		if (nav != null) {
    			nav.closeLoading();
    		}
    	}catch (Exception e) {
    		
    	}  
		// Garvitia.InterfaceActivityRemote_ must be non-null here too. The loading close above is
		// guarded so that its failure cannot stop this forwarding.
		Garvitia.InterfaceActivityRemote_.onActivityResultSdk(requestCode, resultCode, data);
	}

	@Override
	public void onExitActivity() {
		// The runnable is posted to the handler and also run directly, so onBackPressed is called
		// once now and again on a later pass of the message loop. Exceptions from either call are
		// caught.
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			public void run() {
				try{
					onBackPressed();
				}catch (Exception e) {

				}
			}
		};
		handler.post(runnable);
		runnable.run();
	}
	
	@Override
	public void onCreateExit() {
	}

	/**
	 * Returns the fixed tag that onCreate gives the bind-account view as its flag.
	 */
	public static final String getClassName_() {
		return "BindingActivity";
	}

	@Override
	public void onBackPressedReset() {
	}
}
