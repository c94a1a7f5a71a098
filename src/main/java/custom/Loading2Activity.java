/*
 * Shows a fullscreen loading screen that can be closed from anywhere through static calls. The
 * static InterfaceCallbackSdk_ points at the live instance. stopLoading sends that instance a
 * message with isLoadingStop set and then clears the reference; onCallbackSdk reacts by pressing
 * back on the UI thread. startActivity closes any earlier screen before it launches a new one.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.R;

public class Loading2Activity extends Activity implements  InterfaceCallbackSdk {
    public static InterfaceCallbackSdk InterfaceCallbackSdk_;
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);


            int ResId= R.layout.activity_loading2;

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The instance registers itself before setContentView, so stopLoading can reach it
            // from the moment it is created.
            InterfaceCallbackSdk_=this;
            this.setContentView(ResId);


        }
    String str_response="";
    public static void startActivity(Context context, BoilerplateMain bpm) {
        // This runs first so a still-open earlier screen gets its stop message before the new
        // instance overwrites the static reference in onCreate.
        stopLoading();
        Intent intent = new Intent(context, Loading2Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(bpm!=null){
            intent.putExtra("response", bpm.response);
        } else {
            intent.putExtra("response", "");
        }
        context.startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public static void stopLoading(){
        CfgIsdk.LogCfgIsdk("Loading2Activity stopLoading "+ InterfaceCallbackSdk_);
        if(InterfaceCallbackSdk_!=null){
            BoilerplateMain o= BoilerplateMain.init();
            o.isLoadingStop=true;
            InterfaceCallbackSdk_.onCallbackSdk(o);
            // The reference is cleared after the message is sent, so a second stopLoading call
            // does nothing.
            InterfaceCallbackSdk_ =null;
        }
    }


    @Override
    public void onCallbackSdk(BoilerplateMain bpm) {
        CfgIsdk.LogCfgIsdk("Loading2Activity onCallbackSdk "+ bpm);
        if(bpm==null){
            return;
        }
        CfgIsdk.LogCfgIsdk("Loading2Activity onCallbackSdk "+ bpm.isLoadingStop);
        if(bpm.isLoadingStop) {
            try {
                // Posting to the UI thread lets stopLoading be called from any thread while
                // onBackPressed still runs on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            onBackPressed();
                        } catch (Exception e) {}
                    }
                });
            } catch (Exception e) {}
        }
    }

    @Override
    public void onFailureSdk(BoilerplateMain bpm) {

    }
}
