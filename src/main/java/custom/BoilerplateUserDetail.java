/*
 * Builds signed event requests and character-detail requests for the current stored user as OkHttp
 * form bodies, with the same raw query text alongside. Both builders read the stored user id from
 * preferences, fill a Bundle, and copy each entry into RequestBody_ and query. The character
 * builder also records the character fields on the instance and adds device identifiers through
 * the private helper.
 */
package custom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.common.Util;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class BoilerplateUserDetail {

    public String query = "", userId  = "", inGameName = "", characterId = "", gameAppValue = "";
    public RequestBody RequestBody_;
    public String server = "";
    public String serverId = "";
    public String serverName = "";
    public String level = "";

    public static BoilerplateUserDetail init() {
        return new BoilerplateUserDetail();
    }

    /**
     * Signs the event parameters by concatenating each key=value with no separators, in Bundle key
     * order, e.g. "api_key=Kevent=E..." plus privateKey, then hashing with MD5. The hash is added
     * as "sig". Any exception leaves RequestBody_ and query unchanged.
     */
    public void user_detail_event(Activity activity, String api_key, String event ,String power ,String source ,String privateKey) {

        try {

            String game_idCheck6675s2 = CfgIsdk.setget_preference_str("",  activity, CfgIsdk.get_id,"game_idCheck6675s2");
            FormBody.Builder builder = new FormBody.Builder();
            Bundle params = new Bundle();

            params.putString("api_key", api_key);
            params.putString("garvitia_id", game_idCheck6675s2);
            params.putString("event", event);
            params.putString("power", power);
            params.putString("source", source);

            String sig0 = "";
            for (String c : params.keySet()) {
                String sC = String.valueOf(params.get(c));
                builder.add(c, sC);
                sig0 += c + "=" + sC;
            }

            CfgIsdk.LogCfgIsdk("sig0 "+sig0);

            // the signature covers the parameters followed by the private key
            sig0 += privateKey;

            sig0 = Util.MD5(sig0);

            CfgIsdk.LogCfgIsdk("sig0 MD5  "+sig0);

            params.putString("sig", sig0);

            // the body is sent once, with the signature
            builder = new FormBody.Builder();
            for (String c : params.keySet()) {
                String sC = String.valueOf(params.get(c));
                builder.add(c, sC);
                // query is appended to, not reset, so a fresh instance from init() is expected for
                // each request.
                query += "&" + c + "=" + sC;
            }

            query = query.substring(1, query.length());

            RequestBody_ = builder.build();

        }catch (Exception e){

        }
    }

    /**
     * Stores the character values on the instance, then builds a body from game id, SDK key,
     * stored user id, those values and device identifiers. A null argument is sent as the text
     * "null".
     */
    public void user_detail(Activity activity, String serverId, String serverName, String inGameName, String level, String characterId) {
        try {

            String game_idCheck6675s2 = CfgIsdk.setget_preference_str("",  activity, CfgIsdk.get_id,"game_idCheck6675s2");


            this.userId = game_idCheck6675s2;

            this.serverId = serverId;
            this.serverName = serverName;
            this.inGameName = inGameName;
            this.level = level;
            this.characterId = characterId;


            FormBody.Builder builder = new FormBody.Builder();
            Bundle params = new Bundle();
            params.putString("g", StringResourceReader.getGameId(activity));
            params.putString("s", StringResourceReader.getSdkKey(activity));

            params.putString("i", game_idCheck6675s2);
            params.putString("si", serverId);
            params.putString("sn", serverName);
            params.putString("ig", inGameName);
            params.putString("lv", level);
            params.putString("ci", characterId);

            params = putLoginDeviceId(params,activity);

            for (String c : params.keySet()) {
                String sC = String.valueOf(params.get(c));
                builder.add(c, sC);
                query += "&" + c + "=" + sC;
            }

            // Removes the '&' placed before the first pair.
            query = query.substring(1, query.length());

            RequestBody_ = builder.build();

        }catch (Exception e){

        }
    }

    /**
     * Adds device ids, the stored advertising id and, in sandbox mode, sandbox=1 to the bundle. A
     * null bundle is returned as null. An exception stops the remaining puts but keeps those
     * already made.
     */
    private Bundle putLoginDeviceId(Bundle params,Activity activity_) {
        if (params == null) return null;
        try {
            String did = CfgIsdk.did(activity_);
            String duid = CfgIsdk.uuid();
            String dsn = CfgIsdk.dsn();
            String adid = CfgIsdk.setget_preference_str("",  activity_, CfgIsdk.get_id,"ad23r43id");

            params.putString("did", did);
            params.putString("duid", duid);
            params.putString("dsn", dsn);
            params.putString("adid", adid);


            if (CfgIsdk.f_is_sandbox) params.putString("sandbox", "1");
            TelephonyManager tMgr = (TelephonyManager) activity_.getSystemService(Context.TELEPHONY_SERVICE);
            ActivityCompat.checkSelfPermission(activity_, Manifest.permission.READ_PHONE_STATE);
            String mPhoneString= tMgr.getSubscriberId();//IMSI
            params.putString("dimsi", mPhoneString);

            params.putString("dimei", tMgr.getDeviceId());

        }catch (Exception e){

        }
        return params;
    }

}
