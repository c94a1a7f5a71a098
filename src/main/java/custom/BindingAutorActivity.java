package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.listener.RequestListener;

/**
 * Binds the last user's account after play-now, on its own: the bind screen first, and the
 * register form in binding mode for a Garvitia account. Back from the bind screen closes it.
 */
public class BindingAutorActivity extends AppCompatActivity {

    FragmentBindAccount FragmentBindAccount_;
    FragmentRegister FragmentRegister_;

    /**
     * Tag of the fragment shown last; it decides what is saved and rebuilt on recreation.
     */
    String lastFragment = "";

    /**
     * Router for the two fragments, posted to the UI thread like AutoRegisterActivity's.
     */
    InterfaceCallbackSdk InterfaceCallbackSdk_ = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(final BoilerplateMain BoilerplateMain_) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (BoilerplateMain_ == null) {
                        return;
                    }
                    if (BoilerplateMain_.flag.equals("toFragmentRegister")) {
                        FragmentRegister_init();
                        replaceFragment(FragmentRegister_, "FragmentRegister");
                    } else if (BoilerplateMain_.flag.equals("toFragmentBindAccount")) {
                        FragmentBindAccount_init();
                        replaceFragment(FragmentBindAccount_, "FragmentBindAccount");
                    } else if (BoilerplateMain_.flag.equals("toOnBackPressed")) {
                        onBackPressed();
                    }
                }
            });
        }

        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_) {

        }
    };

    /**
     * Result of every bind. Success shows the alert and a fresh bind screen, whose buttons then
     * show the new bound state; failure shows the server's message.
     */
    RequestListener RequestListener_ = new RequestListener() {
        @Override
        public void onRequestComplete(int aErrorCode, String aMessage) {
            Loading2Activity.stopLoading();
            CfgIsdk.LogCfgIsdk("BindingAutorActivity onRequestComplete " + aErrorCode + " " + aMessage);
            if (aErrorCode == 1) {
                InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain.init().setFlag("toFragmentBindAccount"));
                AlertActivity.startActivity(BindingAutorActivity.this, getString(R.string.account_binding_successful));
            } else {
                AlertActivity.startActivity(BindingAutorActivity.this, String.valueOf(aMessage));
            }
        }
    };

    void FragmentBindAccount_init() {
        FragmentBindAccount_ = FragmentBindAccount.init(this);
        FragmentBindAccount_.isBackToOnBackPressed = true;
        FragmentBindAccount_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentBindAccount_.RequestListener_root = RequestListener_;
    }

    /**
     * The flag puts FragmentRegister in this host's mode, where submit always binds.
     */
    void FragmentRegister_init() {
        BoilerplateFragment BoilerplateFragment_ = BoilerplateFragment.init();
        BoilerplateFragment_.flag = getClassName_();
        BoilerplateFragment_.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;
        BoilerplateFragment_.RequestListener_ = RequestListener_;
        FragmentRegister_ = FragmentRegister.initv2(this, BoilerplateFragment_);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_autoreg);

        FragmentBindAccount_init();
        replaceFragment(FragmentBindAccount_, "FragmentBindAccount");
    }

    /**
     * The register form's values are saved only while it is the screen shown.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("lastFragment", lastFragment);
        try {
            if (lastFragment.equals("FragmentRegister")) {
                FragmentRegister_.set_onSaveInstanceState(outState);
            }
        } catch (Exception e) {
            CfgIsdk.LogCfgIsdk("BindingAutorActivity onSaveInstanceState E " + e);
        }
    }

    /**
     * Rebuilds the register form with its saved values. onCreate has already shown the bind
     * screen, which is what every other case keeps.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if ("FragmentRegister".equals(savedInstanceState.getString("lastFragment"))) {
            FragmentRegister_init();
            FragmentRegister_.set_onRestoreInstanceState(savedInstanceState);
            replaceFragment(FragmentRegister_, "FragmentRegister");
        }
    }

    /**
     * Facebook and Google sign-in results reach AccountManager through the game's remote
     * callback, as in AutoRegisterActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (Garvitia.InterfaceActivityRemote_ != null) {
                Garvitia.InterfaceActivityRemote_.onActivityResultSdk(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            CfgIsdk.LogCfgIsdk("BindingAutorActivity onActivityResult E " + e);
        }
    }

    /**
     * Without a back stack; allowing state loss keeps a navigation that a late network result
     * asks for.
     */
    void replaceFragment(Fragment fragment, String flag) {
        lastFragment = flag;
        getSupportFragmentManager().beginTransaction().replace(R.id.FrameLayout_, fragment).commitAllowingStateLoss();
    }

    /**
     * BoilerplateMain_ is not read: the bind screen works on the last user.
     */
    public static void startActivity(Activity aActivity, BoilerplateMain BoilerplateMain_) {
        Intent intent = new Intent(aActivity.getBaseContext(), BindingAutorActivity.class);
        // NEW_TASK is needed because the base context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aActivity.startActivity(intent);
    }

    /**
     * FragmentRegister compares its flag_root with this name to pick this host's mode.
     */
    public static String getClassName_() {
        return "BindingAutorActivity";
    }
}
