/*
 * Offers three ways to change the signed-in account. The Google and Facebook buttons call
 * AccountManager directly with LoginListener_root. The Garvitia and back buttons ask the host,
 * through InterfaceCallbackSdk_root, to show another screen named by a flag. isBackExit decides
 * whether back goes through the activity's own back handling or to the account-choose screen.
 * login_fb is a separate Facebook path that drives LoginManager directly, and its callbacks only
 * log.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for switching account through Google, Facebook or an Garvitia login, plus a back button
 * whose target depends on isBackExit.
 */
public class FragmentSwitchAccount extends Fragment
{
    /**
     * Host activity, assigned in init and initv2. The logins and the exit-on-back use it.
     */
    public Activity Activity_;
    private Bundle Bundle_;
    View view;
    CallbackManager CallbackManager_fb;


    /**
     * When true, the back button calls Activity_.onBackPressed instead of asking for the
     * account-choose screen.
     */
    public boolean isBackExit = false;

    /**
     * The default only logs the error code, message and account. initv2 replaces it with the
     * listener from its BoilerplateFragment.
     */
    public LoginListener LoginListener_root = new LoginListener()
    {
        @Override
        public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount)
        {
            CfgIsdk.LogCfgIsdk("FragmentSwitchAccount onLoginComplete ");
            CfgIsdk.LogCfgIsdk("aMessage " + aMessage);
            CfgIsdk.LogCfgIsdk("aAccount " + aAccount);
            CfgIsdk.LogCfgIsdk("aErrorCode " + aErrorCode);
        }
    };
    /**
     * The default does nothing, so under init every screen request from this fragment goes
     * nowhere. initv2 replaces it.
     */
    public InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk()
    {
        @Override
        public void onCallbackSdk(BoilerplateMain BoilerplateMain_)
        {
        }
        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_)
        {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle_ = savedInstanceState;
        return onCreateView_p(inflater, container, savedInstanceState);
    }


    /**
     * First logs out any current Facebook session. It then creates a fresh CallbackManager, asks
     * for the email and public_profile read permissions from Activity_, and registers a callback
     * that only logs success, cancel or error.
     */
    public void login_fb()
    {

        LoginManager.getInstance().logOut();
        CallbackManager_fb = CallbackManager.Factory.create();
        LoginManager instance = LoginManager.getInstance();
        final List<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("email");
        permissionNeeds.add("public_profile");
        instance.logInWithReadPermissions(Activity_, permissionNeeds);
        instance.registerCallback(
                CallbackManager_fb, new FacebookCallback<LoginResult>()
                {
                    @Override
                    public void onSuccess(LoginResult loginResult)
                    {
                        CfgIsdk.LogCfgIsdk("c loginResult loginResult ");
                        Log.v("/b/", "1");
                    }

                    @Override
                    public void onCancel()
                    {
                        CfgIsdk.LogCfgIsdk("c facebooklogin onCancel ");
                        Log.v("/b/", "11");
                    }

                    @Override
                    public void onError(FacebookException e)
                    {
                        CfgIsdk.LogCfgIsdk("c facebooklogin onError ");
                        Log.v("/b/", "111");
                    }
                }
        );

    }


    public View onCreateView_p(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        
        // CfgIsdk.f_playfun_autor picks the alternate layout. Both layouts must contain the
        // btn_google, btn_facebook, btn_back and btn_garvitia ids, because findViewById results
        // are used without checks.
        view = inflater.inflate(CfgIsdk.f_playfun_autor ? R.layout.fragment_switch_account_pf : R.layout.fragment_switch_account, null);

        view.findViewById(R.id.btn_google).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap builds a new BoilerplateAPI, and the outcome comes back through
                // LoginListener_root.
                BoilerplateAPI BoilerplateAPI_ = BoilerplateAPI.init();
                AccountManager.getInstance().doGoogleLogin(Activity_, BoilerplateAPI_, LoginListener_root);
            }
        });
        
        view.findViewById(R.id.btn_facebook).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CfgIsdk.LogCfgIsdk("FragmentSwitchAccount btn_facebook");

                // With CfgIsdk.f_facebook_autoreg_fix, one tap first asks the host for the
                // login-continue screen and then still starts the Facebook login.
                if (CfgIsdk.f_facebook_autoreg_fix)
                {
                    BoilerplateMain BoilerplateMain_tmp = new BoilerplateMain();
                    BoilerplateMain_tmp.flag = "toFragmentLoginContinue";
                    InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_tmp);
                }
                BoilerplateAPI BoilerplateAPI_ = BoilerplateAPI.init();
                AccountManager.getInstance().doFacebookLogin(Activity_, BoilerplateAPI_, LoginListener_root);
            }
        });
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                 // Exit mode hands back handling to the activity and skips the screen request.
                 if(isBackExit){
                     Activity_.onBackPressed();
                    return;
                }
                BoilerplateMain BoilerplateMain_tmp = new BoilerplateMain();
                BoilerplateMain_tmp.flag = "toFragmentAccountChoose";
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_tmp);
            }
        });

        //btn_garvitia
        view.findViewById(R.id.btn_garvitia).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BoilerplateMain BoilerplateMain_tmp = new BoilerplateMain();
                BoilerplateMain_tmp.flag = "toFragmentLoginGarvitia";
                // flag2 tells the Garvitia login screen that it was opened from here.
                BoilerplateMain_tmp.flag2 = "isBackExit";
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_tmp);
            }
        });
        
        
        return view;
    }

    /**
     * Sets only Activity_. Both listeners keep their defaults.
     */
    public static FragmentSwitchAccount init(Activity Activity_)
    {

        FragmentSwitchAccount FragmentSwitchAccount_ = new FragmentSwitchAccount();
        FragmentSwitchAccount_.Activity_ = Activity_;

        return FragmentSwitchAccount_;

    }

    /**
     * BoilerplateFragment_ must be non-null. Its callback and login listener replace the defaults
     * exactly as given, null included, with no fallback.
     */
    public static FragmentSwitchAccount initv2(Activity Activity_, BoilerplateFragment BoilerplateFragment_)
    {
        FragmentSwitchAccount FragmentSwitchAccount_ = new FragmentSwitchAccount();
        FragmentSwitchAccount_.Activity_ = Activity_;
        FragmentSwitchAccount_.InterfaceCallbackSdk_root = BoilerplateFragment_.InterfaceCallbackSdk_;
        FragmentSwitchAccount_.LoginListener_root = BoilerplateFragment_.LoginListener_;

        return FragmentSwitchAccount_;

    }

}
