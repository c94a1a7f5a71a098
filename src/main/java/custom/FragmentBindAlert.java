/*
 * Shows a prompt offering to continue with the current login or go on to bind the account. The
 * continue button replays the stored login result from CfgIsdk.BoilerplateAutor_ into
 * LoginListener_root and then backs out of Activity_. The bind button packs the stored account's
 * id, username and token into a BoilerplateMain and hands it to InterfaceCallbackSdk_root. Both
 * callbacks are public fields, so a host replaces them after init to receive these events.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.garvitia.android.R;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

public class FragmentBindAlert extends Fragment {
	
	View view;
	/**
	 * Set by init. The continue click calls onBackPressed on it, so a fragment built without init
	 * has no activity to back out of.
	 */
	public Activity Activity_;
	private Bundle Bundle_;
	/**
	 * Hold the account fields copied on a bind click. They start empty and keep their earlier
	 * values when no stored account is found, and the message carries whatever they hold.
	 */
	public String userNameAlpha="";
	public String tokenAlpha="";
	public String userIdAlpha="";
	public LoginListener LoginListener_root = new LoginListener(){
		@Override
		public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount) {
			CfgIsdk.LogCfgIsdk("FragmentSwitchAccount onLoginComplete ");
			CfgIsdk.LogCfgIsdk("aMessage " + aMessage);
			CfgIsdk.LogCfgIsdk("aAccount " + aAccount);
			CfgIsdk.LogCfgIsdk("aErrorCode " + aErrorCode);
			
		}
	};
	/**
	 * Both methods do nothing here, so the bind message reaches no one until a host assigns its
	 * own callback.
	 */
	public InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk(){
		@Override
		public void onCallbackSdk(BoilerplateMain msg) { }
		@Override
		public void onFailureSdk(BoilerplateMain msg) { }
	};
	@Override 
	public void onCreate(Bundle aBundle){
		super.onCreate(aBundle);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		Bundle_ = savedInstanceState;
		return onCreateView_p(inflater, container, savedInstanceState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
	}
	public View onCreateView_p(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Inflated with no parent, so the layout's root gets default layout parameters rather than
		// the container's.
		view = inflater.inflate(R.layout.fragment_bind_alert, null);
		view.findViewById(R.id.btn_continue).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				if(CfgIsdk.BoilerplateAutor_!=null){	
					LoginListener_root.onLoginComplete(CfgIsdk.BoilerplateAutor_.aErrorCode, CfgIsdk.BoilerplateAutor_.aMessage, CfgIsdk.BoilerplateAutor_.aAccount);
				}
				Activity_.onBackPressed();
			}
		});
		view.findViewById(R.id.btn_bind).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				BoilerplateMain msg  = new BoilerplateMain();
				msg.flag = "toFragmentBindAccount";
				msg.flag2 = "fromBindAlert";
				
				// Any exception while reading the account is swallowed, which leaves the three
				// fields as they were.
				try{
					if(CfgIsdk.BoilerplateAutor_!=null){
						if(CfgIsdk.BoilerplateAutor_.aAccount!=null){
							userIdAlpha= CfgIsdk.BoilerplateAutor_.aAccount.getId();
							userNameAlpha = CfgIsdk.BoilerplateAutor_.aAccount.getUsername();
							tokenAlpha = CfgIsdk.BoilerplateAutor_.aAccount.getToken();
						}
					}
				}catch(Exception E){

				}
				msg.username=userNameAlpha;
				msg.userId = userIdAlpha;
				msg.token = tokenAlpha;
				
				InterfaceCallbackSdk_root.onCallbackSdk(msg);
			}
		});
		return view;
	}

	public static FragmentBindAlert init(Activity aActivity){
		FragmentBindAlert fragment = new FragmentBindAlert();
		fragment.Activity_ = aActivity;
		return fragment;
	}
	public void backButton(){
		
	}
}
