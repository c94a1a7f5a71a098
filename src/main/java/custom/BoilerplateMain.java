/*
 * Turns game account, payment and device data kept in public fields into an OkHttp form body and a
 * matching query string that a caller then sends. Callers set fields such as Activity_, Context_,
 * ssoid, token, userId, username and email, then call one builder method. Each builder fills an
 * Android Bundle, passes it through helpers that add the game id, SDK key and device identifiers,
 * and copies every entry into both outputs. Each builder overwrites RequestBody_; most also
 * overwrite query, so only the most recent build is kept. Other methods convert billing product
 * details and the advertising id into stored preferences.
 */
package custom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.manager.SharedPreferencesManager;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoilerplateMain {


    /**
     * query holds the last built parameters as raw "key=value&key=value" text, while RequestBody_
     * holds the same pairs URL-encoded by FormBody.
     */
    public String process = "", url_api = "", query = "";
    public  boolean isLoadingStop = false;
    public  boolean isBinding = false;
    public String ssoid = "";
    public boolean is_fromBindAlert = false;
    public String response = "";
    /**
     * Activity_ must be set before any builder runs: it is used to read the game id and SDK key,
     * preferences and the telephony service.
     */
    public  Activity Activity_ = null;
    public int counter_ = 0;
    public InterfaceCallbackSdk InterfaceCallbackSdk_ = null;
    public InterfaceCallbackSdk InterfaceCallbackSdk_2 = null;
    public InterfaceCallbackSdk InterfaceCallbackSdk_getsku = null;
    public AuthenticationListener AuthenticationListener_ = null;
    public Context Context_ = null;
    public String raw = "";
    public String email = "";
    public int responseCode = 0;
    public String isInterfaceExit_close = "";
    public InterfaceExit InterfaceExit_ = null;
    public String aOrderId = "";
    public String aServerId = "";
    public String aServerName = "";
    public String aCharacterLevel = "";
    public String aCharacterId = "";
    public String aCharacterName = "";
    public String aGoodsId = "";
    public String aGoodsName = "";
    public String aCustomParameters = "";
    /**
     * Price in hundredths of the currency unit, filled by setAmount.
     */
    public  int amount = 0;
    public String sReference = "";
    public String sGameOrderId = "";
    public String sServerId = "";
    public String sServerName = "";
    public String sCharacterId = "";
    public String sInGameName = "";
    public String sGoodsName = "";
    public String sProductName = "";
    public String country_code = "";
    public String description = "";
    public String currency_code = "";
    public String payment_reference_webapi = "";
    public String url_api_custom = "";
    public String flag = "", flag2 = "";
    public boolean isTimer = false;
    public String isAutoRegisterTheme  = "";
    public String isAutoRegisterLogin  = "";
    /**
     * Replaced by each builder; only the most recent request survives.
     */
    public RequestBody RequestBody_;
    public BoilerplateUserDetail BoilerplateUserDetail_ = null;
    public String url_result = "";
    public String callbackUrl = "";

    public String tokenUser = "";
    public String token = "";
    public String userId = "";
    public String username = "";

    /**
     * Returns this so the call can be chained after init().
     */
    public BoilerplateMain setFlag(String a) {
        flag  = a;
        return this;
    }

    /**
     * Parses a decimal price and converts it to hundredths, e.g. "19.99" gives about 1999.0 and
     * Math.round makes 1999. Rounding absorbs binary error such as 1998.9999999999998. On a null
     * or non-numeric string the exception is logged and amount keeps its previous value.
     */
    public void setAmount(String a){

        try {

            double amount6 = Double.parseDouble(a);
            double amount3 = 100.00 * amount6;
            CfgIsdk.LogCfgIsdk("setAmountTest "+amount3);
            amount  = (int) Math.round(amount3);
            CfgIsdk.LogCfgIsdk("amounta "+amount);
        }catch (Exception e){
            CfgIsdk.LogCfgIsdk("setAmountTest e "+e);
        }

    }

    /**
     * Builds a bind request: action "6", user id and user token, the login fields, then the game
     * id and SDK key. No device identifiers are added, unlike the login builder.
     */
    public void doOppoBind(){
        CfgIsdk.LogCfgIsdk("doOppoBind BM ");

        try {

            Bundle params = new Bundle();
            params.putString("a", String.valueOf(6));
            params.putString("i", userId);
            params.putString("tk", tokenUser);


            params.putString("ai", ssoid);
            params.putString("t", token);
            params.putString("e", email);
            params.putString("n", username);

            params = setGSPostPaymentRequestResume(params);

            FormBody.Builder builder = new FormBody.Builder();
            String query_ = "";

            // Each value goes through String.valueOf, so a null field is sent as the text "null",
            // not omitted. Pairs follow the Bundle's key iteration order.
            for (String c : params.keySet()) {
                String sC = String.valueOf(params.get(c));
                builder.add(c, sC);
                query_ += "&" + c + "=" + sC;
            }

            CfgIsdk.LogCfgIsdk("doOppoBind query 22 " + query_);

            // Drops the leading '&' the loop put before the first pair, e.g. "&a=6&i=42" becomes
            // "a=6&i=42".
            query_ = query_.substring(1, query_.length());

            query = query_;

            RequestBody_ = builder.build();


        }catch (Exception e){
            CfgIsdk.LogCfgIsdk("doOppoBind BM E "+e);
        }

    }


    /**
     * Adds device ids, the stored advertising id and, in sandbox mode, sandbox=1 to the given
     * bundle and returns that same bundle. Any exception, such as a SecurityException from the
     * telephony calls, stops the remaining puts silently. The values added before it stay in
     * place, so sandbox is set before the telephony lookups.
     */
    public Bundle putLoginDeviceId(Bundle params) {
        try {
            String did = CfgIsdk.did(Activity_);
            String duid = CfgIsdk.uuid();
            String dsn = CfgIsdk.dsn();
            // Reads the advertising id that getAdvertisingIdInfo stored under this preference key,
            // or "null" if that lookup failed.
            String adid = CfgIsdk.setget_preference_str("",  Activity_, CfgIsdk.get_id,"ad23r43id");
            params.putString("did", did);
            params.putString("duid", duid);
            params.putString("dsn", dsn);
            params.putString("adid", adid);

            if (CfgIsdk.f_is_sandbox) params.putString("sandbox", "1");

            TelephonyManager tMgr = (TelephonyManager) Activity_.getSystemService(Context.TELEPHONY_SERVICE);
            ActivityCompat.checkSelfPermission(Activity_, Manifest.permission.READ_PHONE_STATE);
            // getSubscriberId returns the SIM IMSI and getDeviceId the IMEI; both need
            // READ_PHONE_STATE.
            String mPhoneString= tMgr.getSubscriberId();//IMSI
            params.putString("dimsi", mPhoneString);

            params.putString("dimei", tMgr.getDeviceId());

        }catch (Exception e){

        }
        return params;
    }

    /**
     * Only logs the order and character fields; it sends nothing.
     */
    public  void TopupActivity_set(){
        CfgIsdk.LogCfgIsdk("TopupActivity_set ");

        CfgIsdk.LogCfgIsdk("aOrderId "+aOrderId);
        CfgIsdk.LogCfgIsdk("aServerId "+aServerId);
        CfgIsdk.LogCfgIsdk("aServerName "+aServerName);
        CfgIsdk.LogCfgIsdk("aCharacterLevel "+aCharacterLevel);
        CfgIsdk.LogCfgIsdk("aCharacterId "+aCharacterId);
        CfgIsdk.LogCfgIsdk("aCharacterName "+aCharacterName);
        CfgIsdk.LogCfgIsdk("aGoodsId "+aGoodsId);
        CfgIsdk.LogCfgIsdk("aGoodsName "+aGoodsName);
        CfgIsdk.LogCfgIsdk("aCustomParameters "+aCustomParameters);

    }

    /**
     * Static factory; each call returns a fresh instance with every field at its default.
     */
    public static BoilerplateMain init() {
        return new BoilerplateMain();
    }

    /**
     * Only logs the current login fields.
     */
    public void readOppoVariable(){

        CfgIsdk.LogCfgIsdk("readOppoVariable token "+token);
        CfgIsdk.LogCfgIsdk("readOppoVariable ssoid "+ssoid);
        CfgIsdk.LogCfgIsdk("readOppoVariable username "+username);
        CfgIsdk.LogCfgIsdk("readOppoVariable email "+email);

    }

    /**
     * Reads the last user's token and id from preferences, choosing the play-now pair when the
     * last user played without an account, but discards them. The bundle it encodes starts empty.
     */
    public void doOppoPay(){
        CfgIsdk.LogCfgIsdk("doOppoPay BM ");
        try {

            if(SharedPreferencesManager.getInstance(Activity_).isLastUserPlayNow()){

                SharedPreferencesManager.getInstance(Activity_).getLastPlayNowToken();
                SharedPreferencesManager.getInstance(Activity_).getLastPlayNowUserId();

            }else{
                SharedPreferencesManager.getInstance(Activity_).getLastToken();
                SharedPreferencesManager.getInstance(Activity_).getLastUserId();

            }
            Bundle params = new Bundle();

            FormBody.Builder builder = new FormBody.Builder();
            query = "";

            for (String c : params.keySet()) {
                String sC = String.valueOf(params.get(c));
                builder.add(c, sC);
                query += "&" + c + "=" + sC;
            }

            CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume query " + query);

            query = query.substring(1, query.length());

            RequestBody_ = builder.build();


        }catch (Exception e){
            CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume BM E "+e);
        }

    }
    /**
     * Builds a login request: action "6", the login fields, device identifiers, then the game id
     * and SDK key. It has the same encoding loop as the bind builder but adds device data.
     */
    public void doOppoLogin(){
        CfgIsdk.LogCfgIsdk("doOppoLogin BM ");
        try {
            Bundle params = new Bundle();

            params.putString("a", String.valueOf(6));
            params.putString("ai", ssoid);
            params.putString("t", token);
            params.putString("e", email);
            params.putString("n", username);

            params = putLoginDeviceId(params);
            params = setGSPostPaymentRequestResume(params);

            FormBody.Builder builder = new FormBody.Builder();
            String query_ = "";

            for (String c : params.keySet()) {
                String sC = String.valueOf(params.get(c));
                builder.add(c, sC);
                query_ += "&" + c + "=" + sC;
            }

            CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume query " + query_);

            query_ = query_.substring(1, query_.length());

            query = query_;

            RequestBody_ = builder.build();


        }catch (Exception e){
            CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume BM E "+e);
        }

    }

    /**
     * Encodes a caller-supplied bundle into RequestBody_ and query with no extra fields. Any
     * failure is swallowed, leaving the previous body in place.
     */
    public void setRequestBody(Bundle params){
        try {

            FormBody.Builder builder = new FormBody.Builder();
            query = "";

            for (String c : params.keySet()) {
                String sC = String.valueOf(params.get(c));
                builder.add(c, sC);
                query += "&" + c + "=" + sC;
            }

            query = query.substring(1, query.length());

            RequestBody_ = builder.build();

        } catch (Exception e) {
        }
    }

    /**
     * Builds the initial request from the game id, SDK key and device identifiers. The inner catch
     * lets the request still go out with g and s when device lookups fail. Unlike
     * putLoginDeviceId, it never adds the sandbox flag.
     */
    public void setInitGarvitiaUI(){
        try {

            Bundle params = new Bundle();
            params.putString("g", StringResourceReader.getGameId(Activity_));
            params.putString("s", StringResourceReader.getSdkKey(Activity_));
            try {
                String did = CfgIsdk.did(Activity_);
                String dsn = CfgIsdk.dsn();
                String duid = CfgIsdk.uuid();
                String adid = CfgIsdk.setget_preference_str("",  Activity_, CfgIsdk.get_id,"ad23r43id");
                params.putString("did", did);
                params.putString("dsn", dsn);
                params.putString("duid", duid);
                params.putString("adid", adid);

                TelephonyManager tMgr = (TelephonyManager) Activity_.getSystemService(Context.TELEPHONY_SERVICE);
                ActivityCompat.checkSelfPermission(Activity_, Manifest.permission.READ_PHONE_STATE);
                String mPhoneString= tMgr.getSubscriberId();//IMSI
                params.putString("dimsi", mPhoneString);
                params.putString("dimei", tMgr.getDeviceId());

            }catch (Exception e){

            }


            FormBody.Builder builder = new FormBody.Builder();
            query = "";

            for (String c : params.keySet()) {
                String sC = String.valueOf(params.get(c));
                builder.add(c, sC);
                query += "&" + c + "=" + sC;
            }

            query = query.substring(1, query.length());

            RequestBody_ = builder.build();

        } catch (Exception e) {
        }
    }

    /**
     * Mutates the given bundle, adding the game id as "g" and the SDK key as "s", and returns the
     * same object.
     */
    public Bundle setGSPostPaymentRequestResume(Bundle params){
        params.putString("g", StringResourceReader.getGameId(Activity_));
        params.putString("s", StringResourceReader.getSdkKey(Activity_));
        return params;
    }

    /**
     * Logs the payment fields for debugging; nothing is sent.
     */
    public void oppoPaymentToString(){
        CfgIsdk.LogCfgIsdk("oppoPaymentToString");
        CfgIsdk.LogCfgIsdk("amount "+amount);
        CfgIsdk.LogCfgIsdk("description "+description);
        CfgIsdk.LogCfgIsdk("sReference "+sReference);

        CfgIsdk.LogCfgIsdk("currency_code "+currency_code);
        CfgIsdk.LogCfgIsdk("country_code "+country_code);

        CfgIsdk.LogCfgIsdk("sProductName "+sProductName);

        CfgIsdk.LogCfgIsdk("callbackUrl "+callbackUrl);

    }

    /**
     * Builds a body holding only the game id and SDK key.
     */
    public void doPostPaymentRequestResume(){
        CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume BM ");
        try {

            Bundle params = new Bundle();

            params = setGSPostPaymentRequestResume(params);

            FormBody.Builder builder = new FormBody.Builder();

            String query_ = "";

            for (String c : params.keySet()) {
                String sC = String.valueOf(params.get(c));
                builder.add(c, sC);
                query_ += "&" + c + "=" + sC;
            }

            CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume query " + query_);

            query_ = query_.substring(1, query_.length());

            query = query_;

            RequestBody_ = builder.build();


        }catch (Exception e){
            CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume BM E "+e);
        }

    }

    /**
     * Serialises each product into a JSON object of thirteen string fields, with StringToEmpty
     * applied to each. The resulting array is stored as text in preferences. A product whose
     * getters or JSON puts throw is skipped, and the others are still stored.
     */
    public void setSkuDetails(List<SkuDetails> skuDetailsList,Activity activity_){

        try {


            CfgIsdk.LogCfgIsdk("PurchaseUpdatedListenerJava  skuDetailsList "+skuDetailsList);

            JSONArray json_array = new JSONArray();
            for (int i = 0; i < skuDetailsList.size(); i++) {
                try {

                    SkuDetails obj = skuDetailsList.get(i);

                    String Description = CfgIsdk.StringToEmpty(obj.getDescription());
                    String FreeTrialPeriod = CfgIsdk.StringToEmpty(obj.getFreeTrialPeriod());
                    String IntroductoryPrice = CfgIsdk.StringToEmpty(obj.getIntroductoryPrice());

                    String IntroductoryPriceAmountMicros = CfgIsdk.StringToEmpty(obj.getIntroductoryPriceAmountMicros());
                    String IntroductoryPriceCycles = CfgIsdk.StringToEmpty(obj.getIntroductoryPriceCycles());
                    String IntroductoryPricePeriod = CfgIsdk.StringToEmpty(obj.getIntroductoryPricePeriod());
                    String Price = CfgIsdk.StringToEmpty(obj.getPrice());
                    // The micros price is a long, so it is turned into text first, e.g. 1990000
                    // micros for 1.99.
                    String PriceAmountMicros = CfgIsdk.StringToEmpty(String.valueOf(obj.getPriceAmountMicros()));
                    String PriceCurrencyCode = CfgIsdk.StringToEmpty(obj.getPriceCurrencyCode());
                    String Sku = CfgIsdk.StringToEmpty(obj.getSku());
                    String SubscriptionPeriod = CfgIsdk.StringToEmpty(obj.getSubscriptionPeriod());
                    String Title = CfgIsdk.StringToEmpty(obj.getTitle());
                    String Type = CfgIsdk.StringToEmpty(obj.getType());


                    JSONObject jsonO = new JSONObject();
                    try {
                        jsonO.put("Description", Description);
                        jsonO.put("FreeTrialPeriod", FreeTrialPeriod);
                        jsonO.put("IntroductoryPrice", IntroductoryPrice);
                        jsonO.put("IntroductoryPriceAmountMicros", IntroductoryPriceAmountMicros);
                        jsonO.put("IntroductoryPriceCycles", IntroductoryPriceCycles);
                        jsonO.put("IntroductoryPricePeriod", IntroductoryPricePeriod);
                        jsonO.put("Price", Price);
                        jsonO.put("PriceAmountMicros", PriceAmountMicros);
                        jsonO.put("PriceCurrencyCode", PriceCurrencyCode);
                        jsonO.put("Sku", Sku);
                        jsonO.put("SubscriptionPeriod", SubscriptionPeriod);
                        jsonO.put("Title", Title);
                        jsonO.put("Type", Type);


                        json_array.put(jsonO);

                    } catch (Exception e) {

                    }

                } catch (Exception e) {

                }

            }


            // Without an activity there is no preference store to write to, so the array is built
            // and dropped.
            if(activity_!=null){
                    CfgIsdk.setget_preference_str(json_array.toString(),  activity_, CfgIsdk.set_id,"sku334DetailsList");
            }



        } catch (Exception e) {

        }

    }

    /**
     * Looks up the advertising id through Play services and stores it for the device-id helpers.
     * This call blocks and the library refuses to run it on the main thread, so call it from a
     * worker thread. Context_ is used for the lookup and Activity_ for storage; both must be set.
     */
    public void getAdvertisingIdInfo(InterfaceCallbackSdk InterfaceCallbackSdk_) {
        try {
            AdvertisingIdClient.Info idInfo = null;
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(Context_);
            String advertId = null;
            advertId = idInfo.getId();

            boolean LAT = idInfo.isLimitAdTrackingEnabled();
            CfgIsdk.LogCfgIsdk("getAdvertisingIdInfo id " + advertId);

            CfgIsdk.setget_preference_str(advertId,  Activity_, CfgIsdk.set_id,"ad23r43id");

            CfgIsdk.LogCfgIsdk("getAdvertisingIdInfo isLAT " + LAT);

        } catch (Exception exception) {
            // On any failure, including a missing Play services, the literal text "null" is stored
            // so later reads get a value rather than the empty default.
            CfgIsdk.setget_preference_str("null",  Activity_, CfgIsdk.set_id,"ad23r43id");
        }

        // The callback runs once after the id or the "null" fallback has been stored, whether or
        // not the lookup succeeded, and always receives null.
        if (InterfaceCallbackSdk_ != null) {

            InterfaceCallbackSdk_.onCallbackSdk(null);

        }



    }

    /**
     * Encodes the given bundle into RequestBody_ and query. The stored user JSON is parsed first,
     * and a parse failure is ignored.
     */
    public void setServiceTimeReport(Bundle params){

        try {
            String game_idCheck6675s2 = CfgIsdk.setget_preference_str("",  Activity_, CfgIsdk.get_id,"game_idCheck6675s2");

            try {

                JSONObject json = new JSONObject(game_idCheck6675s2);
                String Id = json.optString("Id","");
                String Token = json.optString("Token","");

            }catch (Exception e){

            }

            FormBody.Builder builder = new FormBody.Builder();
            query = "";

            for (String c : params.keySet()) {
                String sC = String.valueOf(params.get(c));
                builder.add(c, sC);
                query += "&" + c + "=" + sC;
            }

            query = query.substring(1, query.length());

            RequestBody_ = builder.build();
        }catch (Exception e){

        }
    }


}
