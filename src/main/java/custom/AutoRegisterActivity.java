/*
 * Runs the login and registration flow inside one activity by swapping screen fragments in a
 * single FrameLayout container. Fragments report back through InterfaceCallbackSdk_, passing a
 * BoilerplateMain whose flag names the next screen, and through LoginListener_ and
 * RequestListener_, which receive login and request results. onCreate picks the first screen from
 * intent extras and stored preferences, and the static startActivity builds those extras. Every
 * screen change goes through replaceFragment, which records the screen name in lastFragment.
 * Instance-state saving and restoring use that name, and RequestListener_ uses it to choose its
 * success message.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.model.Account;

/**
 * Fragments are created and wired with this activity's listeners before each replaceFragment call,
 * so results from any screen come back to the same three listeners.
 */
public class AutoRegisterActivity extends AppCompatActivity {
    /**
     * Set to true in onCreate only when the "isAutoRegisterTheme" extra is exactly "1"; it makes
     * onCreate open the main login menu instead of the terms or continue screen.
     */
    public boolean isAutoRegisterTheme = false;

    /**
     * Both fields are overwritten on every replaceFragment call, and each transaction is committed
     * within that call.
     */
    FragmentManager fragmentManagerG;
    FragmentTransaction fragmentTransactionG;

    /**
     * Looked up in onCreate; when the layout has no such view, onCreate returns before any screen
     * is shown.
     */
    FrameLayout FrameLayout_;
    /**
     * Null until onCreate assigns it, which is why the field initializers below pass
     * AutoRegisterActivity.this instead.
     */
    Activity Activity_;

    public InterfaceCallbackSdk InterfaceCallbackSdk_setFlag = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(final BoilerplateMain BoilerplateMain_) {

        }

        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_) {

        }
    };

    /**
     * Routes fragment requests to screens by BoilerplateMain.flag. An unknown flag does nothing,
     * and the branches that read flag2 call equals on it, so a sender using those flags must set
     * flag2.
     */
    InterfaceCallbackSdk InterfaceCallbackSdk_ = new InterfaceCallbackSdk() {

        @Override
        public void onCallbackSdk(final BoilerplateMain BoilerplateMain_) {
            // The routing is posted to the UI thread so that fragment transactions run on the main
            // thread even when a network callback thread reports.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (BoilerplateMain_ == null) {
                        return;
                    }
                    // Each branch that builds a fresh fragment wires its listeners through the
                    // matching _config or _init method before replaceFragment, so the new screen
                    // reports back here.
                    if (BoilerplateMain_.flag.equals("toFragmentAccountChoose")) {
                        FragmentAccountChoose_ = FragmentAccountChoose.init(Activity_);
                        FragmentAccountChoose_config();
                        replaceFragment(FragmentAccountChoose_, id_FrameLayout_, "FragmentAccountChoose");
                    } else if (BoilerplateMain_.flag.equals("toFragmentSwitchAccount")) {
                        // "iskeepFragmentSwitchAccount" shows the existing instance again and
                        // keeps its state; any other flag2 builds a new one.
                        if (BoilerplateMain_.flag2.equals("iskeepFragmentSwitchAccount")) {
                            replaceFragment(FragmentSwitchAccount_, id_FrameLayout_, "FragmentSwitchAccount");
                        } else {
                            FragmentSwitchAccount_ = FragmentSwitchAccount.init(Activity_);
                            FragmentSwitchAccount_config();
                            replaceFragment(FragmentSwitchAccount_, id_FrameLayout_, "FragmentSwitchAccount");
                        }
                    } else if (BoilerplateMain_.flag.equals("toFragmentLoginContinue")) {
                        FragmentLoginContinue_init();
                        replaceFragment(FragmentLoginContinue_, id_FrameLayout_, "FragmentLoginContinue");
                        // The timer is configured after the fragment is placed. isTimer true
                        // starts the continue countdown and false stops it.
                        FragmentLoginContinue_config_timer(BoilerplateMain_.isTimer);
                    } else if (BoilerplateMain_.flag.equals("toFragmentBindAccount")) {
                        FragmentBindAccount_ = FragmentBindAccount.init(Activity_);
                        // The user identity from the message is copied into the new bind screen;
                        // the "fromBindAlert" branch below also sets is_fromBindAlert and copies
                        // the same three values again.
                        FragmentBindAccount_.userIdAlpha = BoilerplateMain_.userId;
                        FragmentBindAccount_.userNameAlpha = BoilerplateMain_.username;
                        FragmentBindAccount_.tokenAlpha = BoilerplateMain_.token;
                        if (BoilerplateMain_.flag2.equals("fromOnBackPressed")) {
                            FragmentBindAccount_.isBackToOnBackPressed = true;
                        } else if (BoilerplateMain_.flag2.equals("fromBindAlert")) {
                            FragmentBindAccount_.is_fromBindAlert = true;

                            if (CfgIsdk.f_bind_now_fix) {
                                CfgIsdk.LogCfgIsdk("FragmentBindAccount setButtonApi 2202 Cheeki Breeki iv Damke BoilerplateMain_.username " + BoilerplateMain_.username);
                            }

                            FragmentBindAccount_.userNameAlpha = BoilerplateMain_.username;
                            FragmentBindAccount_.tokenAlpha = BoilerplateMain_.token;
                            FragmentBindAccount_.userIdAlpha = BoilerplateMain_.userId;
                        }
                        FragmentBindAccount_config();
                        replaceFragment(FragmentBindAccount_, id_FrameLayout_, "FragmentBindAccount");
                    } else if (BoilerplateMain_.flag.equals("toFragmentMainLoginSDK")) {
                        FragmentMainLoginSDK_init();
                        replaceFragment(FragmentMainLoginSDK_, id_FrameLayout_, "FragmentMainLoginSDK");
                    } else if (BoilerplateMain_.flag.equals("toFragmentBindAlert")) {
                        FragmentBindAlert_config();
                        replaceFragment(FragmentBindAlert_, id_FrameLayout_, "FragmentBindAlert");
                    } else if (BoilerplateMain_.flag.equals("toFragmentLoginGarvitia")) {
                        // This screen reuses the instance made at construction and only has its
                        // listeners rewired. The two flag2 checks are separate, but flag2 can
                        // equal only one of the values, so at most one mark is set.
                        FragmentLoginGarvitia_config();
                        if (BoilerplateMain_.flag2.equals("fromMainLoginSDK")) {
                            FragmentLoginGarvitia_.isfromMainLoginSDK = true;
                        }
                        if (BoilerplateMain_.flag2.equals("isBackExit")) {
                            FragmentLoginGarvitia_.iskeepFragmentSwitchAccount = true;
                        }

                        replaceFragment(FragmentLoginGarvitia_, id_FrameLayout_, "FragmentLoginGarvitia");
                    } else if (BoilerplateMain_.flag.equals("toFragmentRegister")) {
                        FragmentRegister_ = FragmentRegister.init(Activity_);
                        FragmentRegister_config();
                        // isBinding defaults to false and is_fromBindAlert is copied only for a
                        // binding request. The register success path in RequestListener_ reads
                        // isBinding.
                        FragmentRegister_.isBinding = false;
                        if (BoilerplateMain_.isBinding) {
                            FragmentRegister_.isBinding = true;
                            FragmentRegister_.is_fromBindAlert = BoilerplateMain_.is_fromBindAlert;
                        }
                        FragmentRegister_.userNameAlpha = BoilerplateMain_.username;
                        FragmentRegister_.tokenAlpha = BoilerplateMain_.token;
                        FragmentRegister_.userIdAlpha = BoilerplateMain_.userId;
                        replaceFragment(FragmentRegister_, id_FrameLayout_, "FragmentRegister");
                    } else if (BoilerplateMain_.flag.equals("toFragmentPassword")) {
                        FragmentPassword_init();
                        replaceFragment(FragmentPassword_, id_FrameLayout_, "FragmentPassword");
                    } else if (BoilerplateMain_.flag.equals("toLoginPlayNow")) {
                        // playnow_login does not read its argument, so null is passed.
                        playnow_login(null);
                    } else if (BoilerplateMain_.flag.equals("toOnBackPressed")) {
                        // Posting again makes the back press run after the current routing
                        // runnable has finished.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onBackPressed();
                            }});
                    }
                }
            });
        }

        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_) {

        }
    };

    /**
     * Receives login results from every screen wired with it. An error code of 1 means success and
     * any other value is a failure.
     */
    public LoginListener LoginListener_ = new LoginListener() {
        @Override
        public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount) {
            // The loading indicator is stopped before anything else, so it closes on success, on
            // failure and on an exception alike.
            Loading2Activity.stopLoading();

            CfgIsdk.LogCfgIsdk("AutoRegisterActivity LoginListener_ onLoginComplete ");

            CfgIsdk.LogCfgIsdk("aMessage " + aMessage);
            CfgIsdk.LogCfgIsdk("aAccount " + aAccount);
            CfgIsdk.LogCfgIsdk("aErrorCode " + aErrorCode);

            // String.valueOf on a null String yields "null", so without this the failure alert
            // would show the word "null" instead of an empty message.
            if (aMessage == null) {
                aMessage = "";
            }

            try {

                CfgIsdk.LogCfgIsdk( "f_facebook_bind_error 2565 Activity_ Alpha " + Activity_);

                // A failure comes with a null account, so it is logged without dereferencing it.
                CfgIsdk.LogCfgIsdk( "f_facebook_bind_error 1233 " + aAccount);
                if (aErrorCode == 1) {
                    // On success the account id is stored and the account data are saved before
                    // any screen closes.
                    CfgIsdk.setget_preference_str(String.valueOf(aAccount.getId()), Activity_, CfgIsdk.set_id, "game_idCheck6675s2");

                    if (CfgIsdk.f_auto_register_data) {
                        CfgIsdk.LogCfgIsdk( "f_auto_register_data 1233 bug here " );
                    }


                    CfgIsdk.setDataAccountAutor(aAccount, Activity_);

                    // An unsecured account (getIsSecured() == 0) also gets an alert with the
                    // server message. It is reported to the remote interface with a fixed code of
                    // 1, while a secured account is reported with aErrorCode, which is also 1 on
                    // this path. Both branches then offer the user settings and close the
                    // activity.
                    if (aAccount.getIsSecured() == 0) {

                        AlertActivity.startActivity(Activity_, String.valueOf(aMessage));
                        if (Garvitia.InterfaceActivityRemote_ != null) {
                            Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(1, aAccount);
                        }

                        floating_show_autor();

                        CfgIsdk.LogCfgIsdk( "f_facebook_bind_error 2565 Activity_ " + Activity_);

                        // The back press is posted to the UI thread because this listener may be
                        // called from another thread; with no back stack it finishes the activity.
                        Activity_.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Activity_.onBackPressed();
                            }
                        });
                    } else {
                        if (Garvitia.InterfaceActivityRemote_ != null) {
                            Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(aErrorCode, aAccount);
                        }


                        floating_show_autor();

                        Activity_.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Activity_.onBackPressed();
                            }
                        });
                    }


                    // When f_AutoRegisterActivity_autoclose is set, a further back press is queued
                    // after the one posted above.
                    if (CfgIsdk.f_AutoRegisterActivity_autoclose) {
                        Activity_.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Activity_.onBackPressed();
                            }
                        });
                    }

                } else {
                    CfgIsdk.LogCfgIsdk( "onLoginComplete GarvitiaLoginChannelViewController POP 1");
                    AlertActivity.startActivity(Activity_, String.valueOf(aMessage));
                }
            } catch (Exception e) {
                CfgIsdk.LogCfgIsdk( "onLoginComplete GarvitiaLoginChannelViewController POP 3");
                aMessage = "Login Failed";
                AlertActivity.startActivity(Activity_, String.valueOf(aMessage));
            }
        }

    };


    /**
     * Created when the activity object is constructed, so the null check in RequestListener_
     * passes from the start; the router replaces it when the bind screen is shown.
     */
    FragmentBindAccount FragmentBindAccount_ = FragmentBindAccount.init(AutoRegisterActivity.this);

    /**
     * Stays null until FragmentBindAlert_config creates an instance.
     */
    FragmentBindAlert FragmentBindAlert_;

    /**
     * Receives results of non-login requests such as binding and password recovery. Code 1 is
     * success.
     */
    public RequestListener RequestListener_ = new RequestListener() {
        @Override
        public void onRequestComplete(int aErrorCode, String aMessage) {
            Loading2Activity.stopLoading();

            CfgIsdk.LogCfgIsdk( "AutoRegisterActivity RequestListener DV");
            CfgIsdk.LogCfgIsdk( "AutoRegisterActivity onRequestComplete ");

            CfgIsdk.LogCfgIsdk("aMessage " + aMessage);
            CfgIsdk.LogCfgIsdk("aErrorCode " + aErrorCode);

            if (aErrorCode == 1) {
                // A successful bind made from the register screen sends that screen back through
                // its backButton.
                if (FragmentRegister_ != null) {
                    if (FragmentRegister_.isBinding) {
                        CfgIsdk.LogCfgIsdk("FragmentRegister_ OII userIdAlpha  " + FragmentRegister_.userIdAlpha);
                        CfgIsdk.LogCfgIsdk("FragmentRegister_ OII  userNameAlpha " + FragmentRegister_.userNameAlpha);
                        FragmentRegister_.backButton();
                    }
                }
                if (FragmentBindAccount_ != null) {

                    CfgIsdk.LogCfgIsdk("FragmentRegister_ OII userIdAlpha  " + FragmentBindAccount_.userIdAlpha);
                    CfgIsdk.LogCfgIsdk("FragmentRegister_ OII  userNameAlpha " + FragmentBindAccount_.userNameAlpha);
                    FragmentBindAccount_.setButtonApi();
                }

                // lastFragment chooses the text: if the last shown screen was "FragmentPassword",
                // the forgot-password message appears, and any other screen gets the
                // binding-success message.
                AlertActivity.startActivity(Activity_, String.valueOf(Activity_.getString(lastFragment.equals("FragmentPassword") ? R.string.forgot_password_has_been_sent : R.string.account_binding_successful)));
            } else {
                // When f_userReadBugFixAutor is set, failures end here without an alert.
                if (CfgIsdk.f_userReadBugFixAutor) {
                    return;
                }
                AlertActivity.startActivity(Activity_, String.valueOf(aMessage));
            }
        }
    };


    /**
     * Holds 0 until onCreate assigns the container id, so screens shown before that would target
     * id 0.
     */
    int id_FrameLayout_ = 0;

    /**
     * getStringExtra returns null when the extra is missing, so this can become null after
     * onCreate even though it starts as "".
     */
    public String bundle_isForcedLoginForm = "";

    String bundle_isAutoRegisterTheme_s;

    /**
     * These instances exist from construction; the matching _init methods replace them with
     * instances built through initv2 that carry a BoilerplateFragment with this activity's
     * listeners.
     */
    FragmentTnc FragmentTnc_ = FragmentTnc.init(AutoRegisterActivity.this);

    FragmentRegister FragmentRegister_ = FragmentRegister.init(AutoRegisterActivity.this);

    FragmentPassword FragmentPassword_ = FragmentPassword.init(AutoRegisterActivity.this);

    FragmentAccountChoose FragmentAccountChoose_ = FragmentAccountChoose.init(AutoRegisterActivity.this);

    FragmentLoginContinue FragmentLoginContinue_ = FragmentLoginContinue.init(AutoRegisterActivity.this);

    FragmentSwitchAccount FragmentSwitchAccount_ = FragmentSwitchAccount.init(AutoRegisterActivity.this);

    FragmentLoginGarvitia FragmentLoginGarvitia_ = FragmentLoginGarvitia.init(AutoRegisterActivity.this);

    /**
     * Null until FragmentMainLoginSDK_init runs.
     */
    FragmentMainLoginSDK FragmentMainLoginSDK_;

    /**
     * The terms screen gets only the routing callback, so it can move to another screen but has no
     * login or request listener.
     */
    void FragmentTnc_init() {
        BoilerplateFragment BoilerplateFragment_ = BoilerplateFragment.init();
        BoilerplateFragment_.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;

        FragmentTnc_ = FragmentTnc.initv2(AutoRegisterActivity.this, BoilerplateFragment_);
    }

    /**
     * Gives the register screen all three listeners. The router's "toFragmentRegister" path builds
     * with init and FragmentRegister_config instead.
     */
    void FragmentRegister_init() {

        BoilerplateFragment BoilerplateFragment_ = BoilerplateFragment.init();
        BoilerplateFragment_.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;
        BoilerplateFragment_.LoginListener_ = LoginListener_;
        BoilerplateFragment_.RequestListener_ = RequestListener_;
        FragmentRegister_ = FragmentRegister.initv2(AutoRegisterActivity.this, BoilerplateFragment_);

    }

    /**
     * Password requests come back through RequestListener_, where lastFragment being
     * "FragmentPassword" selects the forgot-password message.
     */
    void FragmentPassword_init() {

        BoilerplateFragment BoilerplateFragment_ = BoilerplateFragment.init();
        BoilerplateFragment_.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;
        BoilerplateFragment_.RequestListener_ = RequestListener_;
        FragmentPassword_ = FragmentPassword.initv2(AutoRegisterActivity.this, BoilerplateFragment_);

    }

    /**
     * Uses Activity_, so it must run after onCreate has assigned it.
     */
    void FragmentLoginContinue_init() {

        BoilerplateFragment BoilerplateFragment_ = BoilerplateFragment.init();
        BoilerplateFragment_.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;
        BoilerplateFragment_.LoginListener_ = LoginListener_;
        FragmentLoginContinue_ = FragmentLoginContinue.initv2(Activity_, BoilerplateFragment_);
    }

    /**
     * Like FragmentLoginContinue_init, this depends on Activity_ being assigned first.
     */
    void FragmentSwitchAccount_init() {

        BoilerplateFragment BoilerplateFragment_ = BoilerplateFragment.init();
        BoilerplateFragment_.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;
        BoilerplateFragment_.LoginListener_ = LoginListener_;
        FragmentSwitchAccount_ = FragmentSwitchAccount.initv2(Activity_, BoilerplateFragment_);

    }

    /**
     * The _config methods rewire an existing instance through its *_root fields instead of a
     * BoilerplateFragment; the router calls them before replaceFragment.
     */
    void FragmentLoginGarvitia_config() {

        FragmentLoginGarvitia_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentLoginGarvitia_.LoginListener_root = LoginListener_;

    }

    void FragmentRegister_config() {

        FragmentRegister_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentRegister_.RequestListener_root = RequestListener_;
        FragmentRegister_.LoginListener_root = LoginListener_;


    }

    void FragmentBindAccount_init() {

    }

    void FragmentBindAccount_config() {

        FragmentBindAccount_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentBindAccount_.RequestListener_root = RequestListener_;

    }

    /**
     * Builds a fresh bind-alert instance on every call, so each visit starts without earlier
     * state.
     */
    void FragmentBindAlert_config() {

        FragmentBindAlert_ = FragmentBindAlert.init(AutoRegisterActivity.this);
        FragmentBindAlert_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentBindAlert_.LoginListener_root = LoginListener_;
    }

    void FragmentLoginContinue_config() {

        FragmentLoginContinue_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentLoginContinue_.LoginListener_root = LoginListener_;
    }

    void FragmentSwitchAccount_config() {

        FragmentSwitchAccount_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentSwitchAccount_.LoginListener_root = LoginListener_;
    }

    void FragmentAccountChoose_config() {

        FragmentAccountChoose_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
    }

    /**
     * Chooses and shows the first screen; all setup after setContentView is wrapped so that an
     * exception is logged instead of crashing the launch.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        CfgIsdk.LogCfgIsdk( "AutoRegisterActivity onCreate");

        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_autoreg);

        CfgIsdk.LogCfgIsdk( "kbs123 3 0" );

        try {
            // Assigned first because the _init methods and listeners used below read Activity_.
            Activity_ = this;

            id_FrameLayout_ = R.id.FrameLayout_;

            try {
                bundle_isForcedLoginForm = getIntent().getStringExtra("bundle_isForcedLoginForm");

                bundle_isAutoRegisterTheme_s = getIntent().getStringExtra("isAutoRegisterTheme");
            } catch (Exception E_){

            }


            CfgIsdk.LogCfgIsdk("bundle_isForcedLoginForm " + bundle_isForcedLoginForm);

            CfgIsdk.LogCfgIsdk("bundle_isAutoRegisterTheme_s " + bundle_isAutoRegisterTheme_s);

            // The constant is placed first, so a missing (null) extra simply leaves the theme off.
            if ("1".equals(bundle_isAutoRegisterTheme_s)) {
                isAutoRegisterTheme = true;
            }

            FrameLayout_ = findViewById(id_FrameLayout_);

            if (FrameLayout_ == null) {

                return;
            }

            CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "auto_register7389349countdown");

            // Theme mode (white register) shows the full login menu.
            if(isAutoRegisterTheme) {
                FragmentMainLoginSDK_init();
                replaceFragment(FragmentMainLoginSDK_, id_FrameLayout_, "FragmentMainLoginSDK");
            }else {
                String strk_is_tnc_show = CfgIsdk.setget_preference_str("", Activity_.getApplicationContext(), CfgIsdk.get_id, "is_tnc67327432show");

                // Terms screen is shown until the user has agreed to it
                if (strk_is_tnc_show.equals("1")) {
                    final String strk_agree = CfgIsdk.setget_preference_str("", Activity_.getApplicationContext(), CfgIsdk.get_id, "agree523f33btn");
                    // For example, a show value of "1" with an agree value of "" displays the
                    // terms and returns before the continue screen and its timer; once agree is
                    // "1", the flow falls through to the continue screen.
                    if (!strk_agree.equals("1")) {
                        FragmentTnc_init();
                        replaceFragment(FragmentTnc_, id_FrameLayout_, "FragmentTnc");
                        return;
                    }
                }

                CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "auto_register7389349countdown");
                FragmentLoginContinue_init();
                replaceFragment(FragmentLoginContinue_, id_FrameLayout_, "FragmentLoginContinue");
                // The countdown starts only after the continue screen has been placed.
                FragmentLoginContinue_config_timer(true);
            }

        } catch (Exception e) {
            CfgIsdk.LogCfgIsdk( "AutoRegisterActivity onCreate E12 " + e);
        }
    }

    /**
     * true starts FragmentLoginContinue_'s continue timer and false stops it.
     */
    void FragmentLoginContinue_config_timer(boolean start) {

        // FragmentLoginContinue_ is created at construction, so it is non-null here even before
        // FragmentLoginContinue_init runs.
        if (start) {
            FragmentLoginContinue_.btn_continue_timer();
        } else {
            FragmentLoginContinue_.btn_continue_timer_stop();
        }

    }

    /**
     * Every activity result is forwarded to the static remote interface when one is set, and any
     * exception it throws is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            if (Garvitia.InterfaceActivityRemote_ != null) {
                Garvitia.InterfaceActivityRemote_.onActivityResultSdk(requestCode, resultCode, data);
            }

        } catch (Exception E) {

        }

    }

    /**
     * Opens the user-settings screen only when the stored preference equals "1"; getInstance is
     * called before doUserSetting with this activity.
     */
    public void floating_show_autor() {
        final String strk_is_usersetting_show = CfgIsdk.setget_preference_str("", this, CfgIsdk.get_id, "is34234userset4354show");
        CfgIsdk.LogCfgIsdk("2314 strk_is_usersetting_show " + strk_is_usersetting_show);
        if (strk_is_usersetting_show.equals("1")) {


            Garvitia.getInstance(AutoRegisterActivity.this);
            Garvitia.doUserSetting(AutoRegisterActivity.this);
        }
    }

    /**
     * Logs in as a play-now user. If both the stored token and user id are non-empty, the existing
     * account is checked; otherwise a new play-now login is made. For example, token "abc" with an
     * empty user id gives hasPlayNowAccount false, so doPlayNowLogin runs.
     */
    public void playnow_login(final BoilerplateMain BoilerplateMain_) {

        String token = SharedPreferencesManager.getInstance(AutoRegisterActivity.this).getLastPlayNowToken();

        String userId = SharedPreferencesManager.getInstance(AutoRegisterActivity.this).getLastPlayNowUserId();

        boolean hasToken = !TextUtils.isEmpty(token);

        boolean hasUserId = !TextUtils.isEmpty(userId);

        boolean hasPlayNowAccount = false;

        if (hasToken && hasUserId) {
            hasPlayNowAccount = true;
        }


        // Carries the stored token and id to the check call; the username is left empty.
        BoilerplateMain BoilerplateMain_2 = BoilerplateMain.init();
        BoilerplateMain_2.token = token;
        BoilerplateMain_2.userId = userId;
        BoilerplateMain_2.username = "";

        if (hasPlayNowAccount) {
            AccountManager mAccountManager = AccountManager.getInstance();
            mAccountManager.doCheckLoginAutor(AutoRegisterActivity.this, new LoginListener() {
                @Override
                public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount) {
                    // Both callbacks store the raw result in CfgIsdk.BoilerplateAutor_ and then
                    // route to the bind alert; only this check path also saves the account data.
                    Loading2Activity.stopLoading();
                    CfgIsdk.BoilerplateAutor_ = BoilerplateAutor.init();
                    CfgIsdk.BoilerplateAutor_.data(aErrorCode, aMessage, aAccount);

                    CfgIsdk.setDataAccountAutor(aAccount, AutoRegisterActivity.this);

                    toFragmentBindAlert();
                }
            }, BoilerplateMain_2);
        } else {
            AccountManager mAccountManager = AccountManager.getInstance();
            mAccountManager.doPlayNowLogin(AutoRegisterActivity.this, new LoginListener() {
                @Override
                public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount) {
                    Loading2Activity.stopLoading();

                    CfgIsdk.BoilerplateAutor_ = BoilerplateAutor.init();
                    CfgIsdk.BoilerplateAutor_.data(aErrorCode, aMessage, aAccount);

                    toFragmentBindAlert();
                }
            });
        }

    }

    /**
     * Calls the router directly; the router posts its work to the UI thread, so this can be called
     * from a login callback thread.
     */
    public void toFragmentBindAlert() {
        BoilerplateMain BoilerplateMain_2 = new BoilerplateMain();
        BoilerplateMain_2.flag = "toFragmentBindAlert";
        InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain_2);
    }


    private void FragmentMainLoginSDK_init() {
        FragmentMainLoginSDK_ = FragmentMainLoginSDK.init(AutoRegisterActivity.this);
        FragmentMainLoginSDK_.LoginListener_root = LoginListener_;
        FragmentMainLoginSDK_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
    }

    private void FragmentAccountChoose_init() {
        FragmentAccountChoose_ = FragmentAccountChoose.init(AutoRegisterActivity.this);
        FragmentAccountChoose_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
    }

    /**
     * Name of the most recently requested screen. replaceFragment sets it, save and restore use
     * it, and RequestListener_ reads it.
     */
    String lastFragment = "";

    /**
     * Saves the current screen name; for the password screen, that fragment's fields are also
     * written into the same bundle. Exceptions while doing so are ignored.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        CfgIsdk.LogCfgIsdk( "kbs123 2 0" );

        savedInstanceState.putString("lastFragment", lastFragment);

        try {
            if (!TextUtils.isEmpty(lastFragment)) {
                if (lastFragment.equals("FragmentPassword")) {
                    BoilerplateFragment fragment = FragmentPassword_.BoilerplateFragment_onSaveInstanceState();

                    CfgIsdk.LogCfgIsdk("kbs123 2 email " + fragment.email);

                    fragment.setBundle(savedInstanceState);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Runs after onCreate, so the screen that onCreate chose is replaced by the one named in the
     * saved state.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        CfgIsdk.LogCfgIsdk( "kbs123 1 0" );
        lastFragment = savedInstanceState.getString("lastFragment");

        CfgIsdk.LogCfgIsdk("lastFragment p123 " + lastFragment);

        // The continue countdown is stopped first so it does not keep running under a restored
        // screen.
        if (FragmentLoginContinue_ != null) {
            FragmentLoginContinue_.btn_continue_timer_stop();
        }


        // An empty or unknown saved name leaves onCreate's screen in place.
        if (!TextUtils.isEmpty(lastFragment)) {

            if (lastFragment.equals("FragmentPassword")) {
                FragmentPassword_init();
                // The saved fields are put into the new password fragment before it is shown.
                FragmentPassword_.BoilerplateFragment_onRestoreInstanceState(savedInstanceState);
                replaceFragment(FragmentPassword_, id_FrameLayout_, "FragmentPassword");
            } else if (lastFragment.equals("FragmentRegister")) {
                FragmentLoginContinue_init();
                replaceFragment(FragmentLoginContinue_, id_FrameLayout_, "FragmentLoginContinue");
                FragmentLoginContinue_.btn_continue_timer_stop();
            } else if (lastFragment.equals("FragmentTnc")) {
                FragmentTnc_init();
                replaceFragment(FragmentTnc_, id_FrameLayout_, "FragmentTnc");
            } else if (lastFragment.equals("FragmentMainLoginSDK")) {
                FragmentMainLoginSDK_init();
                replaceFragment(FragmentMainLoginSDK_, id_FrameLayout_, "FragmentMainLoginSDK");
            } else if (lastFragment.equals("FragmentAccountChoose")) {
                FragmentAccountChoose_init();
                replaceFragment(FragmentAccountChoose_, id_FrameLayout_, "FragmentAccountChoose");
            } else if (lastFragment.equals("FragmentLoginContinue")) {
                FragmentLoginContinue_init();
                replaceFragment(FragmentLoginContinue_, id_FrameLayout_, "FragmentLoginContinue");
            } else if (lastFragment.equals("FragmentSwitchAccount")) {
                FragmentSwitchAccount_init();
                replaceFragment(FragmentSwitchAccount_, id_FrameLayout_, "FragmentSwitchAccount");
            } else if (lastFragment.equals("FragmentBindAccount")) {
                // The bind account screen is not restored
            } else if (lastFragment.equals("FragmentSwitchAccount")) {
                FragmentSwitchAccount_init();
                replaceFragment(FragmentSwitchAccount_, id_FrameLayout_, "FragmentSwitchAccount");
            }
        }

    }


    /**
     * The fragment is replaced without addToBackStack, so a back press finishes the activity
     * rather than returning to an earlier fragment. The commit allows state loss, so a screen
     * routed to after state is saved (a network answer while the app is in the background) is
     * still shown.
     */
    public void replaceFragment(Fragment fragment, int id_container, String flag) {
        try {
            // lastFragment is set before the transaction, so it names the requested screen even
            // when the commit throws and the exception is swallowed.
            lastFragment = flag;

            fragmentManagerG = getSupportFragmentManager();
            fragmentTransactionG = fragmentManagerG.beginTransaction();
            fragmentTransactionG.replace(id_container, fragment);
            fragmentTransactionG.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    /**
     * With no back stack, super finishes the activity; the countdown is then stopped so it does
     * not keep running after the activity closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();


        if (FragmentLoginContinue_ != null) {
            FragmentLoginContinue_.btn_continue_timer_stop();
        }

    }


    /**
     * Launches with no extras, so onCreate reads null for both and never takes the theme path; it
     * shows the terms or continue screen.
     */
    public static void startActivity_oldstartActivity(Activity aActivity, BoilerplateMain BoilerplateMain_) {

        try{

            CfgIsdk.setget_preference_str("",aActivity,CfgIsdk.set_id,"last778675fragment");

            Intent intent = new Intent(aActivity.getBaseContext(), AutoRegisterActivity.class);

            // FLAG_ACTIVITY_NEW_TASK lets the launch work from a context outside an existing task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            aActivity.startActivity(intent);

        } catch (Exception e) {
            CfgIsdk.LogCfgIsdk( "AutoRegisterActivity onCreate E " + e);
        }

    }



    /**
     * Launches the activity with the theme and forced-login extras taken from BoilerplateMain_.
     * For example, isAutoRegisterTheme "1" makes onCreate show the main login menu, and a null
     * BoilerplateMain_ sends "" for both extras, which leads to the terms or continue screen.
     */
    public static void startActivity(Activity aActivity, BoilerplateMain BoilerplateMain_) {
        try {

            CfgIsdk.setget_preference_str("",aActivity,CfgIsdk.set_id,"last778675fragment");

            Intent intent = new Intent(aActivity.getBaseContext(), AutoRegisterActivity.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String isForcedLoginForm = "";
            String isAutoRegisterTheme = "";
            if (BoilerplateMain_ != null) {

                isAutoRegisterTheme = BoilerplateMain_.isAutoRegisterTheme;
            }

            // The forced-login value is copied only when f_register_forced is set; otherwise an
            // empty string is sent.
            if (CfgIsdk.f_register_forced) {
                CfgIsdk.LogCfgIsdk("AccountManager f_register_forced ");
                if (BoilerplateMain_ != null) {
                    isForcedLoginForm = BoilerplateMain_.isAutoRegisterLogin;
                }
            }

            intent.putExtra("bundle_isForcedLoginForm", isForcedLoginForm);

            CfgIsdk.LogCfgIsdk("bundle_isAutoRegisterTheme_s startActivity bm  " + BoilerplateMain_);
            CfgIsdk.LogCfgIsdk("bundle_isAutoRegisterTheme_s startActivity  " + isAutoRegisterTheme);


            intent.putExtra("isAutoRegisterTheme", isAutoRegisterTheme);

            aActivity.startActivity(intent);


        } catch (Exception e) {
            CfgIsdk.LogCfgIsdk( "AutoRegisterActivity onCreate E " + e);
        }
    }

    /**
     * Returns a fixed name that does not change if the class is renamed.
     */
    public static String getActivityName_() {
        return "AutoRegisterActivity";
    }


}
