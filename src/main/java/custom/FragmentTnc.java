/*
 * Shows the terms screen: it picks one of two layouts, then wires three buttons. The agree button
 * stores a preference flag and sends a continue message, with the timer set, through
 * InterfaceCallbackSdk_root. That callback does nothing until initv2 replaces it with the callback
 * of the given BoilerplateFragment. The other two buttons build API URLs from the game id and open
 * them in WebviewActivity through openWebView. Activity_ must be set through init or initv2 before
 * any button is tapped, because every click passes it on.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvitia.android.R;
import com.garvitia.android.common.StringResourceReader;

public class FragmentTnc  extends Fragment{
    private Bundle Bundle_;
    public Activity Activity_;
    View view;
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Bundle_=bundle;
        return onCreateView_p(inflater, viewGroup, bundle);
    }
    public View onCreateView_p(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        int ResId= R.layout.fragment_tnc;
        // When the CfgIsdk flag is set, the fragment_tnc_pf layout is used instead. Both layouts
        // must contain btn_agree, btn_tos and btn_tnc, or findViewById returns null and setting
        // the listener throws.
        if(CfgIsdk.f_playfun_autor){
            ResId= R.layout.fragment_tnc_pf;
        }

                // Inflating with a null parent means the layout params on the XML root are not
                // resolved against any container.
                view = inflater.inflate(ResId, null);

        view.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoilerplateMain o= BoilerplateMain.init();
                o.flag="toFragmentLoginContinue";
                o.isTimer=true;
                // The preference is written before the callback fires, so the flag is already
                // stored when the message is delivered.
                CfgIsdk.setget_preference_str("1", Activity_, CfgIsdk.set_id, "agree523f33btn");
                InterfaceCallbackSdk_root.onCallbackSdk(o);
            }
        });
        view.findViewById(R.id.btn_tos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The tos button requests the tnc path and the tnc button the privacy_policy
                    // path, and each adds the game id read through Activity_. Any exception is
                    // caught and dropped, so a failed lookup leaves the tap with no effect.
                    String url_api=CfgIsdk.strApiMakerWebview("v2.3/url/tnc/"+StringResourceReader.getGameId(Activity_));
                    openWebView(Activity_,url_api);
                } catch (Exception e) {
                }
            }
        });
        view.findViewById(R.id.btn_tnc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String url_api=CfgIsdk.strApiMakerWebview("v2.3/url/privacy_policy/"+StringResourceReader.getGameId(Activity_));
                    openWebView(Activity_,url_api);
                } catch (Exception e) {
                }
            }
        });
        return view;
    }
    public static FragmentTnc init(Activity Activity_){

        FragmentTnc o=new FragmentTnc();
        o.Activity_=Activity_;
        return o;
    }
    public static FragmentTnc initv2(Activity Activity_, BoilerplateFragment bp){

        FragmentTnc o=new FragmentTnc();
        o.Activity_=Activity_;
        // A null bp keeps the default callback, which ignores the message, so agree taps then
        // reach nothing.
        if(bp!=null){
            o.InterfaceCallbackSdk_root=bp.InterfaceCallbackSdk_;
        }
        return o;
    }

    /**
     * Wraps the URL in a fresh BoilerplateMain and hands it to WebviewActivity. Any exception from
     * the launch is swallowed.
     */
    public void openWebView(Context activitymain, String url_api){
        try {
            BoilerplateMain bmdata=new BoilerplateMain();
            bmdata.url_api=url_api;
            WebviewActivity.startActivity(activitymain, bmdata);
        } catch (Exception e) {
        }
    }
    InterfaceCallbackSdk InterfaceCallbackSdk_root=new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain bpm) {

        }

        @Override
        public void onFailureSdk(BoilerplateMain bpm) {

        }
    };

    InterfaceCallbackSdk InterfaceCallbackSdk_btn_agree=new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain bpm) {
            BoilerplateMain o= BoilerplateMain.init();
            o.flag="toFragmentLoginContinue";
            o.isTimer=true;
            InterfaceCallbackSdk_root.onCallbackSdk(o);
        }

        @Override
        public void onFailureSdk(BoilerplateMain bpm) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
