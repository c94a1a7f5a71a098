/*
 * Shows a form with username, password, confirm-password and email fields and an agreement check
 * mark. On submit it validates the fields and passes them to AccountManager, which either
 * registers a new account or binds an existing one. When flag_root matches BindingAutorActivity's
 * class name, onCreateView_p hands the wiring to onCreateView_pBindingAutorActivity, which always
 * binds and may take token and user id from stored preferences. Otherwise isBinding chooses
 * between bind and register. Navigation leaves through InterfaceCallbackSdk_root as a
 * BoilerplateMain carrying a flag. Form values survive recreation because set_onSaveInstanceState
 * writes them to a Bundle and set_onRestoreInstanceState stages them in
 * BoilerplateOnRestoreInstanceState_.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvitia.android.R;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.model.Account;

/**
 * Register form for an Garvitia account, also used to bind an existing account. flag_root picks the
 * screen wiring. isBinding picks whether submit registers or binds.
 */
public class FragmentRegister extends Fragment
{
    /**
     * Host activity, assigned in init and initv2. Alerts, resource lookups, requests, the web view
     * and resetForm all go through it.
     */
    public Activity Activity_;

    /**
     * Receives the outcome of each bind request. The default does nothing, and initv2 replaces it
     * when its BoilerplateFragment carries a RequestListener_.
     */
    public RequestListener RequestListener_root = new RequestListener()
    {
        @Override
        public void onRequestComplete(int aErrorCode, String aMessage)
        {
        }
    };
    /**
     * All navigation from this screen goes out through onCallbackSdk, with a flag naming the
     * target screen. The default does nothing, and initv2 replaces it when one is supplied.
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

    private Bundle Bundle_;
    public boolean isfromActivityLoginGarvitia = false;
    /**
     * When true, the default wiring binds instead of registering and the title reads Binding.
     * backButton then returns to the bind-account screen and sets this back to false.
     */
    public boolean isBinding = false;
    /**
     * doCreateGarvitia rejects the form while isAgree is false. resetForm sets isAgree back to
     * isAgree_default, and check_button redraws it.
     */
    public boolean isAgree = true, isAgree_default = true;
    /**
     * Receives the outcome of doRegisterGarvitia. The default does nothing, and initv2 replaces it
     * when one is supplied.
     */
    public LoginListener LoginListener_root = new LoginListener()
    {
        @Override
        public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount)
        {
        }
    };
    /**
     * Copies of the field text, refreshed by doCreateGarvitia and set_onSaveInstanceState. Submit
     * sends these copies, not the live EditText contents.
     */
    String username = "", password = "", email = "", confirmPassword = "";
    View view;
    ImageView check_button;
    EditText usernameText = null, passwordText = null, confirmPasswordText = null, emailText = null;
    TextView title;
    /**
     * userNameAlpha, tokenAlpha and userIdAlpha are the identity used for binding and handed back
     * by backButton. The binding-screen submit may overwrite the token and user id from
     * preferences.
     */
    public String userNameAlpha = "";
    public String tokenAlpha = "";
    public String userIdAlpha = "";
    /**
     * Only when this and CfgIsdk.f_bind_now_fix are both true does backButton add flag2
     * "fromBindAlert".
     */
    public boolean is_fromBindAlert = false;

    /**
     * Holds restored form values from set_onRestoreInstanceState until the binding-screen wiring
     * copies them into the fields.
     */
    public BoilerplateOnRestoreInstanceState BoilerplateOnRestoreInstanceState_ = new BoilerplateOnRestoreInstanceState();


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

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Assigned by initv2 from BoilerplateFragment.flag. onCreateView_p compares it with
     * BindingAutorActivity.getClassName_() to pick the wiring.
     */
    public String flag_root = "";

    /**
     * Draws the check_autor drawable when isAgree is true and clears the image when it is false.
     * Before the view is inflated check_button is null, so it returns at once. Any exception, for
     * example from a null Activity_, is swallowed.
     */
    public void check_button()
    {
        try
        {
            if (check_button == null)
            {
                return;
            }
            CfgIsdk.LogCfgIsdk("check_button isAgree " + isAgree);
            if (isAgree)
            {
                check_button.setImageDrawable(Activity_.getResources().getDrawable(R.drawable.check_autor));
            }
            else
            {
                check_button.setImageDrawable(null);
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Binding-screen wiring: submit always binds and back always asks for the bind-account screen.
     * The title is left as inflated, and the check image is only redrawn when restored state is
     * applied at the end.
     */
    public void onCreateView_pBindingAutorActivity(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toFragmentBindAccount"));
            }
        });
        check_button = view.findViewById(R.id.check_button);

        usernameText = view.findViewById(R.id.username_textfield);
        passwordText = view.findViewById(R.id.password_textfield);
        confirmPasswordText = view.findViewById(R.id.password_confirm_textfield);
        emailText = view.findViewById(R.id.email_textfield);

        check_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Flips the agreement state and redraws the image. Tapping twice returns to the
                // starting state.
                isAgree = !isAgree;
                check_button();
            }
        });
        view.findViewById(R.id.btn_eula).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // Appends the game id to the EULA path and passes the result through
                    // CfgIsdk.strApiMakerWebview. Any exception is swallowed, so a failed tap does
                    // nothing visible.
                    String urlloginpage = CfgIsdk.strApiMakerWebview("v2.3/url/eula/" + StringResourceReader.getGameId(Activity_));
                    openWebView(Activity_, urlloginpage);
                }
                catch (Exception e)
                {
                }
            }
        });
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View btn_submit)
            {
                // doCreateGarvitia has already shown the alert for the first failed check. Nothing
                // is sent.
                if (!doCreateGarvitia())
                {
                    return;
                }
                // kirim data
                BoilerplateMain BoilerplateMain_tmp = BoilerplateMain.init();

                // These values are sent as they stand when CfgIsdk.f_userReadBugFixAutor is false.
                BoilerplateMain_tmp.token = tokenAlpha;
                BoilerplateMain_tmp.userId = userIdAlpha;


                // With this flag, token and userId come from stored preferences and also overwrite
                // tokenAlpha and userIdAlpha. They are sent only when no last Garvitia user id is
                // stored. Otherwise the request carries empty strings.
                if (CfgIsdk.f_userReadBugFixAutor)
                {
                    tokenAlpha = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "token_6s8dfautor");
                    userIdAlpha = CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "usesdfdsfrId_autor");
                    String lastUserGarvitia = "";
                    // isLastUserPlayNow decides whether the play-now user id or the regular last
                    // user id is the one tested for emptiness below. Example: a stored id of "42"
                    // sends empty token and userId, while an empty id sends the preference values.
                    if (SharedPreferencesManager.getInstance(Activity_).isLastUserPlayNow())
                    {
                        SharedPreferencesManager.getInstance(Activity_).getLastPlayNowToken();
                        lastUserGarvitia = SharedPreferencesManager.getInstance(Activity_).getLastPlayNowUserId();
                    }
                    else
                    {
                        SharedPreferencesManager.getInstance(Activity_).getLastToken();
                        lastUserGarvitia = SharedPreferencesManager.getInstance(Activity_).getLastUserId();
                    }
                    if (TextUtils.isEmpty(lastUserGarvitia))
                    {
                        BoilerplateMain_tmp.token = tokenAlpha;
                        BoilerplateMain_tmp.userId = userIdAlpha;
                    }
                    else
                    {
                        BoilerplateMain_tmp.token = "";
                        BoilerplateMain_tmp.userId = "";
                    }

                }

                // Sends the copies captured by doCreateGarvitia. The outcome is reported to
                // RequestListener_root.
                AccountManager.getInstance().doBindWithGarvitia(Activity_, username, password, email, BoilerplateMain_tmp, RequestListener_root);


                // The form is cleared as soon as the bind call returns, whatever outcome is
                // reported later.
                resetForm();
            }
        });


        // cek_FragmentRegister runs before isOnRestoreInstanceState is read. Restored values are
        // applied only when that flag is true.
        BoilerplateOnRestoreInstanceState_.cek_FragmentRegister();
        if (BoilerplateOnRestoreInstanceState_.isOnRestoreInstanceState)
        {

            usernameText.setText(BoilerplateOnRestoreInstanceState_.username);
            passwordText.setText(BoilerplateOnRestoreInstanceState_.password);
            confirmPasswordText.setText(BoilerplateOnRestoreInstanceState_.confirmPassword);
            emailText.setText(BoilerplateOnRestoreInstanceState_.email);
            // After the restored agreement state is applied, check_button redraws the image to
            // match it.
            isAgree = BoilerplateOnRestoreInstanceState_.isAgree;
            check_button();


        }


    }

    /**
     * Inflates fragment_register and wires either the binding-screen path or the default path.
     * Each path returns the same inflated view, which is also kept in the view field.
     */
    public View onCreateView_p(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so no layout parameters come from container.
        view = inflater.inflate(R.layout.fragment_register, null);

        // The early return skips all default wiring below, including the isBinding title and the
        // initial check_button call.
        if (flag_root.equals(BindingAutorActivity.getClassName_()))
        {
            onCreateView_pBindingAutorActivity(inflater, container, savedInstanceState);
            return view;
        }

        check_button = view.findViewById(R.id.check_button);
        // Draws the initial agreement state before any tap.
        check_button();

        check_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isAgree = !isAgree;
                check_button();
            }
        });

        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View btn_submit)
            {
                // Returns without sending when validation fails. doCreateGarvitia has already
                // shown any alert.
                if (!doCreateGarvitia())
                {
                    return;
                }
                // kirim data

                if (isBinding)
                {
                    // Binding uses the identity held in tokenAlpha and userIdAlpha as they are,
                    // with no preference lookup.
                    BoilerplateMain BoilerplateMain_tmp = BoilerplateMain.init();
                    BoilerplateMain_tmp.token = tokenAlpha;
                    BoilerplateMain_tmp.userId = userIdAlpha;
                    AccountManager.getInstance().doBindWithGarvitia(Activity_, username, password, email, BoilerplateMain_tmp, RequestListener_root);
                    resetForm();
                }
                else
                {
                    // The register branch does not call resetForm, so the fields keep their text
                    // after submit.
                    AccountManager.getInstance().doRegisterGarvitia(Activity_, username, password, email, LoginListener_root);

                }


            }
        });

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                backButton();
            }
        });

        title = view.findViewById(R.id.title);

        // The title changes only for binding. Otherwise it keeps the layout's text.
        if (isBinding)
        {
            title.setText("Binding");
        }

        usernameText = view.findViewById(R.id.username_textfield);
        passwordText = view.findViewById(R.id.password_textfield);
        confirmPasswordText = view.findViewById(R.id.password_confirm_textfield);
        emailText = view.findViewById(R.id.email_textfield);

        view.findViewById(R.id.btn_eula).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    String urlloginpage = CfgIsdk.strApiMakerWebview("v2.3/url/eula/" + StringResourceReader.getGameId(Activity_));
                    openWebView(Activity_, urlloginpage);
                }
                catch (Exception e)
                {
                }
            }
        });


        return view;
    }

    /**
     * Clears the form, then asks the host for the Garvitia login screen, or for the bind-account
     * screen when binding. Example: with isBinding, f_bind_now_fix and is_fromBindAlert all true,
     * it sends flag "toFragmentBindAccount", flag2 "fromBindAlert", plus userId, username and
     * token. With isBinding false, it sends only flag "toFragmentLoginGarvitia".
     */
    public void backButton()
    {
        resetForm();
        BoilerplateMain BoilerplateMain_tmp = new BoilerplateMain();
        BoilerplateMain_tmp.flag = "toFragmentLoginGarvitia";

        if (isBinding)
        {
            // isBinding is cleared here, so a reused instance starts in register mode.
            isBinding = false;
            BoilerplateMain_tmp.flag = "toFragmentBindAccount";

            if (CfgIsdk.f_bind_now_fix && is_fromBindAlert == true)
            {
                BoilerplateMain_tmp.flag2 = "fromBindAlert";
            }
            BoilerplateMain_tmp.userId = userIdAlpha;
            BoilerplateMain_tmp.username = userNameAlpha;
            BoilerplateMain_tmp.token = tokenAlpha;
        }
        InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_tmp);
    }

    /**
     * Wraps the URL in a BoilerplateMain and starts WebviewActivity with it. Any exception is
     * swallowed.
     */
    public void openWebView(Context context, String url_api)
    {
        try
        {
            BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
            BoilerplateMain_.url_api = url_api;
            WebviewActivity.startActivity(context, BoilerplateMain_);
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Runs its work on the UI thread through Activity_, so it may be called from any thread.
     * Exceptions, such as fields that are still null before inflation, are logged rather than
     * thrown.
     */
    public void resetForm()
    {
        CfgIsdk.LogCfgIsdk("FragmentRegister resetForm ");
        Activity_.runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        try
                                        {
                                            isAgree = isAgree_default;
                                            check_button();

                                            usernameText.setText("");
                                            passwordText.setText("");
                                            confirmPasswordText.setText("");
                                            emailText.setText("");
                                            CfgIsdk.LogCfgIsdk("FragmentRegister resetForm succ");
                                        }
                                        catch (Exception e)
                                        {
                                            CfgIsdk.LogCfgIsdk("FragmentRegister resetForm E " + e);
                                        }
                                    }
                                }
        );
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its alert and
     * returning false. The order is: username, password, confirm password, password match, email
     * present, email format, agreement. Example: password "abc" with confirm "abd" gives
     * confirm_password_is_incorrect, and the email is never examined.
     */
    private boolean doCreateGarvitia()
    {
        try
        {
            username = usernameText.getText().toString();
            password = passwordText.getText().toString();
            confirmPassword = confirmPasswordText.getText().toString();
            email = emailText.getText().toString();

            if (username.isEmpty())
            {
                int u_res = R.string.username_must_be_filled;
                String r_username_toast = String.valueOf(Activity_.getString(u_res));
                AlertActivity.startActivity(Activity_, r_username_toast);
                return false;
            }

            if (password.isEmpty())
            {
                // The alert for an empty password appears only when CfgIsdk.f_alert_activity is
                // true. The check fails either way.
                int p_res = R.string.password_must_be_filled;
                if (CfgIsdk.f_alert_activity){
                    String r_password_toast = String.valueOf(Activity_.getString(p_res));
                    AlertActivity.startActivity(Activity_, r_password_toast);
                }
                return false;
            }

            if (confirmPassword.isEmpty())
            {
                int c_p_res = R.string.confirm_password_must_be_filled;
                String r_confirm_password_toast = String.valueOf(Activity_.getString(c_p_res));
                AlertActivity.startActivity(Activity_, r_confirm_password_toast);
                return false;
            }

            // An exact, case-sensitive comparison, so "Abc" and "abc" do not match.
            if (!password.equals(confirmPassword))
            {
                int c_p_res = R.string.confirm_password_is_incorrect;
                String r_confirm_password_toast = String.valueOf(Activity_.getString(c_p_res));
                AlertActivity.startActivity(Activity_, r_confirm_password_toast);
                return false;
            }

            if (email.isEmpty())
            {
                int e_res = R.string.email_must_be_filled;
                String r_email_toast = String.valueOf(Activity_.getString(e_res));
                AlertActivity.startActivity(Activity_, r_email_toast);
                return false;
            }

            // The whole address must match Patterns.EMAIL_ADDRESS, not just part of it.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
            {
                int e_res = R.string.email_is_invalid;
                String r_email_toast = String.valueOf(Activity_.getString(e_res));
                AlertActivity.startActivity(Activity_, r_email_toast);
                return false;
            }

            if (!isAgree)
            {
                int eula_res = R.string.eula_is_unchecked;
                String r_eula_toast = String.valueOf(Activity_.getString(eula_res));
                AlertActivity.startActivity(Activity_, r_eula_toast);
                return false;
            }
        }
        catch (Exception e)
        {
            // Any exception counts as invalid input and shows no alert, for example when the
            // EditText fields are not yet bound.
            return false;
        }
        return true;
    }

    /**
     * Reads the EditText fields with no null check, so it must run after the view exists. isAgree
     * is saved as the string "1" when true. The same Bundle is returned for chaining.
     */
    public Bundle set_onSaveInstanceState(Bundle outState)
    {

        username = usernameText.getText().toString();
        password = passwordText.getText().toString();
        confirmPassword = confirmPasswordText.getText().toString();
        email = emailText.getText().toString();
        String isAgree_tmp = "";
        if (isAgree)
        {
            isAgree_tmp = "1";
        }

        // These keys must match the ones read in set_onRestoreInstanceState.
        outState.putString("username", username);
        outState.putString("password", password);
        outState.putString("confirmPassword", confirmPassword);
        outState.putString("email", email);
        outState.putString("isAgree", isAgree_tmp);

        return outState;
    }

    /**
     * Only fills BoilerplateOnRestoreInstanceState_. The values reach the form when
     * onCreateView_pBindingAutorActivity runs later. A missing key reads back as null from the
     * Bundle.
     */
    public void set_onRestoreInstanceState(Bundle savedInstanceState)
    {
        // A null bundle returns at once and leaves isOnRestoreInstanceState unchanged.
        if (savedInstanceState == null)
        {
            return;
        }
        try
        {

            // The flag is set first, so it stays true even if a later read throws.
            BoilerplateOnRestoreInstanceState_.isOnRestoreInstanceState = true;

            CfgIsdk.LogCfgIsdk(getClassName_() + " set_onRestoreInstanceState  BoilerplateOnRestoreInsranceState_.isOnRestoreInstanceState  " + BoilerplateOnRestoreInstanceState_.isOnRestoreInstanceState);


            BoilerplateOnRestoreInstanceState_.username = savedInstanceState.getString("username");
            // The saved isAgree string is handed to setIsAgree, which turns it back into the
            // boolean.
            BoilerplateOnRestoreInstanceState_.setIsAgree(savedInstanceState.getString("isAgree"));

            CfgIsdk.LogCfgIsdk(getClassName_() + " username " + savedInstanceState.getString("username"));
            BoilerplateOnRestoreInstanceState_.password = savedInstanceState.getString("password");
            BoilerplateOnRestoreInstanceState_.confirmPassword = savedInstanceState.getString("confirmPassword");
            BoilerplateOnRestoreInstanceState_.email = savedInstanceState.getString("email");

        }
        catch (Exception e)
        {
            CfgIsdk.LogCfgIsdk(getClassName_() + " set_onRestoreInstanceState  Exception  " + e);
        }

    }

    /**
     * Sets only Activity_. The listeners stay as their no-op defaults and flag_root keeps its
     * initial value.
     */
    public static FragmentRegister init(Activity Activity_)
    {

        FragmentRegister FragmentRegister_ = new FragmentRegister();
        FragmentRegister_.Activity_ = Activity_;

        return FragmentRegister_;

    }

    /**
     * A null BoilerplateFragment is replaced by a new one. Each listener it carries overrides the
     * default only when it is non-null.
     */
    public static FragmentRegister initv2(Activity Activity_, BoilerplateFragment BoilerplateFragment_)
    {
        FragmentRegister FragmentRegister_ = new FragmentRegister();
        if (BoilerplateFragment_ == null)
        {
            BoilerplateFragment_ = new BoilerplateFragment();
        }
        FragmentRegister_.Activity_ = Activity_;
        FragmentRegister_.flag_root = BoilerplateFragment_.flag;

        if (BoilerplateFragment_.InterfaceCallbackSdk_ != null)
        {
            FragmentRegister_.InterfaceCallbackSdk_root = BoilerplateFragment_.InterfaceCallbackSdk_;
        }
        if (BoilerplateFragment_.LoginListener_ != null)
        {
            FragmentRegister_.LoginListener_root = BoilerplateFragment_.LoginListener_;
        }
        if (BoilerplateFragment_.RequestListener_ != null)
        {
            FragmentRegister_.RequestListener_root = BoilerplateFragment_.RequestListener_;
        }

        return FragmentRegister_;

    }

    /**
     * Used as the prefix of this class's log messages.
     */
    public static String getClassName_()
    {
        return "FragmentRegister";
    }


}
