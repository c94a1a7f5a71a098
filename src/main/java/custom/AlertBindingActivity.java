/*
 * Full-screen prompt that offers to bind an account now or later. "Later" just closes the prompt.
 * "Bind" first launches BindingAutorActivity with a null message, then closes this prompt, so the
 * binding screen replaces it. The static starter opens it in a new task.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;

import java.util.ArrayList;

public class AlertBindingActivity extends Activity {
	
	private ArrayList<NavigationController> mNavigatorList = new ArrayList<NavigationController>();
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		CfgIsdk.LogCfgIsdk( "k AlertActivity " );

		int layout = R.layout.alert_bind_autor ;
		// This must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(layout);
		findViewById(R.id.btn_later).setOnClickListener(
				new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				onBackPressed();
			}
		});
		findViewById(R.id.btn_bind).setOnClickListener(
			new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		{		
			// The next screen is started before this one closes, so closing does not cancel the
			// launch.
			BindingAutorActivity.startActivity(AlertBindingActivity.this, null);
			onBackPressed();
		}
	});

	}

	 public static void startActivity (Activity mainActivity, final String message) {
		 Intent i = new Intent(mainActivity.getBaseContext(), AlertBindingActivity.class );
		 i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		 i.putExtra("extra", message);
		 mainActivity.startActivity(i);
	 }

		
	@Override
	public void onBackPressed() {
	super.onBackPressed();
	}
}
