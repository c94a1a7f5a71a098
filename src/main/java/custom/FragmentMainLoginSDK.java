/*
 * Shows the login menu and sends each choice one of two ways. Garvitia login, play now and back
 * become BoilerplateMain messages on InterfaceCallbackSdk_root, and the flag names the next step.
 * Facebook and Google call AccountManager directly with Activity_ and report to
 * LoginListener_root. Both listener fields start as defaults that only ignore or log, so the
 * caller sets its own, and sets Activity_ through init, before the buttons are used.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

/**
 * Full login menu: Garvitia account, play now, Facebook or Google. Facebook and Google report to
 * LoginListener_root; the others go through the router. Back leaves the login screen.
 */
public class FragmentMainLoginSDK extends Fragment {
    public Activity Activity_;
    View view;

    /**
     * Default router ignores every message; until it is replaced, the Garvitia, play now and back
     * taps have no effect.
     */
    public InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
        }

        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_) {
        }
    };
    /**
     * Default handler for the Facebook and Google logins only logs the code and message.
     */
    public LoginListener LoginListener_root = new LoginListener() {
        @Override
        public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount) {
            CfgIsdk.LogCfgIsdk("FragmentMainLoginSDK onLoginComplete " + aErrorCode + " " + aMessage);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null parent, so the root's layout parameters are not applied against container; the
        // caller attaches the view.
        view = inflater.inflate(R.layout.fragment_main_login_sdk, null);

        view.findViewById(R.id.btn_garvitia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoilerplateMain BoilerplateMain_tmp = BoilerplateMain.init().setFlag("toFragmentLoginGarvitia");
                // flag2 tells the Garvitia login screen to come back here.
                BoilerplateMain_tmp.flag2 = "fromMainLoginSDK";
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_tmp);
            }
        });
        view.findViewById(R.id.btn_playnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toLoginPlayNow"));
            }
        });
        view.findViewById(R.id.btn_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each social login builds its own BoilerplateAPI.init(); the outcome comes later
                // through LoginListener_root.
                AccountManager.getInstance().doFacebookLogin(Activity_, BoilerplateAPI.init(), LoginListener_root);
            }
        });
        view.findViewById(R.id.btn_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager.getInstance().doGoogleLogin(Activity_, BoilerplateAPI.init(), LoginListener_root);
            }
        });
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only the flag toOnBackPressed with no flag2, so unlike the Garvitia
                // screen's back button the message names no target screen.
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toOnBackPressed"));
            }
        });
        return view;
    }

    /**
     * Sets Activity_ on a new instance; the router and the listener still have to be assigned by
     * the caller.
     */
    public static FragmentMainLoginSDK init(Activity Activity_) {
        FragmentMainLoginSDK FragmentMainLoginSDK_ = new FragmentMainLoginSDK();
        FragmentMainLoginSDK_.Activity_ = Activity_;
        return FragmentMainLoginSDK_;
    }
}
