/*
 * Shows a username and password form and turns each button into either a login request or a
 * routing message. Each screen change is sent as a BoilerplateMain whose flag names the target,
 * through InterfaceCallbackSdk_root. The default router ignores every message, so a host must
 * assign its own before the buttons do anything. Activity_ must be set, as init does, before
 * doLogin runs, because the alerts and the AccountManager call both use it. The login outcome goes
 * to LoginListener_root, whose default only logs it.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

/**
 * Garvitia username/password login. The result goes to LoginListener_root; the screen also leads
 * to the register and forgot-password screens. Back returns to the screen that opened it, as told
 * by isfromMainLoginSDK and iskeepFragmentSwitchAccount.
 */
public class FragmentLoginGarvitia extends Fragment {
    /**
     * Host activity, used as the context for the alerts and the login request; it stays null
     * unless set, as init does.
     */
    public Activity Activity_;
    View view;
    EditText usernameText = null, passwordText = null;

    /**
     * Opened from the main login menu: back goes there.
     */
    public boolean isfromMainLoginSDK = false;
    /**
     * Opened from the switch-account screen: back re-shows that same instance.
     */
    public boolean iskeepFragmentSwitchAccount = false;

    /**
     * Default router ignores both calls, so the register, forgot-password and back taps have no
     * effect until a host replaces it.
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
     * Default outcome handler only writes the error code and message to the log; nothing uses the
     * returned Account unless a host replaces this listener.
     */
    public LoginListener LoginListener_root = new LoginListener() {
        @Override
        public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount) {
            CfgIsdk.LogCfgIsdk("FragmentLoginGarvitia onLoginComplete " + aErrorCode + " " + aMessage);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // container; the caller attaches the returned view.
        view = inflater.inflate(R.layout.fragment_login_garvitia, null);

        // The fields are kept so doLogin can read the typed text later; they are only set here, so
        // doLogin relies on onCreateView having run first.
        usernameText = view.findViewById(R.id.username_textfield);
        passwordText = view.findViewById(R.id.password_textfield);

        view.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        view.findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toFragmentRegister"));
            }
        });
        view.findViewById(R.id.btn_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toFragmentPassword"));
            }
        });
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back target starts as toFragmentAccountChoose. iskeepFragmentSwitchAccount is
                // checked before isfromMainLoginSDK, so it wins when both are true, and only that
                // case sets flag2. Example: with both true, the message carries flag
                // toFragmentSwitchAccount and flag2 iskeepFragmentSwitchAccount.
                BoilerplateMain BoilerplateMain_tmp = BoilerplateMain.init().setFlag("toFragmentAccountChoose");
                if (iskeepFragmentSwitchAccount) {
                    BoilerplateMain_tmp.flag = "toFragmentSwitchAccount";
                    BoilerplateMain_tmp.flag2 = "iskeepFragmentSwitchAccount";
                } else if (isfromMainLoginSDK) {
                    BoilerplateMain_tmp.flag = "toFragmentMainLoginSDK";
                }
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_tmp);
            }
        });
        return view;
    }

    /**
     * Both fields must be filled, one alert per failure; then the login request goes out.
     */
    void doLogin() {
        // An empty field gives an empty string here, so isEmpty is the only test; text made only
        // of spaces passes and is sent as typed.
        String username = usernameText.getText().toString();
        String password = passwordText.getText().toString();
        // The username is checked first, so with both fields empty only the username alert shows
        // and the password is never looked at.
        if (username.isEmpty()) {
            AlertActivity.startActivity(Activity_, Activity_.getString(R.string.username_must_be_filled));
            return;
        }
        if (password.isEmpty()) {
            AlertActivity.startActivity(Activity_, Activity_.getString(R.string.password_must_be_filled));
            return;
        }
        // Each request gets a fresh BoilerplateAPI.init(); the result arrives later through
        // LoginListener_root, not as a return value.
        AccountManager.getInstance().doLogin(Activity_, username, password, BoilerplateAPI.init(), LoginListener_root);
    }

    /**
     * Sets Activity_ on an instance made through the no-argument constructor that a Fragment
     * needs; the flags and listeners keep their defaults and are set by the caller afterwards.
     */
    public static FragmentLoginGarvitia init(Activity Activity_) {
        FragmentLoginGarvitia FragmentLoginGarvitia_ = new FragmentLoginGarvitia();
        FragmentLoginGarvitia_.Activity_ = Activity_;
        return FragmentLoginGarvitia_;
    }
}
