package custom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.RequestListener;

/**
 * Forgot-password form: sends the email to AccountManager.doForgotPassword and reports the result
 * to RequestListener_root. Back returns to the Garvitia login screen.
 */
public class FragmentPassword extends Fragment {
    public Activity Activity_;
    View view;
    EditText emailText = null;
    /**
     * Email restored after recreation. It is written into the field when the view is built.
     */
    String email = "";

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
            CfgIsdk.LogCfgIsdk("FragmentPassword onRequestComplete " + aErrorCode + " " + aMessage);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_password, null);

        emailText = view.findViewById(R.id.email_textfield);
        emailText.setText(email);

        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doForgotPassword();
            }
        });
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toFragmentLoginGarvitia"));
            }
        });
        return view;
    }

    /**
     * Empty first, then format, one alert per failure; the request goes out only when both pass.
     */
    void doForgotPassword() {
        String email_s = emailText.getText().toString();
        if (email_s.isEmpty()) {
            AlertActivity.startActivity(Activity_, Activity_.getString(R.string.email_must_be_filled));
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email_s).matches()) {
            AlertActivity.startActivity(Activity_, Activity_.getString(R.string.email_is_invalid));
            return;
        }
        AccountManager.getInstance().doForgotPassword(Activity_, email_s, RequestListener_root);
    }

    /**
     * The form state for the host's onSaveInstanceState: the email typed so far.
     */
    public BoilerplateFragment BoilerplateFragment_onSaveInstanceState() {
        BoilerplateFragment BoilerplateFragment_ = BoilerplateFragment.init();
        if (emailText != null) {
            email = emailText.getText().toString();
        }
        BoilerplateFragment_.email = email;
        return BoilerplateFragment_;
    }

    /**
     * Reads back what BoilerplateFragment.setBundle saved; call it before the view is built.
     */
    public void BoilerplateFragment_onRestoreInstanceState(Bundle savedInstanceState) {
        String email_s = savedInstanceState.getString("email");
        if (email_s != null) {
            email = email_s;
        }
    }

    public static FragmentPassword init(Activity Activity_) {
        FragmentPassword FragmentPassword_ = new FragmentPassword();
        FragmentPassword_.Activity_ = Activity_;
        return FragmentPassword_;
    }

    /**
     * Takes the router and the request listener from BoilerplateFragment_, which must be non-null.
     */
    public static FragmentPassword initv2(Activity Activity_, BoilerplateFragment BoilerplateFragment_) {
        FragmentPassword FragmentPassword_ = init(Activity_);
        FragmentPassword_.InterfaceCallbackSdk_root = BoilerplateFragment_.InterfaceCallbackSdk_;
        FragmentPassword_.RequestListener_root = BoilerplateFragment_.RequestListener_;
        return FragmentPassword_;
    }
}
