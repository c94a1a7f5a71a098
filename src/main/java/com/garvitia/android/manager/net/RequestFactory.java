/*
 * Builds and sends the SDK's HTTP requests with OkHttp. Each public post method fills an
 * insertion-ordered map of short form keys, often adds device identifiers through
 * putLoginDeviceId, then adds the SDK key and game id through signParams, and hands the map to
 * okHttpPost. okHttp turns that map into a url-encoded body and builds headers from stored tokens,
 * a device description and a checksum of the same parameters joined as key=value pairs. It then
 * enqueues the call and posts the status code and body to the listener on the main thread. One
 * lazily created instance holds the Activity and an OkHttpClient shared by every request, and
 * static helpers build web-view URLs that end in the game id.
 */
package com.garvitia.android.manager.net;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.garvitia.android.common.ILog;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.common.Util;
import com.garvitia.android.manager.SharedPreferencesManager;

import custom.BoilerplateAPI;
import custom.BoilerplateMain;
import custom.CfgIsdk;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Instance methods need the Activity captured by getInstance for resources, preferences and device
 * services. The static URL and header helpers take an Activity per call instead.
 */
public class RequestFactory {

    /*************************************************************************/
    /* HTTP VERB */
    /*************************************************************************/

    private enum HttpMethod {
        /**
         * GET sends no body, so any parameters must already be in the URL, as okHttpGet arranges.
         * No checksum header is added.
         */
        GET,
        /**
         * POST sends a form body built from the body-parameter map, which must not be null for
         * this branch.
         */
        POST
    }

    /*************************************************************************/
    /* PROPERTIES */
    /*************************************************************************/

    private static final String TAG = "Indo.RF";
    public static String BASE_URL = "https://api.gameportal.example/";
    /**
     * Held statically for the life of the process, together with the Activity it was created with.
     */
    private static RequestFactory mSingletonInstance;
    /**
     * Read on every request for headers, device identifiers and string resources.
     */
    private Activity mActivity;
    /**
     * Base client. getClient derives a per-call client from it with the timeouts below.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Timeouts are in milliseconds and are applied in getClient: 15 s connect, 20 s read, 10 s
     * write.
     */
    public static final int HttpConnectionTimeout = 15000;
    public static final int HttpReadTimeout = 20000;
    public static final int HttpWriteTimeout = 10000;
    public static final int TopupHttpConnectionTimeout = 20000;
    public static final int TopupHttpReadTimeout = 120000;

    /**
     * Trailing slash lets the paths below be joined directly, for example "v2.3/" + "auth" gives
     * "v2.3/auth".
     */
    private static final String API_VERSION = "v2.3/";

    // request
    public static final String REGISTER_URL = API_VERSION + "auth";
    /**
     * Relative paths only. The request methods pass them through CfgIsdk.strApiMaker before
     * sending.
     */
    private static final String BIND_GARVITIA_ACCOUNT_URL = API_VERSION + "bindGarvitia";
    public static final String BIND_ACCOUNT_URL = API_VERSION + "user/bind";
    private static final String LOGIN_URL = API_VERSION + "auth/login";
    private static final String READ_USER_DATA = API_VERSION + "user/read";
    private static final String READ_USER_PLAYNOW_DATA = API_VERSION + "user/read/playnow";
    private static final String UPDATE_PROFILE_URL = API_VERSION + "user/update_profile";
    private static final String CHANGE_PASSWORD_URL = API_VERSION + "user/change_password";
    private static final String FORGOT_PASSWORD_URL = API_VERSION + "user/forgot-password";
    private static final String LOGOUT_URL = API_VERSION + "auth/logout";
    private static final String LOAD_VENDOR_URL = API_VERSION + "payment/vendors/load";
    private static final String LOAD_IN_APP_URL = API_VERSION + "payment/gems/load";

    public static final String PAYMENT_URL = API_VERSION + "transaction/sdk";
    private static final String LOG_TRANSACTION_URL = API_VERSION + "transaction/log";
    private static final String DEVICE_UPDATE_URL = API_VERSION + "user/update/device";
    private static final String LOG_ADS_TRACKING_URL = API_VERSION + "ads/tracking";
    public static final String url_config = API_VERSION + "config";
    public static final String url_userInGameData = API_VERSION + "user/in-game-character";
    public static final String url_userTrackingTime = API_VERSION + "tracking/time";
    public static final String url_userTrackingEvent = API_VERSION + "tracking/event";

    public static final String CAMPAIGN_TRACKING_URL = API_VERSION + "tracking";

    // webview
    public static final String TNC_URL = API_VERSION + "url/tnc/";
    public static final String BANNER_URL = API_VERSION + "url/banners/";
    public static final String PRIVACY_POLICY_URL = API_VERSION + "url/privacy_policy/";
    public static final String CUSTOMER_SERVICE_URL = API_VERSION + "url/cs/";
    public static final String PAYMENTH_URL = API_VERSION + "url/history/payments/";
    public static final String NIMO_URL = API_VERSION + "url/tv/";
    public static final String EVENT_URL = API_VERSION + "url/event/";
    public static final String EULA_URL = API_VERSION + "url/eula/";
    /**
     * No trailing slash, because getWebPaymentUrl appends "?" and the query straight after it.
     */
    public static final String WEB_PAYMENT_URL = API_VERSION + "url/payment/web";

    /* header */
    private static final String TOKEN_HEADER_NAME = "tk";
    /**
     * Carries the semicolon-separated device and game description from constructVersionHeader.
     */
    private static final String VERSION_HEADER_NAME = "IF-SDK";
    private static final String SECURITY_TOKEN_HEADER_NAME = "sk";
    /**
     * Carries the Util.MD5 value of the joined form parameters, as computed in okHttp.
     */
    private static final String CHECKSUM_HEADER_NAME = "vr";
    private static final String CONTENT_TYPE_HEADER_NAME = "Content-Type";
    /**
     * Matches the FormBody that POST requests send.
     */
    private static final String CONTENT_TYPE_HEADER_VALUE = "application/x-www-form-urlencoded";
    private static final String CACHE_CONTROL = "Cache-Control";

    /*************************************************************************/
    /* METHODS */
    /*************************************************************************/

    /* network request factory */

    private RequestFactory(Activity activity) {
        this.mActivity = activity;
        // The client is created once here, and every request goes through copies of it made by
        // getClient.
        this.mOkHttpClient = new OkHttpClient();
    }

    /**
     * The first call fixes the Activity. Later calls return the same instance and ignore their
     * argument.
     */
    public static RequestFactory getInstance(Activity activity) {
        if (mSingletonInstance == null) {
            mSingletonInstance = new RequestFactory(activity);
        }
        return mSingletonInstance;
    }


    /**
     * Produces the IF-SDK header value, for example
     * "versionName=1.0;versionCode=5;gameId=7;locale=ID;...;osVersionName=P;osVersionCode=28". Any
     * exception gives null instead of a partial string.
     */
    public static String constructVersionHeader(Activity activity) {
        String version_custom = null;
        try {
            SharedPreferencesManager.getInstance(activity);
            // the name of the version code whose value is the SDK level (the fields come in no set order)
            String osVersionName = "";
            for (Field field : Build.VERSION_CODES.class.getFields()) {
                // Checking the type and the static modifier first keeps getInt(null) from throwing
                // on non-int or instance fields. With SDK_INT 28 the field named P matches, so
                // osVersionName becomes "P".
                if (field.getType() == int.class && Modifier.isStatic(field.getModifiers()) && field.getInt(null) == Build.VERSION.SDK_INT) {
                    osVersionName = field.getName();
                }
            }
            // The locale part is the country code only, which can be an empty string when the
            // default locale has no country.
            version_custom = String.format("versionName=%s;versionCode=%s;gameId=%s;locale=%s;manufacturer=%s;model=%s;brand=%s;product=%s;osVersionName=%s;osVersionCode=%s", StringResourceReader.getGameVersionName(activity), StringResourceReader.getGameVersionCode(activity), StringResourceReader.getGameId(activity), Locale.getDefault().getCountry(), Build.MANUFACTURER, Build.MODEL, Build.BRAND, Build.PRODUCT, osVersionName, String.valueOf(Build.VERSION.SDK_INT));
        } catch (Exception e) {
            ILog.e(TAG, "Failed to extract version from manifest.\n" + e.getMessage());
            // With a null header value, Headers.Builder.add in getHeaders throws. okHttp's catch
            // then reports status -1 to the listener.
            return null;
        }
        return version_custom;
    }

    /**
     * Rebuilds the headers for every request from current preferences, so a token stored after
     * login applies to the next call. aQuery is the joined form parameters; an empty or null query
     * adds no checksum header.
     */
    public static Headers getHeaders(String aQuery, Activity activity) {
        String versionHeader = RequestFactory.constructVersionHeader(activity);
        Headers.Builder builder = new Headers.Builder().add(CONTENT_TYPE_HEADER_NAME, CONTENT_TYPE_HEADER_VALUE).add(VERSION_HEADER_NAME, versionHeader).add(CACHE_CONTROL, "no-cache");
        String lastToken = SharedPreferencesManager.getInstance(activity).getLastToken();
        String securityToken = SharedPreferencesManager.getInstance(activity).getLastSecurityToken();
        // A null or empty token is left out, so requests made before any login carry neither tk
        // nor sk.
        if (lastToken != null && !lastToken.isEmpty()) {
            builder.add(TOKEN_HEADER_NAME, lastToken);
        }

        if (securityToken != null && !securityToken.isEmpty()) {
            builder.add(SECURITY_TOKEN_HEADER_NAME, securityToken);
        }
        if (aQuery != null && !aQuery.isEmpty()) {
            // Example: a body of a=1 and u=bob gives the query "a=1&u=bob", and vr is Util.MD5 of
            // exactly that string.
            builder.add(CHECKSUM_HEADER_NAME, Util.MD5(aQuery));
        }

        return builder.build();
    }

    private OkHttpClient getClient() {
        // OkHttp's newBuilder shares the base client's connection pool and dispatcher, so building
        // a client per call does not open new pools.
        return mOkHttpClient.newBuilder()
                .connectTimeout(HttpConnectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(HttpReadTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(HttpWriteTimeout, TimeUnit.MILLISECONDS).cache(null)              /*** Cancel OkHttp3 caching ***/
                .build();
    }

    private Call okHttp(HttpMethod aMethod, String aUrl, String token, Map<String, String> params, MOkHttpListener aListener) {
        // Passes null as the form-body map. This is only valid for GET, because the POST branch
        // iterates that map.
        return okHttp(aMethod, aUrl, null, token, params, aListener);
    }

    /**
     * Writes a copy of the request body into an okio Buffer and reads it back as UTF-8. Returns
     * null on IOException. The request must have a body.
     */
    private String bodyToString(final Request request) {

        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return null;
        }
    }

    /**
     * Builds, signs and enqueues one request. The returned Call can be cancelled by the caller,
     * and null is returned when building fails. The listener gets exactly one callback: on the
     * main thread for network outcomes, or synchronously on the calling thread when building
     * throws.
     */
    private Call okHttp(HttpMethod aMethod, final String aUrl, Map<String, String> aFormBodyParams, String aToken, Map<String, String> aQueryParams, final MOkHttpListener aListener) {
        Call mCall = null;
        try {
            Request.Builder builder = new Request.Builder();

            switch (aMethod) {
                case GET:
                    break;
                case POST:
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    // Entries with a null key or value are skipped. For example, a=1, e=null gives
                    // a body of only a=1, and FormBody url-encodes what remains.
                    for (Map.Entry<String, String> e : aFormBodyParams.entrySet()) {
                        if (e == null || e.getKey() == null || e.getValue() == null) {
                            continue;
                        }
                        formBuilder.add(e.getKey(), e.getValue());
                    }

                    RequestBody formBody = formBuilder.build();
                    builder.post(formBody);
                    break;
            }
            // the checksum header is computed over the form body parameters, those with a value as the body has them
            StringBuilder query = new StringBuilder();
            // Iterates the same LinkedHashMap in insertion order with the same null skipping, so
            // the checksum string lists fields in body order. Its values are raw, while the body's
            // are encoded. Reordering puts in any request method changes the vr value.
            if (aFormBodyParams != null) {
                for (Map.Entry<String, String> entry : aFormBodyParams.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    if (query.length() > 0) {
                        query.append("&");
                    }
                    query.append(entry.getKey()).append("=").append(entry.getValue());
                }
            }

            // An invalid URL makes Request.Builder.url throw. That lands in the catch below as a
            // synchronous -1 callback.
            builder.url(aUrl);
            Headers headers = getHeaders(query.toString(), this.mActivity);

            CfgIsdk.LogCfgIsdk("rf o aUrl : "+aUrl);
            CfgIsdk.LogCfgIsdk("rf o query : "+query.toString());
            ILog.d(TAG, "req.headers: " + headers.toString());
            // Replaces any headers already set on the builder with the full set from getHeaders.
            builder.headers(headers);
            CfgIsdk.LogCfgIsdk("rf o header : " + headers.toString());
            // Sets Cache-Control to no-cache, replacing the value from getHeaders, and together
            // with cache(null) keeps every request off any cache.
            builder.cacheControl(CacheControl.FORCE_NETWORK);
            Request req = builder.build();

            // Captured before enqueueing so both callbacks can log the elapsed milliseconds.
            final long startTime = System.currentTimeMillis();
            mCall = getClient().newCall(req);
            // Runs asynchronously on OkHttp's dispatcher threads. A cancelled call also ends in
            // onFailure and so in a -1 callback.
            mCall.enqueue(new Callback() {

                // The listener is always invoked through this handler, which keeps UI code in
                // listeners on the main thread.
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Something went wrong
                    long responseTime = System.currentTimeMillis() - startTime;
                    ILog.d(TAG, "response time: " + responseTime);
                    ILog.d(TAG, "IOException: " + e.toString());
                    e.printStackTrace();
                    if (aListener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Failure is signalled as status -1 with a one-byte array holding
                                // 0, not as null or an empty array.
                                aListener.OnOkComplete(-1, new byte[]{0});
                            }
                        });

                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    long responseTime = System.currentTimeMillis() - startTime;
                    ILog.d(TAG, "response time: " + responseTime);
                    ILog.d(TAG, "statusCode: " + response.code());
                    ILog.d(TAG, "isSuccessful: " + response.isSuccessful());
                    ILog.d(TAG, "message: " + response.message());
                    for (Map.Entry<String, List<String>> header : response.headers().toMultimap().entrySet()) {
                    }

                    if (aListener != null) {
                        // Any HTTP status, including 4xx and 5xx, is delivered with its body, so
                        // listeners must check the code themselves.
                        final int code = response.code();
                        // The body is read fully on the background thread before posting, because
                        // reading it on the main thread would do network I/O there.
                        final byte[] body= response.body().source().readByteArray();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                CfgIsdk.LogCfgIsdk("rf o urll : " + aUrl);
                                // new String(body) uses the platform default charset for this log
                                // line only. The listener receives the raw bytes.
                                CfgIsdk.LogCfgIsdk("rf o response : " +new String(body));
                                CfgIsdk.LogCfgIsdk("rf o code : " + code);
                                aListener.OnOkComplete(code, body);
                            }
                        });

                    }

                }
            });

        } catch (Exception e) {
            ILog.d(TAG, "Exception: " + e.toString());
            e.printStackTrace();
            // A request that failed while being built returns null and reports -1 at once on the
            // calling thread, before this method returns.
            mCall = null;
            if (aListener != null) {
                aListener.OnOkComplete(-1, new byte[]{0});
            }
        }
        return mCall;
    }

    private Call okHttpGet(String aUrl, MOkHttpListener aListener) {
        // No parameters, so the URL is used unchanged.
        return okHttpGet(aUrl, null, aListener);
    }

    private Call okHttpGet(String aUrl, Map<String, String> aParams, MOkHttpListener aListener) {
        return okHttpGet(aUrl, aParams, null, null, aListener);
    }

    private Call okHttpGet(String aUrl, Map<String, String> aParams, String aToken, Map<String, String> aOptions, MOkHttpListener aListener) {
        String url;
        if (aParams != null) {
            // Example: aUrl "u" with x set to "a b" becomes "u?x=a+b&", including
            // processGetParams' trailing ampersand.
            url = String.format("%s?%s", aUrl, processGetParams(aParams));
        } else {
            url = aUrl;
        }
        // GET passes no form-body map into okHttp, so the checksum string is empty and no vr
        // header is sent.
        return okHttp(HttpMethod.GET, url, aToken, aOptions, aListener);
    }

    private Call okHttpPost(String aUrl, Map<String, String> aParams, MOkHttpListener aListener) {
        return okHttpPost(aUrl, aParams, null, null, aListener);
    }

    private Call okHttpPost(String aUrl, Map<String, String> aBodyParams, String aToken, Map<String, String> aQueryParams, MOkHttpListener aListener) {
        // aToken and aQueryParams are passed along in okHttp's positions for them. The form body
        // comes only from aBodyParams.
        return okHttp(HttpMethod.POST, aUrl, aBodyParams, aToken, aQueryParams, aListener);
    }

    /**
     * Joins entries as key=value& with each value URL-encoded as UTF-8 and keys left as they are.
     * Empty-string keys are skipped and null values become the text "null", so a map of g=12 and
     * n=null gives "g=12&n=null&".
     */
    private String processGetParams(Map<String, String> aParams) {
        String query = "";
        if (aParams != null) {
            for (Map.Entry<String, String> e : aParams.entrySet()) {
                try {
                    String key = e.getKey();
                    if ("".equals(key)) {
                        continue;
                    }
                    String value = e.getValue();

                    if (value == null) {
                        value = "null";
                    }

                    // URLEncoder encodes spaces as "+" and reserved characters as %XX. UTF-8 is
                    // always supported, so the catch below is not reached in practice.
                    query += String.format("%s=%s&", key, URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                }
            }
        }
        return query;
    }

    private String getSignedUrl(String aUrl, LinkedHashMap<String, String> aParams) {
        // Adds no signature fields; it only appends the encoded params after "?".
        return aUrl + "?" + processGetParams(aParams);
    }

    /**
     * Mutates and returns the same map. A null map comes back as null, and signParams then returns
     * null as well.
     */
    private LinkedHashMap<String, String> putLoginDeviceId(LinkedHashMap<String, String> aBodyParams) {
        if (aBodyParams == null) {
            return null;
        }

        // All lookups share one try, so an exception keeps the entries already put and drops the
        // rest. For example, a SecurityException from getSubscriberId leaves did through sandbox
        // in place but omits dimsi and dimei.
        try {
            String did = CfgIsdk.did(mActivity);
            String duid = CfgIsdk.uuid();
            String dsn = CfgIsdk.dsn();
            String adid = CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.get_id, "ad23r43id");

            aBodyParams.put("did", did);
            aBodyParams.put("duid", duid);
            aBodyParams.put("dsn", dsn);
            aBodyParams.put("adid", adid);
            // Adds sandbox=1 only when the sandbox flag is set; otherwise the key is absent rather
            // than 0.
            if (CfgIsdk.f_is_sandbox){
                aBodyParams.put("sandbox", "1");
            }

            final TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);

            ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE);

            // Without phone-state permission these TelephonyManager calls throw SecurityException,
            // which the empty catch swallows. A null result is put into the map, but okHttp leaves
            // null values out of the body and checksum.
            aBodyParams.put("dimsi",telephonyManager.getSubscriberId());
            aBodyParams.put("dimei",telephonyManager.getDeviceId());
        }
        catch (Exception e){

        }

        return aBodyParams;
    }

    /**
     * Mutates the map in place. Because LinkedHashMap keeps insertion order, s and g come last in
     * both the body and the checksum string.
     */
    private LinkedHashMap<String, String> signParams(LinkedHashMap<String, String> aBodyParams) {
        if (aBodyParams == null) {
            return null;
        }
        aBodyParams.put("s", StringResourceReader.getSdkKey(mActivity)); //s=sdkKey
        aBodyParams.put("g", StringResourceReader.getGameId(mActivity)); //g=GameId
        return aBodyParams;
    }

    /**
     * Account type 1 with username and password sent to LOGIN_URL. The body order is a, u, p, then
     * the device fields, then s and g.
     */
    public Call postGuestLoginRequest(String aUsername, String aPassword, BoilerplateAPI aUser, MOkHttpListener aListener) {
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("a", String.valueOf(1)); //a=account type
        params.put("u", aUsername); //u=email or username
        params.put("p", aPassword); //p=password

        LinkedHashMap<String, String> aParams = putLoginDeviceId(params);
        LinkedHashMap<String, String> mParams = signParams(aParams);
        return okHttpPost(CfgIsdk.strApiMaker(LOGIN_URL), mParams, aListener);
    }

    /**
     * Account type 2 carries the external account id and token. The request is sent to
     * REGISTER_URL, the same endpoint as registration.
     */
    public Call postFacebookLoginRequest(String facebookId, String facebookToken, String facebookName, String facebookEmail, BoilerplateAPI aUser, MOkHttpListener aListener) {
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("a", String.valueOf(2)); //a=account type
        params.put("ai", facebookId); //ai=account id
        params.put("t", facebookToken); //t=facebook token
        params.put("e", facebookEmail); //e=email
        params.put("n", facebookName); //n = name

        LinkedHashMap<String, String> aParams = putLoginDeviceId(params);
        LinkedHashMap<String, String> mParams = signParams(aParams);
        return okHttpPost(CfgIsdk.strApiMaker(REGISTER_URL), mParams, aListener);
    }

    /**
     * Same as the type 2 request but with account type 3.
     */
    public Call postGoogleLoginRequest(String googleId, String googleToken, String googleName, String googleEmail, BoilerplateAPI aUser, MOkHttpListener aListener) {
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("a", String.valueOf(3)); //a=account type
        params.put("ai", googleId); //ai=account id
        params.put("t", googleToken); //t=google token
        params.put("e", googleEmail); //e=email
        params.put("n", googleName); //n = name

        LinkedHashMap<String, String> aParams = putLoginDeviceId(params);
        LinkedHashMap<String, String> mParams = signParams(aParams);
        return okHttpPost(CfgIsdk.strApiMaker(REGISTER_URL), mParams, aListener);
    }

    /**
     * Registration with account type 1 and an email, sent to REGISTER_URL.
     */
    public Call postRegisterGarvitiaRequest(String aUsername, String aPassword, String aEmail, MOkHttpListener aListener) {
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", String.valueOf(1)); //a=account type
        params.put("u", aUsername); //username
        params.put("p", aPassword); //password
        params.put("e", aEmail); //email

        try {
            // This stored-value lookup has its own try, so a failure here skips only the tracker
            // field and still sends the request.
            params.put("tracker", CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.get_id, "tracker_referrer_x2112"));
        } catch (Exception e) {

        }
        LinkedHashMap<String, String> aParams = putLoginDeviceId(params);
        LinkedHashMap<String, String> mParams = signParams(aParams);

        return okHttpPost(CfgIsdk.strApiMaker(REGISTER_URL), mParams, aListener);
    }

    /**
     * Sends no credentials, only pn=1 plus device identifiers and the signing fields.
     */
    public Call postRegisterPlayNowRequest(MOkHttpListener aListener) {
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", String.valueOf(1)); //a=account type
        params.put("pn", "1");
        LinkedHashMap<String, String> aParams = putLoginDeviceId(params);
        LinkedHashMap<String, String> mParams = signParams(aParams);

        return okHttpPost(CfgIsdk.strApiMaker(REGISTER_URL), mParams, aListener);
    }

    /* user request factory */

    public Call postBindGarvitiaRequest(String aUserId, String aToken, String aUsername, String aPassword, String aEmail, MOkHttpListener aListener) {

        // Bind requests carry the user id and token as form fields. They add no device
        // identifiers, only the signing fields.
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", String.valueOf(1)); //a=account type
        params.put("i", aUserId); //user ID
        params.put("tk", aToken); //token
        params.put("u", aUsername); //username
        params.put("p", aPassword); //password
        params.put("e", aEmail); //email

        LinkedHashMap<String, String> mParams = signParams(params);
        return okHttpPost(CfgIsdk.strApiMaker(BIND_GARVITIA_ACCOUNT_URL), mParams, aListener);
    }

    public Call postBindFacebookRequest(String aUserId, String aToken, String facebookId, String facebookToken, String facebookName, String facebookEmail, MOkHttpListener aListener) {

        // Same shape as the type 2 login fields plus i and tk, sent to BIND_ACCOUNT_URL.
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", String.valueOf(2)); //a=account type
        params.put("i", aUserId); //user ID
        params.put("tk", aToken); //token
        params.put("ai", facebookId); //ai=account id
        params.put("t", facebookToken); //t=facebook token
        params.put("e", facebookEmail); //e=email
        params.put("n", facebookName); //n = name

        LinkedHashMap<String, String> mParams = signParams(params);
        return okHttpPost(CfgIsdk.strApiMaker(BIND_ACCOUNT_URL), mParams, aListener);
    }

    public Call postBindGoogleRequest(String aUserId, String aToken, String googleId, String googleToken, String googleName, String googleEmail, MOkHttpListener aListener) {

        // Same as the type 2 bind request but with account type 3.
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", String.valueOf(3)); //a=account type
        params.put("i", aUserId); //user ID
        params.put("tk", aToken); //token
        params.put("ai", googleId); //ai=account id
        params.put("t", googleToken); //t=google token
        params.put("e", googleEmail); //e=email
        params.put("n", googleName); //n = name

        LinkedHashMap<String, String> mParams = signParams(params);
        return okHttpPost(CfgIsdk.strApiMaker(BIND_ACCOUNT_URL), mParams, aListener);
    }

    public Call postReadUserDataRequest(String aUserId, String aToken, MOkHttpListener aListener) {

        // Includes device identifiers, unlike the other token-bearing user requests.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", String.valueOf(1)); //a=account type
        params.put("i", aUserId); //user ID
        params.put("tk", aToken); //token
        LinkedHashMap<String, String> aParams = putLoginDeviceId(params);
        LinkedHashMap<String, String> mParams = signParams(aParams);
        return okHttpPost(CfgIsdk.strApiMaker(READ_USER_DATA), mParams, aListener);
    }

    public Call postReadUserPlayNowDataRequest(String aUserId, String aToken, MOkHttpListener aListener) {

        // Same fields as postReadUserDataRequest, sent to the play-now read endpoint.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", String.valueOf(1)); //a=account type
        params.put("i", aUserId); //user ID
        params.put("tk", aToken); //token
        LinkedHashMap<String, String> aParams = putLoginDeviceId(params);
        LinkedHashMap<String, String> mParams = signParams(aParams);

        return okHttpPost(CfgIsdk.strApiMaker(READ_USER_PLAYNOW_DATA), mParams, aListener);
    }

    public Call postChangePasswordRequest(String aUserId, String aToken, String aOldPassword, String aNewPassword, MOkHttpListener aListener) {

        // np is put before cp, and that order is part of the checksum string.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", String.valueOf(1)); //a=account type
        params.put("i", aUserId); //user ID
        params.put("tk", aToken); //token
        params.put("np", aNewPassword); //new password
        params.put("cp", aOldPassword); //current password

        LinkedHashMap<String, String> mParams = signParams(params);
        return okHttpPost(CfgIsdk.strApiMaker(CHANGE_PASSWORD_URL), mParams, aListener);
    }

    public Call postForgotPasswordRequest(String aEmail, MOkHttpListener aListener) {

        // Only the account type, email and signing fields are sent. No token field is added,
        // though a stored token still goes in the headers.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", String.valueOf(1)); //a=account type
        params.put("e", aEmail); //email

        LinkedHashMap<String, String> mParams = signParams(params);
        return okHttpPost(CfgIsdk.strApiMaker(FORGOT_PASSWORD_URL), mParams, aListener);
    }

    public Call postLogoutRequest(String aUserId, String aToken, MOkHttpListener aListener) {

        // No device identifiers, only user id, token and the signing fields.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", String.valueOf(1)); //a=account type
        params.put("i", aUserId); //user ID
        params.put("tk", aToken); //token

        LinkedHashMap<String, String> mParams = signParams(params);
        return okHttpPost(CfgIsdk.strApiMaker(LOGOUT_URL), mParams, aListener);
    }

    public Call postTrackerCampaignRequest(String aTracker, final String deviceid, final String deviceUniqueId, MOkHttpListener aListener) {
        // Neither device identifiers nor signParams are added, so the body and checksum hold just
        // these three fields.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("tracker", aTracker);
        params.put("device_id_android", deviceid);
        params.put("device_id_telephony", deviceUniqueId);

        ILog.d(TAG, "aTracker - " + aTracker);
        return okHttpPost(CfgIsdk.strApiMaker(CAMPAIGN_TRACKING_URL), params, aListener);

    }

    public Call postUpdateProfileRequest(String aUserId, String aUserName, String aName, String aEmail, String aPhone, String aGender, String aCity, String aBirthday, String aQuestion, String aAnswer, MOkHttpListener aListener) {

        // No tk form field is sent. The only token sent is the stored tk header added by
        // getHeaders.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", String.valueOf(1)); //a=account type
        params.put("i", aUserId); //user ID
        params.put("u", aUserName); //username
        params.put("n", aName); //name
        params.put("e", aEmail); //email
        params.put("ph", aPhone); //phone
        params.put("gd", aGender); //gender
        params.put("ct", aCity); //city
        params.put("bd", aBirthday); //birthday
        params.put("q", aQuestion); //question
        params.put("qa", aAnswer); //answer

        LinkedHashMap<String, String> mParams = signParams(params); //signing parameter with sdk_key and game id
        CfgIsdk.LogCfgIsdk("postUpdateProfileRequest UPDATE_PROFILE_URL " + CfgIsdk.strApiMaker(UPDATE_PROFILE_URL));

        return okHttpPost(CfgIsdk.strApiMaker(UPDATE_PROFILE_URL), mParams, aListener);
    }

    /* payment request factory */

    public Call postLoadVendorRequest(String aUserId, String aGoodsId, String aCharacterLevel, BoilerplateMain aData, MOkHttpListener aListener) {

        // Order-related fields are added only when aData is non-null. Nulls inside aData are then
        // dropped by okHttp.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", String.valueOf(1)); //a=account type
        params.put("i", aUserId); //user ID
        params.put("gi", aGoodsId);
        params.put("cl", aCharacterLevel);

        if (aData != null) {
            params.put("oi", aData.sGameOrderId); //order id
            params.put("si", aData.sServerId); //server id
            params.put("sn", aData.sServerName);
            params.put("ci", aData.sCharacterId); //character id
            params.put("ig", aData.sInGameName); //ingame name
            params.put("gn", aData.sGoodsName); //good name
        }

        LinkedHashMap<String, String> aParams = putLoginDeviceId(params);
        LinkedHashMap<String, String> mParams = signParams(aParams);
        return okHttpPost(CfgIsdk.strApiMaker(LOAD_VENDOR_URL), mParams, aListener);
    }

    public Call postLoadInAppRequest(String aUserId, String aVendorId, MOkHttpListener aListener) {

        // Only user, vendor and signing fields are sent, with no device identifiers.
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", String.valueOf(1)); //a=account type
        params.put("i", aUserId); //user ID
        params.put("vd", aVendorId); //vendor

        LinkedHashMap<String, String> mParams = signParams(params);
        return okHttpPost(CfgIsdk.strApiMaker(LOAD_IN_APP_URL), mParams, aListener);
    }

    /**
     * Send topup payment request
     *
     * @param aUserId
     * @param aGameOrderId
     * @param aServerId
     * @param aServerName
     * @param aClientId
     * @param aCharacterId
     * @param aInGameName
     * @param aGoodId
     * @param aGoodName
     * @param aGoodPrice
     * @param aVendorId
     * @param aGoodCode
     * @param aGoodOption
     * @param aPaymentType
     * @param aPaymentCatalog
     * @param mData
     * @param aListener
     * @return
     */
    public Call postPaymentRequest(String aUserId, String aGameOrderId, String aServerId, String aServerName, String aClientId, String aCharacterId, String aInGameName, String aGoodId,
                                   String aGoodName, String aGoodPrice, String aVendorId, String aGoodCode, String aGoodOption, String aPaymentType, String aPaymentCatalog, BoilerplateMain mData, MOkHttpListener aListener) {

        // Fields are put in a fixed order, and that order determines the checksum string.
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", String.valueOf(1)); //a=account type
        params.put("i", aUserId); //user ID
        params.put("oi", aGameOrderId); //game order id
        params.put("si", aServerId); //server id
        params.put("sn", aServerName); //server name
        params.put("cl", aClientId); //client id
        params.put("ci", aCharacterId); //character id
        params.put("ig", aInGameName); //ingame name
        params.put("gi", aGoodId); //goodid
        params.put("gn", aGoodName); //goodname
        params.put("cp", aGoodPrice); //good price
        params.put("vd", aVendorId); //vendor id
        params.put("gc", aGoodCode); //good code
        params.put("pd", aPaymentCatalog); //payment Catalog
        params.put("go", aGoodOption); //good option
        params.put("pt", aPaymentType); //payment type

        // The reference field r is present only when mData is non-null.
        if (mData != null) {
            params.put("r", mData.sReference);
            CfgIsdk.LogCfgIsdk("rf ppr  BoilerplateMain_.sReference " + mData.sReference);
        }

        LinkedHashMap<String, String> mParams = signParams(params);


        ILog.d(TAG, "Topup::Pending Payment: " + mParams);

        // In test mode no request is made. The listener is invoked synchronously on the calling
        // thread with status 0 and a fixed JSON reply, and null is returned, so aListener must be
        // non-null here.
        if (CfgIsdk.f_l3k_pay_test) {
            CfgIsdk.LogCfgIsdk("testing mode True ");
            CfgIsdk.LogCfgIsdk("PAYMENT_URL " + CfgIsdk.strApiMaker(PAYMENT_URL));
            CfgIsdk.LogCfgIsdk("params  " + mParams);

            String s_result = "{\"s\":1,\"c\":0,\"id\":\"201812041759373762\",\"pesan\":\"testing doang\"}";
            CfgIsdk.LogCfgIsdk("result test  " + s_result);

            aListener.OnOkComplete(0, s_result.getBytes());
            return null;
        }
        else {
            return okHttpPost(CfgIsdk.strApiMaker(PAYMENT_URL), mParams, aListener);
        }



    }

    /* user logging request factory */

    public Call postTransactionLog(String aUserId, String aDatetime, String aGoodType, String aGoodCurrency, String aGoodVersion, String aInGameName, String aGoodCode, String aTotalAmount, MOkHttpListener aListener) {

        // No account type or device identifiers are sent. Note that oi carries the good code here,
        // while other requests use oi for the game order id.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("i", aUserId); //user ID
        params.put("dt", aDatetime); //datetime
        params.put("gt", aGoodType); //good type
        params.put("cr", aGoodCurrency); //good currency
        params.put("sv", aGoodVersion); //good version
        params.put("ig", aInGameName); //ingame name
        params.put("oi", aGoodCode); //good code
        params.put("ta", aTotalAmount); //total amount

        LinkedHashMap<String, String> mParams = signParams(params);
        return okHttpPost(CfgIsdk.strApiMaker(LOG_TRANSACTION_URL), mParams, aListener);
    }

    /* device logging request factory */

    public Call postDeviceUpdate(String aUserId, String aFirmware, String aDeviceId, String aDeviceModel, String aDeviceBrand, String aOs, String mac, String aMobileNetwork, String aImei, MOkHttpListener aListener) {

        // Optional fields are skipped when null. The result matches the null-value filtering in
        // okHttp but keeps the map itself free of nulls.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("i", aUserId); //user ID
        params.put("f", aFirmware); //firmware
        if (aDeviceId != null) {
            params.put("di", aDeviceId); //device id
        }
        params.put("dm", aDeviceModel); //device model
        params.put("db", aDeviceBrand); //device brand
        params.put("o", aOs); //os
        if (mac != null)
            params.put("mc", mac); //mac address
        if (aMobileNetwork != null)
            params.put("mn", aMobileNetwork);  //mobile network
        if (aImei != null)
            params.put("im", aImei); //imei
        LinkedHashMap<String, String> mParams = signParams(params);
        return okHttpPost(CfgIsdk.strApiMaker(DEVICE_UPDATE_URL), mParams, aListener);
    }

    public Call postAdsTrackingLog(String aUserId, String aFirmware, String aImageAdId, String aImei, MOkHttpListener aListener) {


        // All four fields are put even when null; okHttp leaves out null values.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("i", aUserId); //user ID
        params.put("f", aFirmware); //firmware
        params.put("ia", aImageAdId); //image ad id
        params.put("im", aImei); //imei

        LinkedHashMap<String, String> mParams = signParams(params);
        return okHttpPost(CfgIsdk.strApiMaker(LOG_ADS_TRACKING_URL), mParams, aListener);

    }
    //////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////static method////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////

    public static String getEulaUrl(Activity activity) {
        // Example: with game id 77 the result is the strApiMakerWebview form of EULA_URL followed
        // by "/77".
        String game_id = StringResourceReader.getGameId(activity);

        return new StringBuilder(CfgIsdk.strApiMakerWebview(EULA_URL)).append("/").append(game_id).toString();
    }

    public static String getEventUrl(Activity activity) {
        String game_id = StringResourceReader.getGameId(activity);

        // Uses strApiMaker rather than the web-view variant used by the EULA and customer-service
        // helpers.
        return new StringBuilder(CfgIsdk.strApiMaker(EVENT_URL)).append("/").append(game_id).toString();
    }

    public static String getCustomerServiceUrl(Activity activity) {
        String game_id = StringResourceReader.getGameId(activity);

        // Same pattern as getEulaUrl, using the customer-service path.
        return new StringBuilder(CfgIsdk.strApiMakerWebview(CUSTOMER_SERVICE_URL)).append("/").append(game_id).toString();
    }

    /**
     * Builds a GET URL for the web payment page instead of sending a request. The game id comes
     * from resources and the user id from stored preferences, and every other value comes from the
     * arguments.
     */
    public static String getWebPaymentUrl(Activity activity, String aGameOrderId, String aServerId, String aServerName, String aCharacterLevel, String aCharacterId, String aInGameName, String aGoodId, String aGoodName, String aCustomParameters, String aVendorId) {
        String game_id = StringResourceReader.getGameId(activity); // 'g'
        String user_id = SharedPreferencesManager.getInstance(activity).getLastUserId(); // 'i'

        // Each value is passed through Uri.encode. That returns null for a null input, so a
        // missing argument appears as the text "null", for example "oi=null".
        return new StringBuilder
                (
                        CfgIsdk.strApiMakerWebview(WEB_PAYMENT_URL)).append("?")
                .append("g=" + Uri.encode(game_id)).append("&")
                .append("i=" + Uri.encode(user_id)).append("&")
                .append("oi=" + Uri.encode(aGameOrderId)).append("&")
                .append("si=" + Uri.encode(aServerId)).append("&")
                .append("sn=" + Uri.encode(aServerName)).append("&")
                .append("cl=" + Uri.encode(aCharacterLevel)).append("&")
                .append("ci=" + Uri.encode(aCharacterId)).append("&")
                .append("ig=" + Uri.encode(aInGameName)).append("&")
                .append("gi=" + Uri.encode(aGoodId)).append("&")
                .append("gn=" + Uri.encode(aGoodName)).append("&")
                .append("cp=" + Uri.encode(aCustomParameters)).append("&")
                .append("vi=" + Uri.encode(aVendorId)).
                        toString();
    }

    /**
     * statusCode is the HTTP status, -1 when the request failed or could not be built, and 0 in
     * payment test mode.
     */
    public interface MOkHttpListener {
        void OnOkComplete(int statusCode, byte[] bytes);
    }

    public Call getImageRequestPckg(final String aUrl, final MOkHttpListener aListener) {
        // Sends a plain GET to the given full URL. The stored token headers from getHeaders are
        // still attached, but no checksum header.
        return okHttpGet(aUrl, aListener);
    }


}
