/*
 * Shows a full-screen popup with a text message and a close button, picking a portrait or
 * landscape layout from the orientation at creation. Callers open it through the two static
 * starters, which pass the text as the "extra" Intent string. startActivityBp can also pass an
 * "isInterfaceExit_close" flag and store the BoilerplateMain's InterfaceExit_ in a static field.
 * The close button just calls onBackPressed.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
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

public class AlertActivity extends Activity  {
	
	private ArrayList<NavigationController> mNavigatorList = new ArrayList<NavigationController>();
	/**
	 * Static, so it survives past the Intent. It is assigned only by startActivityBp, and only
	 * when the caller's flag is "1".
	 */
	public static InterfaceExit InterfaceExit_ = null ;
	String isInterfaceExit_close="";
		
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is caught and ignored, so the activity stays open even if the
		// layout or views fail.
		try{
		CfgIsdk.LogCfgIsdk( "k AlertActivity " );
		
		
		int layout = R.layout.activity_alert ;
		int layoutPortrait = R.layout.activity_alertp ;
		
		// Android requires requestWindowFeature before setContentView; calling it after would
		// throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait so use the portrait layout
			layout = layoutPortrait ;
		} 
		
		setContentView(layout);
		

		CfgIsdk.bug_note();

		// This is null when launched through startActivity, which never puts this extra.
		this.isInterfaceExit_close =
				   getIntent().getStringExtra("isInterfaceExit_close");
		final ImageButton x_button = findViewById( R.id.x_button );
		x_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is only logged here; closing works the same whatever its value.
				CfgIsdk.LogCfgIsdk( "AlertActivity isInterfaceExit_close "+ isInterfaceExit_close);
				onBackPressed();
			}
		});

		
		final String message = getIntent().getStringExtra("extra");
		CfgIsdk.LogCfgIsdk( "AlertActivity message " + message);
		TextView mTextPopup = findViewById( R.id.popup_text );
		mTextPopup.setText( message) ;

		}catch (Exception e) {
		}
	}

	 public static void startActivityBp (Activity activity, final String message,
					 BoilerplateMain boilerplateMain ){
		 try{
		 // A null or empty message launches nothing.
		 if( TextUtils.isEmpty( message) ){ return ; }
		 String isInterfaceExit="";
		 	Intent i = new Intent(activity.getBaseContext(), AlertActivity.class );
		 	// Only an exact "1" is copied; otherwise an empty string is sent and InterfaceExit_
		 	// keeps its previous value.
		 	if(boilerplateMain!=null && boilerplateMain.isInterfaceExit_close.equals("1")){
		 		isInterfaceExit = boilerplateMain.isInterfaceExit_close ;
		 		InterfaceExit_ = boilerplateMain.InterfaceExit_;
		 	}
			i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		 	i.putExtra("isInterfaceExit_close", isInterfaceExit );
		 	i.putExtra("extra", message);
			activity.startActivity(i);
		 }catch (Exception e) {

		 }
	 }

		
	 /**
	  * Unlike startActivityBp, this has no try/catch, so launch failures reach the caller.
	  */
	 public static void startActivity (Activity mainActivity, final String message ) {
if(  TextUtils.isEmpty(message) ) {return;}
        Intent i = new Intent(mainActivity.getBaseContext(), AlertActivity.class );
		 i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		 i.putExtra("extra", message);
mainActivity.startActivity(i);
	 }
		
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	

}
