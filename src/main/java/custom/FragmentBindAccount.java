package custom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.RequestListener;

/**
 * Binds the account in hand (userIdAlpha/tokenAlpha, or the last user when none is given) to a
 * Garvitia account through the register form in binding mode, or to Facebook or Google. Bind
 * results go to RequestListener_root.
 */
public class FragmentBindAccount extends Fragment {
    public Activity Activity_;
    View view;

    public String userIdAlpha = "";
    public String userNameAlpha = "";
    public String tokenAlpha = "";
    /**
     * Back leaves the host activity instead of returning to the bind alert.
     */
    public boolean isBackToOnBackPressed = false;
    /**
     * Opened from the bind alert; handed on to the register form so its back comes here again.
     */
    public boolean is_fromBindAlert = false;

    public InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
        }

        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_) {
        }
    };
    public RequestListener RequestListener_root = new RequestListener() {
        @Override
        public void onRequestComplete(int aErrorCode, String aMessage) {
            CfgIsdk.LogCfgIsdk("FragmentBindAccount onRequestComplete " + aErrorCode + " " + aMessage);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bind_account, null);

        view.findViewById(R.id.btn_garvitia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoilerplateMain BoilerplateMain_tmp = BoilerplateMain.init().setFlag("toFragmentRegister");
                BoilerplateMain_tmp.isBinding = true;
                BoilerplateMain_tmp.is_fromBindAlert = is_fromBindAlert;
                BoilerplateMain_tmp.userId = userIdAlpha;
                BoilerplateMain_tmp.username = userNameAlpha;
                BoilerplateMain_tmp.token = tokenAlpha;
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_tmp);
            }
        });
        view.findViewById(R.id.btn_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager.getInstance().doBindWithFacebook(Activity_, bindUser(), RequestListener_root);
            }
        });
        view.findViewById(R.id.btn_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager.getInstance().doBindWithGoogle(Activity_, bindUser(), RequestListener_root);
            }
        });
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag(isBackToOnBackPressed ? "toOnBackPressed" : "toFragmentBindAlert"));
            }
        });

        setButtonApi();
        return view;
    }

    /**
     * The account to bind. Null, like one without an id, lets AccountManager take the last user.
     */
    BoilerplateMain bindUser() {
        if (TextUtils.isEmpty(userIdAlpha)) {
            return null;
        }
        BoilerplateMain BoilerplateMain_tmp = BoilerplateMain.init();
        BoilerplateMain_tmp.userId = userIdAlpha;
        BoilerplateMain_tmp.token = tokenAlpha;
        return BoilerplateMain_tmp;
    }

    /**
     * Disables the button of every service the last user is already bound to. Before the view
     * exists it does nothing; the view runs it when it is built. A failure, such as a null
     * Activity_ on an instance the system re-created, is swallowed and leaves the buttons as they
     * are.
     */
    public void setButtonApi() {
        try {
            if (view == null) {
                return;
            }
            SharedPreferencesManager SharedPreferencesManager_ = SharedPreferencesManager.getInstance(Activity_);
            view.findViewById(R.id.btn_garvitia).setEnabled(!SharedPreferencesManager_.isLastUserBoundWithGarvitia());
            view.findViewById(R.id.btn_facebook).setEnabled(!SharedPreferencesManager_.isLastUserBoundWithFacebook());
            view.findViewById(R.id.btn_google).setEnabled(!SharedPreferencesManager_.isLastUserBoundWithGoogle());
        } catch (Exception e) {
            CfgIsdk.LogCfgIsdk("FragmentBindAccount setButtonApi E " + e);
        }
    }

    public static FragmentBindAccount init(Activity Activity_) {
        FragmentBindAccount FragmentBindAccount_ = new FragmentBindAccount();
        FragmentBindAccount_.Activity_ = Activity_;
        return FragmentBindAccount_;
    }
}
