/*
 * Shows a fullscreen loading screen with an amber-tinted progress bar fixed at 45 and fixed title
 * and subtitle text. Any failure while building the view is logged and closes the screen with
 * onBackPressed.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;

public class LoadingActivity extends Activity {
	NavigationController nav;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		int ResId= R.layout.activity_loading;

		CfgIsdk.LogCfgIsdk("A77yd onCreate LoginActivity");
		try {
			// Both window calls must come before setContentView, because Android throws if a
			// window feature is requested after the content is set. The catch turns such an error
			// into closing the screen.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.setContentView(ResId);
			TextView text_title = this.findViewById(R.id.text_title);
			TextView text_subtitle = this.findViewById(R.id.text_subtitle);
			ProgressBar progressBar = this.findViewById(R.id.progressBar);




			if(true){
				// mutate gives this bar its own drawable state, so the color filter does not
				// spread to other views that share the same drawable.
				Drawable drawable =   progressBar.getProgressDrawable().mutate();
				drawable.setColorFilter(Color.parseColor("#ffc107"), PorterDuff.Mode.SRC_IN);
				progressBar.setProgressDrawable(drawable);
				progressBar.setProgress(45);
			}
			text_title.setText("text_title");
			text_subtitle.setText("text_subtitle");
		} catch (Exception e){
			CfgIsdk.LogCfgIsdk("LoadingActivity error "+e);
			onBackPressed();
		}


	}
	/**
	 * bpm is ignored. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
	 */
	public static void startActivity(Context context, BoilerplateMain bpm) {
		Intent intent = new Intent(context, LoadingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
