/*
 * Inflates the continue layout but wires only the choose-account button, which sends a
 * BoilerplateMain flagged "toFragmentAccountChoose" to InterfaceCallbackSdk_root. The continue,
 * timer and login-listener methods have empty bodies, so nothing else on the screen reacts. init
 * stores the activity, though nothing in this class reads Activity_.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvitia.android.R;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

public class FragmentLoginContinueBakM extends Fragment {
	View view;
	public Activity Activity_;
	public InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk(){
		@Override
		public void onCallbackSdk(BoilerplateMain msg) {
			CfgIsdk.LogCfgIsdk("btn_choose here 1");
		}
		@Override
		public void onFailureSdk(BoilerplateMain msg) { }
	};
	/**
	 * Its body is empty, so a login result passed to it is dropped.
	 */
	public LoginListener LoginListener_root = new LoginListener(){
		@Override
		public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount) {
			
		}
	};
	private Bundle Bundle_;
	TextView btn_continue = null;
	boolean isStop = false;
	String auto_continue = "";
	String auto_continue_s = "";
	AsyncGetUni AsyncGetUni_;
	
	@Override 
	public void onCreate(Bundle aBundle){
		super.onCreate(aBundle);
	}	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		Bundle_ = savedInstanceState;
		return onCreateView_p(inflater, container, savedInstanceState);
	}

	public void btn_continue_process() {
		
	}
	public View onCreateView_p(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Inflated with no parent. The id and name text views keep whatever text the layout
		// defines.
		view = inflater.inflate(R.layout.fragment_login_continue, null);
		
		view.findViewById(R.id.btn_choose).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				// Has an empty body, so the click goes straight to building the message.
				btn_continue_timer_stop();
				CfgIsdk.LogCfgIsdk("btn_choose FragmentAccountChoose");
				BoilerplateMain msg  = new BoilerplateMain();
				msg.flag = "toFragmentAccountChoose";
				// The default callback only logs, so a host must assign its own
				// InterfaceCallbackSdk_root after init to act on the choice.
				InterfaceCallbackSdk_root.onCallbackSdk(msg);
			}
		});
		return view;
	}
	public void btn_continue_timer_stop() {
	}
	public void btn_continue_timer() {
		
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
	}

	public static FragmentLoginContinueBakM init(Activity aActivity){
		FragmentLoginContinueBakM fragment = new FragmentLoginContinueBakM();
		fragment.Activity_ = aActivity;
		return fragment;
	}

}
