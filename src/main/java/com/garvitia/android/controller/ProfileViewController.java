/*
 * Runs a profile screen that holds two panes in one inflated layout, a profile edit form and a
 * password change form, with tab buttons switching which one is visible. init builds the views and
 * wires every button. onPush reads the stored token and fetches the user data through
 * AccountManager, filling the form only for accounts flagged as secured and keeping the account
 * for the password-tab check. The two submit actions validate input locally, show a loading
 * indicator through mNavigation and call AccountManager. Each result or error appears either in
 * AlertActivity or in a navigation status popup, chosen by CfgIsdk.f_alert_activity.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.model.Account;

import custom.AlertActivity;
import custom.CfgIsdk;
import custom.InterfaceExit;

import java.util.Calendar;

public class ProfileViewController extends ViewController {
    private final String TAG = "Indo.PVC";
    /**
     * Added to profile_body in init and shown or hidden by the tab buttons, so exactly one of this
     * pane and mUpdatePasswordLayout is visible at a time.
     */
    private LinearLayout mUpdateProfileLayout;
    private LinearLayout mUpdatePasswordLayout;
    /**
     * Null until the user-data read in onPush reports status 1; it is then set even for an
     * unsecured account, and the password tab reads it.
     */
    private Account mAccount;
    /**
     * When it is non-null and CfgIsdk.f_login_activity is true, the close button calls it instead
     * of popping this controller.
     */
    public InterfaceExit InterfaceExit_;

    public ProfileViewController(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {

        // Landscape is the default layout and portrait swaps in the "p" variant; the choice is
        // made only here, so a later rotation reruns resize but keeps this layout.
        int layout = R.layout.profile_layout;

        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layout = R.layout.profile_layoutp;
        }

        mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(layout, null);

        layout = R.layout.update_profile_layout;
        mUpdateProfileLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(layout, null);

        layout = R.layout.update_password_layout;
        mUpdatePasswordLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(layout, null);

        // Both panes stay attached to the body for the screen's lifetime; switching tabs only
        // changes visibility, so text typed in either pane survives a switch.
        LinearLayout body = (LinearLayout) mView.findViewById(R.id.profile_body);
        body.addView(mUpdateProfileLayout);
        body.addView(mUpdatePasswordLayout);

        mUpdateProfileLayout.setVisibility(View.VISIBLE);
        mUpdatePasswordLayout.setVisibility(View.GONE);
        // All wiring runs inside this try, so a throw from any step stops the wiring at that
        // point, leaves later listeners unset and shows a generic alert instead.
        try {
            // With this flag on, crashtest runs inside the try, so whatever it throws goes to the
            // catch below.
            if (CfgIsdk.f_something_wrong_fb_login_test) {
                CfgIsdk.LogCfgIsdk("f_something_wrong_fb_login_test ProfileViewController");
                CfgIsdk.crashtest();
            }
            ImageButton xButton = (ImageButton) mView.findViewById(R.id.x_button);
            xButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When login-activity mode is on and an exit hook is set, closing hands off to
                    // that hook; otherwise it pops this controller, but only if navigation is
                    // attached.
                    if (CfgIsdk.f_login_activity && (InterfaceExit_!=null)) {InterfaceExit_.onExitActivity();}
                    else{if(mNavigation != null) mNavigation.popViewController();}
                }
            });


            Button profileButton = (Button) mView.findViewById(R.id.profile_button);
            Button passwordButton = (Button) mView.findViewById(R.id.password_button);

            profileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mUpdateProfileLayout.setVisibility(View.VISIBLE);
                    mUpdatePasswordLayout.setVisibility(View.GONE);
                }
            });
            passwordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The password pane opens only for accounts with getIsBoundToGarvitia() == 1.
                    // mAccount stays null until the read in onPush succeeds, so the message shows
                    // until then.
                    if (mAccount != null && mAccount.getIsBoundToGarvitia() == 1) {
                        mUpdateProfileLayout.setVisibility(View.GONE);
                        mUpdatePasswordLayout.setVisibility(View.VISIBLE);
                    } else {
                        int idStringPopup = R.string.only_platform_account_can_change_password;
                        boolean showPopup = true;
                        // The same pattern appears throughout this class: AlertActivity shows the
                        // message when f_alert_activity is set, otherwise the navigation status
                        // popup does, and never both.
                        if (CfgIsdk.f_alert_activity) {
                            AlertActivity.startActivity(mActivity, mActivity.getString(idStringPopup));
                            showPopup = false;
                        }
                        if (showPopup) {
                            mNavigation.showStatusPopup(mActivity.getString(idStringPopup), null);
                        }
                    }
                }
            });

            // Final so that the picker callback below can write the chosen date into this field.
            final EditText birthdateText = (EditText) mView.findViewById(R.id.birthdate_picker);
            ImageButton birthdatePickerButton = (ImageButton) mView.findViewById(R.id.date_picker_button);
            birthdatePickerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Use the current date as the default date in the picker
                    final Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);

                    // The dialog always opens on today's date, not on the date already in the
                    // field.
                    DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                        // For example, picking 9 March 1990 arrives as monthOfYear 2 and is
                        // written as "9/3/1990".
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {

                            // Build the chosen date as day/month/year; the picker's month is zero-based
                            StringBuilder builder = new StringBuilder().append(dayOfMonth).append('/').append(monthOfYear + 1).append('/').append(year);
                            // populate the birth_day field with the selected date
                            birthdateText.setText(builder);

                        }
                    }, year, month, day);
                    dialog.show();

                }
            });

            ImageButton submitButton = (ImageButton) mView.findViewById(R.id.submit_button);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    doUpdateProfile();
                }
            });

            ImageButton submitPasswordButton = (ImageButton) mView.findViewById(R.id.submit_password_button);
            submitPasswordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    doChangePassword();
                }
            });

            // Spinner positions follow the order of security_questions_array; doUpdateProfile
            // sends position plus one as the question id.
            Spinner spinner = (Spinner) mView.findViewById(R.id.secret_question_spinner);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mActivity,
                    R.array.security_questions_array, R.layout.simple_spinner_item_mod);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            // An empty listener makes the background consume taps, so they don't reach views
            // behind the profile frame.
            mView.findViewById(R.id.backgroundProfile).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Runs last, after mView is inflated, because it looks up profile_frame inside it.
            resize();
        } catch (Exception e) {
            CfgIsdk.LogCfgIsdk("ProfileViewController init Exception " + e);
            if(mActivity != null) AlertActivity.startActivity(mActivity, "Something Wrong!");
        }

    }

    /**
     * Copies the account's values into the profile pane; it is called only from onPush, and only
     * for a secured account.
     */
    private void initializeField(Account account) {

        EditText usernameText = (EditText) mView.findViewById(R.id.username_textfield);
        EditText fullnameText = (EditText) mView.findViewById(R.id.fullname_textfield);
        EditText emailText = (EditText) mView.findViewById(R.id.email_textfield);
        EditText addressText = (EditText) mView.findViewById(R.id.city_textfield);
        EditText mobilePhoneText = (EditText) mView.findViewById(R.id.mobile_phone_textfield);
        Spinner spinner = (Spinner) mView.findViewById(R.id.secret_question_spinner);
        EditText answerText = (EditText) mView.findViewById(R.id.answer_textfield);
        EditText birthdateText = (EditText) mView.findViewById(R.id.birthdate_picker);
        RadioButton maleButton = (RadioButton) mView.findViewById(R.id.male);
        RadioButton femaleButton = (RadioButton) mView.findViewById(R.id.female);

        usernameText.setText(account.getUsername());
        fullnameText.setText(account.getName());
        emailText.setText(account.getEmail());
        addressText.setText(account.getCountry());
        mobilePhoneText.setText(account.getPhoneNumber());
        birthdateText.setText(account.getBirthdate());

        // A gender starting with "F" or "f" checks female, and any other non-empty value checks
        // male; for example "female" gives female and "x" gives male. A null or empty gender
        // leaves both buttons as they are.
        if (account.getGender() != null && !account.getGender().isEmpty()) {
            if (account.getGender().startsWith("F") || account.getGender().startsWith("f"))
                femaleButton.setChecked(true);
            else
                maleButton.setChecked(true);
        }
    }

    /**
     * Reads every profile field and validates only the email. It then sends the values through
     * AccountManager and reports the outcome in the listener.
     */
    private void doUpdateProfile() {
        EditText fullnameText = (EditText) mView.findViewById(R.id.fullname_textfield);
        EditText emailText = (EditText) mView.findViewById(R.id.email_textfield);
        EditText addressText = (EditText) mView.findViewById(R.id.city_textfield);
        EditText mobilePhoneText = (EditText) mView.findViewById(R.id.mobile_phone_textfield);
        Spinner spinner = (Spinner) mView.findViewById(R.id.secret_question_spinner);
        EditText answerText = (EditText) mView.findViewById(R.id.answer_textfield);
        EditText birthdateText = (EditText) mView.findViewById(R.id.birthdate_picker);
        RadioButton maleButton = (RadioButton) mView.findViewById(R.id.male);
        RadioButton femaleButton = (RadioButton) mView.findViewById(R.id.female);
        String fullName = fullnameText.getText().toString();
        String email = emailText.getText().toString();
        String address = addressText.getText().toString();
        String mobilePhone = mobilePhoneText.getText().toString();
        // Converts the zero-based spinner position into a one-based id, so the first question
        // gives "1".
        String secretQuestionId = "" + (spinner.getSelectedItemPosition() + 1);
        String secretAnswer = answerText.getText().toString();
        String birthdate = birthdateText.getText().toString();
        // When neither radio button is checked, the gender sent is "M".
        String gender = femaleButton.isChecked() ? "F" : "M";

        // The empty check runs before the pattern check, so a blank email gets its own message
        // instead of "invalid".
        if (email.isEmpty()) {
            int idStringPopup = R.string.email_must_be_filled;
            boolean showPopup = true;
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, mActivity.getString(idStringPopup));
                showPopup = false;
            }
            if (showPopup) {
                mNavigation.showStatusPopup(mActivity.getString(idStringPopup), null);
            }
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            int idStringPopup = R.string.email_is_invalid;
            boolean showPopup = true;
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, mActivity.getString(idStringPopup));
                showPopup = false;
            }
            if (showPopup) {
                mNavigation.showStatusPopup(mActivity.getString(idStringPopup), null);
            }
            return;
        }

        // The loading indicator stays up until the listener closes it, which it does on success
        // and on failure.
        mNavigation.showLoading();

        AccountManager.getInstance().doUpdateProfile(mActivity, fullName, email, mobilePhone, gender,
                address, birthdate, secretQuestionId, secretAnswer, new RequestListener() {
                    @Override
                    public void onRequestComplete(int statusCode, String message) {
                        mNavigation.closeLoading();
                        // Status 1 means success. Any other status shows the message from
                        // AccountManager as it stands, and String.valueOf turns a null message
                        // into the text "null" in the alert branch.
                        if (statusCode == 1) {
                            int idStringPopup = R.string.update_profile_successful;
                            boolean showPopup = true;
                            if (CfgIsdk.f_alert_activity) {
                                AlertActivity.startActivity(mActivity, mActivity.getString(idStringPopup));
                                showPopup = false;
                            }
                            if (showPopup) {
                                mNavigation.showStatusPopup(mActivity.getString(idStringPopup), null);
                            }
                        } else {
                            boolean showPopup = true;
                            if (CfgIsdk.f_alert_activity) {
                                AlertActivity.startActivity(mActivity, String.valueOf(message));
                                showPopup = false;
                            }
                            if (showPopup) {
                                mNavigation.showStatusPopup(message, null);
                            }
                        }
                    }
                });
    }

    /**
     * Checks run in this order: old password, new password, confirmation, then a match between new
     * and confirmation. The first check that fails shows its message and returns before any
     * request is made.
     */
    private void doChangePassword() {

        EditText oldPasswordText = (EditText) mView.findViewById(R.id.old_password_textfield);
        EditText newPasswordText = (EditText) mView.findViewById(R.id.new_password_textfield);
        EditText passwordConfirmText = (EditText) mView.findViewById(R.id.password_confirm_textfield);

        String oldPassword = oldPasswordText.getText().toString();
        String newPassword = newPasswordText.getText().toString();
        String confirmPassword = passwordConfirmText.getText().toString();

        if (oldPassword.isEmpty()) {
            int idStringPopup = R.string.old_password_must_be_filled;
            boolean showPopup = true;
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, mActivity.getString(idStringPopup));
                showPopup = false;
            }
            if (showPopup) {
                mNavigation.showStatusPopup(mActivity.getString(idStringPopup), null);
            }
            return;
        }
        if (newPassword.isEmpty()) {
            int idStringPopup = R.string.new_password_must_be_filled;
            boolean showPopup = true;
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, mActivity.getString(idStringPopup));
                showPopup = false;
            }
            if (showPopup) {
                mNavigation.showStatusPopup(mActivity.getString(idStringPopup), null);
            }
            return;
        }
        if (confirmPassword.isEmpty()) {
            int idStringPopup = R.string.confirm_password_must_be_filled;
            boolean showPopup = true;
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, mActivity.getString(idStringPopup));
                showPopup = false;
            }
            if (showPopup) {
                mNavigation.showStatusPopup(mActivity.getString(idStringPopup), null);
            }
            return;
        }
        // The comparison is exact and case-sensitive, so "Abc" and "abc" count as a mismatch.
        if (!newPassword.equals(confirmPassword)) {
            int idStringPopup = R.string.confirm_password_is_incorrect;
            boolean showPopup = true;
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, mActivity.getString(idStringPopup));
                showPopup = false;
            }
            if (showPopup) {
                mNavigation.showStatusPopup(mActivity.getString(idStringPopup), null);
            }
            return;
        }

        mNavigation.showLoading();
        // Success and failure are handled as in doUpdateProfile: loading is closed first, then
        // status 1 shows the success string and any other status shows the message returned.
        AccountManager.getInstance().doChangePassword(mActivity, oldPassword, newPassword, new RequestListener() {
            @Override
            public void onRequestComplete(int statusCode, String message) {
                mNavigation.closeLoading();

                if (statusCode == 1) {
                    int idStringPopup = R.string.change_password_is_successful;
                    boolean showPopup = true;
                    if (CfgIsdk.f_alert_activity) {
                        AlertActivity.startActivity(mActivity, mActivity.getString(idStringPopup));
                        showPopup = false;
                    }
                    if (showPopup) {
                        mNavigation.showStatusPopup(mActivity.getString(idStringPopup), null);
                    }
                } else {
                    boolean showPopup = true;
                    if (CfgIsdk.f_alert_activity) {
                        AlertActivity.startActivity(mActivity, String.valueOf(message));
                        showPopup = false;
                    }
                    if (showPopup) {
                        mNavigation.showStatusPopup(message, null);
                    }
                }
            }
        });
    }

    /**
     * Limits the profile frame's height to the screen height minus the margin at top and bottom.
     * For example, with a 720 px screen and a 16 px margin the limit is 688, so a preferred height
     * of 800 becomes 688 while 600 stays 600.
     */
    private void resize() {
        try {
            DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();

            FrameLayout frame = (FrameLayout) mView.findViewById(R.id.profile_frame);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getLayoutParams();

            int preferredFrameMargin = Math.round(mActivity.getResources().getDimension(R.dimen.fab_margin));
            int vHeight = Math.round(mActivity.getResources().getDimension(R.dimen.profile_frame_height));
            int tHeight = metrics.heightPixels - preferredFrameMargin * (2);

            ILog.d(TAG, "vHeight: " + vHeight + ", tHeight: " + tHeight);

            if (vHeight > tHeight) {
                params.height = tHeight;
            } else {
                params.height = vHeight;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows loading first, and every branch below closes it. Without a token, or when the account
     * isn't secured, the user gets a message, and dismissing the status popup leaves this screen.
     */
    @Override
    public void onPush() {
        mNavigation.showLoading();
        String lastToken = SharedPreferencesManager.getInstance(mActivity).getLastToken();

        // A null or empty token skips the read and goes straight to the insecure-account message.
        if (lastToken != null && !lastToken.isEmpty()) {
            // read the user data when a token is stored
            AccountManager.getInstance().doReadUserData(mActivity, new LoginListener() {
                @Override
                public void onLoginComplete(int statusCode, String message, Account account) {
                    mNavigation.closeLoading();

                    if (statusCode == 1) {
                        // Set before the secured check, so the password tab's condition works even
                        // when the fields stay empty.
                        mAccount = account;
                        if (account.getIsSecured() == 1) {
                            initializeField(account);
                        } else {
                            int id = R.string.account_insecure_before_update_profile;
                            boolean showPopup = true;
                            if (CfgIsdk.f_alert_activity) {
                                AlertActivity.startActivity(mActivity, mActivity.getString(id));
                                showPopup = false;
                            }
                            if (showPopup) {
                                // Dismissing the popup pops this controller; the AlertActivity
                                // branch has no such callback.
                                mNavigation.showStatusPopup(mActivity.getString(id),new PopupViewListener() {
                                    @Override
                                    public void onCallback() {
                                        mNavigation.popViewController();
                                    }
                                });
                            }
                        }
                    } else {
                        boolean showPopup = true;
                        if (CfgIsdk.f_alert_activity) {
                            AlertActivity.startActivity(mActivity, String.valueOf(message));
                            showPopup = false;
                        }
                        if (showPopup) {
                            mNavigation.showStatusPopup(message, new PopupViewListener() {
                                @Override
                                public void onCallback() {
                                    mNavigation.popViewController();
                                }
                            });
                        }
                    }
                }
            });
        } else {
            mNavigation.closeLoading();

            int id = R.string.account_insecure_before_update_profile;
            boolean showPopup = true;
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, mActivity.getString(id));
                showPopup = false;
            }
            if (showPopup) {
                mNavigation.showStatusPopup(mActivity.getString(id),new PopupViewListener() {
                    @Override
                    public void onCallback() {
                        mNavigation.popViewController();
                    }
                });
            }
        }

    }

    /**
     * Only the frame height is recomputed here; the landscape or portrait layout picked in init
     * stays in place.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        resize();
    }

}
