package custom;

import android.content.Intent;
import android.content.res.Configuration;

import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

/**
 * The game's side of the SDK screens (Garvitia.InterfaceActivityRemote_): login results and the
 * host activity's lifecycle.
 */
public interface InterfaceActivityRemote {
    void onAuthenticatedSdk(int resultCode, Account account);

    void onActivityResultSdk(int requestCode, int resultCode, Intent data);

    void onBackPressedSdk();

    void onStartSdk();

    void onRequestPermissionsResultSdk(int requestCode, String[] permissions, int[] grantResults);

    void onStopSdk();

    void onDestroySdk();

    void onConfigurationChangedSdk(Configuration newConfig);

    void onTopupCompleteSdk(int resultCode, Payment payment);
}
