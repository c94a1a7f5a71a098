/*
 * Hosts the top-up flow in its own full-screen activity. startActivity copies nine order and
 * character strings from a BoilerplateMain into intent extras. onCreate reads them back, writes
 * them into a ChooseVendorViewController and pushes that controller onto a NavigationController.
 * Results come back through TopupListener_, which forwards them to the global
 * Garvitia.TopupListener_ and then closes the activity, unless CfgIsdk.f_topup_activity_close
 * leaves the closing to onResume. Any exception during setup closes the activity at once.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.ChooseVendorViewController;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Payment;

public class TopupActivity extends Activity implements InterfaceExit {

    NavigationController nav;
    ChooseVendorViewController viewController;
    Activity Activity_;
    boolean isTopupActivity = true;
    /**
     * Only logs the current global listener; onCreate hands TopupListener_ to the view controller,
     * not this one.
     */
    public TopupListener TopupListener_2 = new TopupListener() {
        @Override
        public void onTopupComplete(int code, Payment payment) {
            CfgIsdk.LogCfgIsdk("TopupListener_2 ADA TEst   mListener 865 " + Garvitia.TopupListener_);
        }
    };

    /**
     * These start empty, but onCreate overwrites each with Bundle.getString, which returns null
     * for a missing key.
     */
    String aOrderId ="";
    String aServerId ="";
    String aServerName ="";
    String aCharacterLevel ="";
    String aCharacterId ="";
    String aCharacterName ="";
    String aGoodsId ="";
    String aGoodsName ="";
    String aCustomParameters ="";


    /**
     * Listener given to the view controller. It forwards every result to the global
     * Garvitia.TopupListener_ when one is set. When CfgIsdk.f_topup_activity_close is true the
     * activity is not closed here; onResume closes it instead.
     */
    TopupListener TopupListener_ = new TopupListener() {
        @Override
        public void onTopupComplete(int code, Payment payment) {
            if (Garvitia.TopupListener_ != null) {
                Garvitia.TopupListener_.onTopupComplete(code, payment);
            }
            CfgIsdk.LogCfgIsdk("TopupActivity onTopupComplete  mListener 23 " + Garvitia.TopupListener_);

            if (CfgIsdk.f_topup_activity_close){
                return;
            }
            onExitActivity();


        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CfgIsdk.LogCfgIsdk("A77yd onCreate LoginActivity");
        try {

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            int layoutResourceId = R.layout.activity_login;

            setContentView(layoutResourceId);
            Activity_ = this;




            // If startActivity was given a null BoilerplateMain, no extras were added, so
            // getExtras() returns null here and the outer catch closes the activity.
            aOrderId = getIntent().getExtras().getString( "aOrderId");
            aServerId = getIntent().getExtras().getString( "aServerId");
            aServerName = getIntent().getExtras().getString( "aServerName");
            aCharacterLevel = getIntent().getExtras().getString( "aCharacterLevel");
            aCharacterId= getIntent().getExtras().getString( "aCharacterId");
            aCharacterName= getIntent().getExtras().getString( "aCharacterName");
            aGoodsId= getIntent().getExtras().getString( "aGoodsId");
            aGoodsName= getIntent().getExtras().getString( "aGoodsName");
            aCustomParameters= getIntent().getExtras().getString( "aCustomParameters");

            nav = new NavigationController(this);
            viewController = new ChooseVendorViewController(Activity_);
            viewController.is_activity_mode = true;
            // Six of the values are also written to the BoilerplateMain returned by init();
            // character level, goods id and custom parameters reach the controller only through
            // the setters below.
            viewController.BoilerplateMain_ = BoilerplateMain.init();

            viewController.BoilerplateMain_.sGameOrderId = aOrderId;
            viewController.BoilerplateMain_.sServerId = aServerId;
            viewController.BoilerplateMain_.sServerName = aServerName;
            viewController.BoilerplateMain_.sCharacterId = aCharacterId;
            viewController.BoilerplateMain_.sInGameName = aCharacterName;
            viewController.BoilerplateMain_.sGoodsName = aGoodsName;

            viewController.setTopupListener(TopupListener_);

            viewController.setOrderId(aOrderId);
            viewController.setServerId(aServerId);
            viewController.setServerName(aServerName);
            viewController.setCharacterLevel(aCharacterLevel);
            viewController.setCharacterId(aCharacterId);
            viewController.setCharacterName(aCharacterName);
            viewController.setGoodsId(aGoodsId);
            viewController.setGoodsName(aGoodsName);
            viewController.setCustomParameters(aCustomParameters);

            // init() is called only once the listener and all nine values are in place, so keep
            // any new setter above it.
            viewController.init();

            nav.pushViewController(viewController);


            nav.is_activity_mode = true;
        } catch (Exception e) {
            // Any exception in setup closes the activity through the normal back path.
            onBackPressed();
        }
    }

    /**
     * The extra keys used here must match the ones onCreate reads.
     */
    public static void startActivity(Activity activity, BoilerplateMain boilerplateMain_one) {


        Intent intent = new Intent(activity.getBaseContext(), TopupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Without a BoilerplateMain the intent carries no extras at all.
        if(boilerplateMain_one !=null){
            intent.putExtra("aOrderId", boilerplateMain_one.aOrderId);
            intent.putExtra("aServerId", boilerplateMain_one.aServerId);
            intent.putExtra("aServerName", boilerplateMain_one.aServerName);
            intent.putExtra("aCharacterLevel", boilerplateMain_one.aCharacterLevel);
            intent.putExtra("aCharacterId", boilerplateMain_one.aCharacterId);
            intent.putExtra("aCharacterName", boilerplateMain_one.aCharacterName);
            intent.putExtra("aGoodsId", boilerplateMain_one.aGoodsId);
            intent.putExtra("aGoodsName", boilerplateMain_one.aGoodsName);
            intent.putExtra("aCustomParameters", boilerplateMain_one.aCustomParameters);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With deferred closing on, coming back to this activity closes it once the controller's
        // onResume_remoteActivity flag is true.
        if (CfgIsdk.f_topup_activity_close) {
            try {
                if (viewController.onResume_remoteActivity) {
                    onBackPressed();
                }
            } catch (Exception e) {
                // viewController may not be set if onCreate failed
            }
        }
    }

    @Override
    public void onExitActivity() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    onBackPressed();
                } catch (Exception e) {
                }
            }
        };
        // The close runs at once through run() and again when the posted copy reaches the current
        // thread's looper; any exception from onBackPressed is swallowed.
        new Handler().post(runnable);
        runnable.run();
    }

    /**
     * activityClose, onBackPressedReset and onCreateExit are left empty; of the InterfaceExit
     * methods, only onExitActivity acts here.
     */
    @Override
    public void activityClose() {

    }

    @Override
    public void onBackPressedReset() {

    }

    @Override
    public void onCreateExit() {

    }
}
