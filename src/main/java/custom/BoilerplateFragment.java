package custom;

import android.os.Bundle;

import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;

/**
 * Parameters handed to a fragment's initv2: the host's router and listeners, a flag naming the
 * host, and the form state a fragment saves across recreation.
 */
public class BoilerplateFragment {
    public InterfaceCallbackSdk InterfaceCallbackSdk_ = null;
    public LoginListener LoginListener_ = null;
    public RequestListener RequestListener_ = null;
    public String flag = "";
    public String email = "";

    public static BoilerplateFragment init() {
        return new BoilerplateFragment();
    }

    /**
     * Writes the saved form state into the host's instance-state bundle.
     */
    public void setBundle(Bundle bundle) {
        bundle.putString("email", email);
    }
}
