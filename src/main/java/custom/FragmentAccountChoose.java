/*
 * Turns each of the three button taps into a BoilerplateMain carrying a flag and passes it to
 * InterfaceCallbackSdk_root. The host that sets this router decides what each flag does. The
 * fragment itself does no navigation or network work.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvitia.android.R;

/**
 * "Choose another account": play now as a guest, or pick another login on the switch-account
 * screen. Back returns to the login-continue screen without its countdown.
 */
public class FragmentAccountChoose extends Fragment {
    /**
     * Stored for the host; this class does not read it.
     */
    public Activity Activity_;
    View view;

    /**
     * The default router ignores every call, so the buttons do nothing until the host replaces it
     * before the first tap.
     */
    public InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
        }

        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        view = inflater.inflate(R.layout.fragment_account_choose, null);

        // Each id must exist in fragment_account_choose; otherwise findViewById returns null and
        // setOnClickListener throws.
        view.findViewById(R.id.btn_playnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toLoginPlayNow"));
            }
        });
        view.findViewById(R.id.btn_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toFragmentSwitchAccount"));
            }
        });
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isTimer stays false: the countdown was already stopped by leaving that screen.
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain.init().setFlag("toFragmentLoginContinue"));
            }
        });
        return view;
    }

    /**
     * Sets Activity_, which the no-argument constructor leaves null; the router keeps its default
     * until the host assigns one.
     */
    public static FragmentAccountChoose init(Activity Activity_) {
        FragmentAccountChoose FragmentAccountChoose_ = new FragmentAccountChoose();
        FragmentAccountChoose_.Activity_ = Activity_;
        return FragmentAccountChoose_;
    }
}
