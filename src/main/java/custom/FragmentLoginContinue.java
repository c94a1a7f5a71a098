/*
 * Shows a welcome screen for the remembered user, with buttons to continue, open user settings or
 * choose another account, and an optional countdown that continues on its own. onCreateView_p
 * picks the layout, shows the stored id and name, and wires the buttons. btn_continue_timer starts
 * an AsyncGetUni task whose per-tick callback updates the continue button and, at zero, runs
 * btn_continue_process. Every button click and onDestroyView first call btn_continue_timer_stop,
 * which flags the task to stop and resets the button text. Activity_ must be set by init or initv2
 * before the view is created.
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

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

public class FragmentLoginContinue extends Fragment {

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
	/**
	 * Button labels loaded in onCreateView_p. auto_continue prefixes the running count, and
	 * auto_continue_s is the label shown once the countdown stops or is skipped.
	 */
	String auto_continue = "";
	String auto_continue_s = "";
	/**
	 * The running countdown task. It is null until btn_continue_timer runs and is replaced by each
	 * later call.
	 */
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


	/**
	 * Replays the stored login result to LoginListener_root. It opens AlertBindingActivity when
	 * CfgIsdk.f_binding_after_playnow is set and the preferences report the last user as play-now,
	 * then leaves through Activity_.onBackPressed. Any exception, such as one from a null
	 * Activity_, is swallowed and the screen stays open.
	 */
	public void btn_continue_process() {
		try {

			if(CfgIsdk.BoilerplateAutor_!=null){
				LoginListener_root.onLoginComplete(CfgIsdk.BoilerplateAutor_.aErrorCode, CfgIsdk.BoilerplateAutor_.aMessage, CfgIsdk.BoilerplateAutor_.aAccount);
			}
			if(CfgIsdk.f_binding_after_playnow && SharedPreferencesManager.getInstance(Activity_).isLastUserPlayNow()){
				AlertBindingActivity.startActivity(Activity_, "");
			}

			Activity_.onBackPressed();

		} catch (Exception e) {  }
	}


	TextView textview_id_user;
	TextView textview_welcome;
	public View onCreateView_p(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		int layout = R.layout.fragment_login_continue;
		// The flag swaps in an alternate layout, so both layouts need every id looked up below.
		if( CfgIsdk.f_playfun_autor == true) layout =  R.layout.fragment_login_continue_pf; 
		
		view = inflater.inflate(layout, null);
		try {

			CfgIsdk.setget_preference_str("FragmentSwitchAccount", Activity_, CfgIsdk.set_id,  "last778675fragment");
			
			btn_continue = view.findViewById(R.id.btn_continue);
			textview_id_user = view.findViewById(R.id.textview_id_user);
			textview_welcome = view.findViewById(R.id.textview_welcome);

			auto_continue = Activity_.getString(R.string.auto_continue);
			auto_continue_s = Activity_.getString(R.string.auto_continue_s);

			view.findViewById(R.id.view_usercenter).setOnClickListener(new OnClickListener() {
				@Override public void onClick(View v) {
					btn_continue_timer_stop();
					Garvitia.getInstance(Activity_);
					Garvitia.doUserSetting(Activity_);
				}
			});
			view.findViewById(R.id.btn_continue).setOnClickListener(new OnClickListener() {
				@Override public void onClick(View v) {
					btn_continue_timer_stop();
					btn_continue_process();
				}
			});

			view.findViewById(R.id.btn_choose).setOnClickListener(new OnClickListener() {
				@Override public void onClick(View v) {
					btn_continue_timer_stop();
					CfgIsdk.LogCfgIsdk("btn_choose FragmentAccountChoose");
					BoilerplateMain msg  = new BoilerplateMain();
					msg.flag = "toFragmentAccountChoose";
					InterfaceCallbackSdk_root.onCallbackSdk(msg);
				}
			});
			CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id,  "token_6s8dfautor");
			// The id and name come from preference keys through CfgIsdk.setget_preference_str with
			// get_id. An empty name leaves the welcome text bare, while a name such as "abc" gives
			// the welcome string followed by " abc".
			String userId = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id,  "usesdfdsfrId_autor");
			String userName = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id,  "usernsd4434ame_autor");
			
			CfgIsdk.LogCfgIsdk("FragmentLoginContinue alpha "  + "userId " +  userId);
			textview_id_user.setText("id : " + userId);
			String auto_welcome = Activity_.getString(R.string.auto_welcome);
			if(!TextUtils.isEmpty(userName)){
				auto_welcome += " " + userName;
			}
			textview_welcome.setText(auto_welcome);
		
		
		} catch (NullPointerException e) {
		} catch (Exception e) {
			CfgIsdk.LogCfgIsdk("FragmentLoginContinue Error Apa " + e);
		}
		return view;
	}

	/**
	 * Can be called before any timer was started, since both fields are checked for null.
	 */
	public void btn_continue_timer_stop() {
		try {
			if(AsyncGetUni_!=null){
				AsyncGetUni_.isStop = true; // stop the countdown task
			}
			if(btn_continue!=null){
				btn_continue.setText(auto_continue_s);
			}

		} catch (NullPointerException e) {
		} catch (Exception e) {
			CfgIsdk.LogCfgIsdk("FragmentLoginContinue btn_continue_timer_stop onCreate E " + e);
		}
	}

	/**
	 * Reads the countdown length from preferences. A missing or non-integer value becomes 0, which
	 * only sets the plain label and starts no task. With "5", a task is started with the message
	 * and callback; a tick carrying 3 shows auto_continue + " 3s", and the tick carrying 0 shows
	 * the plain label and runs btn_continue_process.
	 */
	public void btn_continue_timer() {
		try {
			AsyncGetUni_ = new AsyncGetUni();

			BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
			BoilerplateMain_.flag = "delay_textview";
			try {
				String str_auto_register_countdown  = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "auto_register7389349countdown");
				CfgIsdk.LogCfgIsdk("str_auto_register_countdown "  + str_auto_register_countdown);
				CfgIsdk.LogCfgIsdk("btn_continue_timer " + str_auto_register_countdown);

				BoilerplateMain_.counter_ = Integer.parseInt(str_auto_register_countdown);

			} catch (Exception e) {
				BoilerplateMain_.counter_ = 0;

			}

			CfgIsdk.LogCfgIsdk("FragmentLoginContinue btn_continue x" + btn_continue);
			CfgIsdk.LogCfgIsdk("FragmentLoginContinue btn_continue_timer auto_continue" + auto_continue);
			CfgIsdk.LogCfgIsdk("FragmentLoginContinue btn_continue_timer auto_continue_s" + auto_continue_s);


			if(BoilerplateMain_.counter_==0){
				btn_continue.setText(auto_continue_s);
				return;
			}
			CfgIsdk.LogCfgIsdk("FragmentLoginContinue btn_continue_timer BoilerplateMain_.counter_" + BoilerplateMain_.counter_);



			BoilerplateMain_.InterfaceCallbackSdk_ = new InterfaceCallbackSdk() {
				@Override
				public void onCallbackSdk(final BoilerplateMain sdkMain)  {
					// the count as it was when this tick was posted, since a late tick runs after the next ones
					final int counter_ = sdkMain.counter_;

					// Views may only be changed on the UI thread, so each tick posts its update
					// there.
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


		} catch (NullPointerException e) {
		} catch (Exception e) {
			CfgIsdk.LogCfgIsdk("btn_continue_timer Exception " + e);
		}	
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

	public static FragmentLoginContinue init(Activity aActivity){
		FragmentLoginContinue fragment = new FragmentLoginContinue();
		fragment.Activity_ = aActivity;
		return fragment;
	}
	/**
	 * Takes both callbacks from the given BoilerplateFragment, so the choose click and the login
	 * result go to it instead of the logging defaults here.
	 */
	public static FragmentLoginContinue initv2(Activity aActivity,BoilerplateFragment BoilerplateFragment_){
		FragmentLoginContinue fragment = new FragmentLoginContinue();
		fragment.Activity_ = aActivity;
		fragment.InterfaceCallbackSdk_root = BoilerplateFragment_.InterfaceCallbackSdk_;
		fragment.LoginListener_root = BoilerplateFragment_.LoginListener_;
		return fragment;
	}

}
