/*
 * Shows a welcome-and-continue screen for the remembered user, with a continue button, a
 * choose-account button and an optional countdown. onCreateView_p fills in the stored id and name
 * and wires the buttons. btn_continue_timer starts an AsyncGetUni task whose callback counts the
 * continue button down and, at zero, runs btn_continue_process. Clicks and onDestroyView stop that
 * task through btn_continue_timer_stop. Only the countdown's preference parse, the tick handler
 * and btn_continue_timer_stop catch exceptions, so a failure elsewhere propagates out of the call
 * that raised it.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvitia.android.R;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

public class FragmentLoginContinueBak extends Fragment {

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

	public LoginListener LoginListener_root = new LoginListener(){
		@Override
		public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount) {
			CfgIsdk.LogCfgIsdk("FragmentSwitchAccount onLoginComplete ");
			CfgIsdk.LogCfgIsdk("aMessage " + aMessage);
			CfgIsdk.LogCfgIsdk("aAccount " + aAccount);
			CfgIsdk.LogCfgIsdk("aErrorCode " + aErrorCode);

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
		// The system re-creates the fragment without init, so Activity_ is taken from its host
		if(Activity_==null){
			Activity_ = getActivity();
		}
	}	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		Bundle_ = savedInstanceState;
		return onCreateView_p(inflater, container, savedInstanceState);
	}


	/**
	 * Replays CfgIsdk.BoilerplateAutor_, when present, to LoginListener_root and then backs out of
	 * Activity_. The default listener only logs the values.
	 */
	public void btn_continue_process() {
		if(CfgIsdk.BoilerplateAutor_!=null){
			LoginListener_root.onLoginComplete(CfgIsdk.BoilerplateAutor_.aErrorCode, CfgIsdk.BoilerplateAutor_.aMessage, CfgIsdk.BoilerplateAutor_.aAccount);
		}
		Activity_.onBackPressed();	
	}

	TextView textview_id_user;
	TextView textview_welcome;
	public View onCreateView_p(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Inflated with no parent, so the container is not used.
		view = inflater.inflate(R.layout.fragment_login_continue, null);
		btn_continue = view.findViewById(R.id.btn_continue);
		textview_id_user = view.findViewById(R.id.textview_id_user);
		textview_welcome = view.findViewById(R.id.textview_welcome);

		auto_continue = Activity_.getString(R.string.auto_continue);
		auto_continue_s = Activity_.getString(R.string.auto_continue_s);

		view.findViewById(R.id.btn_continue).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				btn_continue_timer_stop();
				btn_continue_process();

			}
		});

		// Id and name are looked up from preference keys with get_id. An empty stored name leaves
		// the welcome text bare, while a name such as "abc" appends " abc".
		CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id,  "token_6s8dfautor");
		String userId = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id,  "usesdfdsfrId_autor");
		String userName = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id,  "usernsd4434ame_autor");
		
		textview_id_user.setText("id : " + userId);
		String auto_welcome = Activity_.getString(R.string.auto_welcome);
		if(!TextUtils.isEmpty(userName)){
			auto_welcome += " " + userName;
		}
		textview_welcome.setText(auto_welcome);
		view.findViewById(R.id.btn_choose).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				btn_continue_timer_stop();
				CfgIsdk.LogCfgIsdk("btn_choose FragmentAccountChoose");
				BoilerplateMain msg  = new BoilerplateMain();
				msg.flag = "toFragmentAccountChoose";
				InterfaceCallbackSdk_root.onCallbackSdk(msg);
			}
		});
		return view;
	}

	/**
	 * Can be called before the timer starts, since both fields are null-checked; any exception is
	 * only logged.
	 */
	public void btn_continue_timer_stop() {
		try {
			if(AsyncGetUni_!=null){
				AsyncGetUni_.isStop = true; // stop the countdown task
			}
			if(btn_continue!=null){
				btn_continue.setText(auto_continue_s);
			}

		} catch (Exception e) {
			CfgIsdk.LogCfgIsdk("AutoRegisterActivity onCreate E " + e);
		}
	}

	/**
	 * Each call replaces AsyncGetUni_ with a new task, and btn_continue_timer_stop stops only that
	 * latest task.
	 */
	public void btn_continue_timer() {
		AsyncGetUni_ = new AsyncGetUni();

		BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
		BoilerplateMain_.flag = "delay_textview";
		try {
			String str_auto_register_countdown  = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "auto_register7389349countdown");
			CfgIsdk.LogCfgIsdk("str_auto_register_countdown "  + str_auto_register_countdown);
			CfgIsdk.LogCfgIsdk("btn_continue_timer " + str_auto_register_countdown);

			BoilerplateMain_.counter_ = Integer.parseInt(str_auto_register_countdown);

		} catch (Exception E) {

		}

		if(BoilerplateMain_.counter_==0){
			btn_continue.setText(auto_continue_s);
			return;
		}

		BoilerplateMain_.InterfaceCallbackSdk_ = new InterfaceCallbackSdk() {
			@Override
			public void onCallbackSdk(final BoilerplateMain sdkMain)  {
				// the count as it was when this tick was posted, since a late tick runs after the next ones
				final int counter_ = sdkMain.counter_;

				// Posts to the UI thread because views may only be changed there. At count 3 the
				// label reads auto_continue + " 3s"; at 0 it switches to the plain label and
				// continues.
				Activity_.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						try{
							if(btn_continue!=null){
								btn_continue.setText(auto_continue + " " + counter_ + "s");

								if(counter_==0){
									btn_continue.setText(auto_continue_s);
									btn_continue_process();
								}
							}
						}catch(Exception E){

						}
					}

				});	
			}
			@Override
			public void onFailureSdk(BoilerplateMain msg) { }
		};
		AsyncGetUni_.BoilerplateMain_ = BoilerplateMain_;
		AsyncGetUni_.execute(new String[] { "" });
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onDestroyView(){
		// The countdown drives this view, so it ends with it
		btn_continue_timer_stop();
		super.onDestroyView();
	}

	/**
	 * Activity_ is set here, or from the host in onCreate when the system re-creates the fragment.
	 * onCreateView_p and btn_continue_process call it directly.
	 */
	public static FragmentLoginContinueBak init(Activity aActivity){
		FragmentLoginContinueBak fragment = new FragmentLoginContinueBak();
		fragment.Activity_ = aActivity;
		return fragment;
	}

}
