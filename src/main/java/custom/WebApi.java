/*
 * Sends this SDK's HTTP calls with OkHttp. Most public methods take a BoilerplateMain that carries
 * a prebuilt RequestBody, a query and an Activity. They build a POST that always goes to the
 * network and pass it, with an anonymous Callback, to okHttpClient_call, which enqueues it on a
 * new client so replies arrive on an OkHttp worker thread. The bind and login calls report back by
 * setting fields on the same BoilerplateMain and invoking its InterfaceCallbackSdk_. The config
 * call parses a JSON reply, stores each field through CfgIsdk.setget_preference_str and then
 * notifies callbacks. URLs come from CfgIsdk.strApiMaker or strApiMakerManual, from fixed strings
 * or from EVENT_BASE_URL.
 */
package custom;

import android.os.Environment;
import android.text.TextUtils;

import com.garvitia.android.Garvitia;
import com.garvitia.android.manager.net.RequestFactory;

import java.io.File;
import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance fields, so one instance can serve any number of calls. All per-request state
 * travels in the BoilerplateMain passed to each method.
 */
public class WebApi {

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static WebApi init() {
        return new WebApi();
    }

    /**
     * Posts a tracking event and only logs the reply, so the caller is never told whether it
     * arrived. The URL is built with strApiMakerManual from a static Activity and
     * CfgIsdk.i_api_log rather than from the request's own Activity_. No RequestFactory headers
     * are attached.
     */
    public void doTrackingGarvitia(final BoilerplateMain BoilerplateMain_) {
        CfgIsdk.LogCfgIsdk("doTrackingGarvitia");
        String url_api = CfgIsdk.strApiMakerManual(Garvitia.ActivityGarvitia,"v2.3/tracking/event",CfgIsdk.i_api_log);
        final Callback hcb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // ResponseBody.string() reads the whole body and closes it, so it can be read only
                // once per response.
                CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + response.body().string());
            }
        };
        // The argument is dereferenced here without a check, so callers must pass a non-null
        // BoilerplateMain.
        final RequestBody RequestBody_ = BoilerplateMain_.RequestBody_;

        CfgIsdk.LogCfgIsdk("doTrackingGarvitia query " + BoilerplateMain_.query);
        // The body argument is null because a complete Request is passed; okHttpClient_call then
        // uses that Request as is and only logs the url.
        okHttpClient_call(url_api, hcb, null, new Request.Builder().url(url_api).post(RequestBody_).cacheControl(CacheControl.FORCE_NETWORK).build());
    }

    /**
     * Bind call. Lets the BoilerplateMain run its matching method first, then posts its body to
     * v2.3/user/bind with RequestFactory headers. It reports through InterfaceCallbackSdk_ on both
     * success and transport failure.
     */
    public void doOppoBind(final BoilerplateMain boilerplateMain) {
        if (boilerplateMain != null) {
            // Runs before RequestBody_ and query are read below, so any change it makes to them is
            // what gets sent.
            boilerplateMain.doOppoBind();
        }
        CfgIsdk.LogCfgIsdk("doOppoBind");
        String url_api = CfgIsdk.strApiMaker("v2.3/user/bind");
        CfgIsdk.LogCfgIsdk("doOppoBind " + url_api);
        final Callback hcb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CfgIsdk.LogCfgIsdk("doOppoBind onFailure " + e);
                // On a transport failure only flag is set, to "failed". raw and responseCode keep
                // whatever they held before, so callers should check flag first.
                if (boilerplateMain != null) {
                    if (boilerplateMain.InterfaceCallbackSdk_ != null) {
                        boilerplateMain.flag = "failed";
                        boilerplateMain.InterfaceCallbackSdk_.onCallbackSdk(boilerplateMain);
                    }
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CfgIsdk.LogCfgIsdk("doOppoBind onResponse ");
                String sp = response.body().string();
                CfgIsdk.LogCfgIsdk("doOppoBind onResponse sp " + sp);
                if (boilerplateMain != null) {
                    if (boilerplateMain.InterfaceCallbackSdk_ != null) {
                        // OkHttp delivers every HTTP status here, including errors such as 404 or
                        // 500, so the caller tells success from error by responseCode, not by
                        // which method fired.
                        boilerplateMain.raw = sp;
                        boilerplateMain.responseCode = response.code();
                        // Invoked on the OkHttp worker thread, not the main thread, so the
                        // callback must post to the UI itself before touching views.
                        boilerplateMain.InterfaceCallbackSdk_.onCallbackSdk(boilerplateMain);
                    }
                }

            }
        };
        // The null check above guards only the preparation call; from here on boilerplateMain must
        // be non-null or a NullPointerException is thrown before any request is made.
        RequestBody RequestBody_ = boilerplateMain.RequestBody_;

        CfgIsdk.LogCfgIsdk("doOppoBind query " + boilerplateMain.query);

        // Headers are derived from the query's string form together with the Activity, so query
        // must be non-null when this runs.
        Headers RequestHeader = RequestFactory.getHeaders(boilerplateMain.query.toString(), boilerplateMain.Activity_);

        // Request.Builder.headers replaces the whole header set, so the RequestFactory headers are
        // the only ones sent.
        okHttpClient_call(url_api, hcb, null, new Request.Builder().url(url_api).post(RequestBody_).cacheControl(CacheControl.FORCE_NETWORK).headers(RequestHeader).build());
    }

    /**
     * Login call. It has the same shape as the bind call, posting to v2.3/auth, and reports raw,
     * responseCode or flag "failed" through InterfaceCallbackSdk_.
     */
    public void doOppoLogin(final BoilerplateMain boilerplateMain) {
        if (boilerplateMain != null) {
            boilerplateMain.doOppoLogin();
        }
        CfgIsdk.LogCfgIsdk("doOppoLogin");
        String url_api = CfgIsdk.strApiMaker("v2.3/auth");
        CfgIsdk.LogCfgIsdk("doOppoLogin " + url_api);
        final Callback hcb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CfgIsdk.LogCfgIsdk("doOppoLogin onFailure " + e);
                if (boilerplateMain != null) {
                    if (boilerplateMain.InterfaceCallbackSdk_ != null) {
                        boilerplateMain.flag = "failed";
                        boilerplateMain.InterfaceCallbackSdk_.onCallbackSdk(boilerplateMain);
                    }
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CfgIsdk.LogCfgIsdk("doOppoLogin onResponse ");
                String sp = response.body().string();
                CfgIsdk.LogCfgIsdk("doOppoLogin onResponse sp " + sp);
                if (boilerplateMain != null) {
                    if (boilerplateMain.InterfaceCallbackSdk_ != null) {
                        boilerplateMain.raw = sp;
                        boilerplateMain.responseCode = response.code();
                        boilerplateMain.InterfaceCallbackSdk_.onCallbackSdk(boilerplateMain);
                    }
                }

            }
        };
        RequestBody RequestBody_ = boilerplateMain.RequestBody_;

        CfgIsdk.LogCfgIsdk("doOppoLogin query " + boilerplateMain.query);

        Headers RequestHeader = RequestFactory.getHeaders(boilerplateMain.query.toString(), boilerplateMain.Activity_);

        okHttpClient_call(url_api, hcb, null, new Request.Builder().url(url_api).post(RequestBody_).cacheControl(CacheControl.FORCE_NETWORK).headers(RequestHeader).build());
    }

    /**
     * Posts the payment-resume body to v2.3/transaction/sdk with RequestFactory headers. Both
     * outcomes are only logged, so no callback on the BoilerplateMain is invoked.
     */
    public void doPostPaymentRequestResume(final BoilerplateMain boilerplateMain) {
        if (boilerplateMain != null) {
            boilerplateMain.doPostPaymentRequestResume();
        }
        CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume");
        String url_api = CfgIsdk.strApiMaker("v2.3/transaction/sdk"); //api 2.3
        CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume " + url_api);
        final Callback hcb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume onFailure " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume onResponse ");
                String sp = response.body().string();
                CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume onResponse sp " + sp);
            }
        };
        RequestBody RequestBody_ = boilerplateMain.RequestBody_;

        CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume query " + boilerplateMain.query);

        Headers RequestHeader = RequestFactory.getHeaders(boilerplateMain.query.toString(), boilerplateMain.Activity_);

        okHttpClient_call(url_api, hcb, null, new Request.Builder().url(url_api).post(RequestBody_).cacheControl(CacheControl.FORCE_NETWORK).headers(RequestHeader).build());
    }

    /**
     * Config call. Posts to v2.3/config, stores every known field of the JSON reply in
     * preferences, and acts on some of them immediately. It then hands the raw reply to
     * InterfaceCallbackSdk_ and, for the "f_auto_playnow" flag, signals InterfaceCallbackSdk_2.
     */
    public void doInitGarvitiaUI(final BoilerplateMain BoilerplateMain_)
    {
        CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI ALPHA ");
        CfgIsdk.LogCfgIsdk("doInitGarvitiaUI");
        String url_api = CfgIsdk.strApiMaker("v2.3/config");

        final Callback hcb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);
                // A request that never got a reply takes the same restart alert as a reply that
                // cannot be read.
                if (BoilerplateMain_.Activity_ != null) {
                    AlertActivity.startActivity(BoilerplateMain_.Activity_, String.valueOf("Something wrong. Please restart your application"));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The outer try wraps the whole handler, so any exception that escapes the inner
                // blocks ends in the restart alert at the bottom instead of propagating into
                // OkHttp.
                try {
                    CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI onResponse ");
                    String sp = response.body().string();

                    JSONObject JSONObject_;
                    String str_is_auto_register = "";
                    String str_auto_register_countdown = "";
                    // A parse failure, or any exception while storing settings, is only logged at
                    // the end of this block. Processing then continues: the raw reply is still
                    // stored and the callbacks still fire.
                    try {
                        JSONObject_ = new JSONObject(sp);
                        CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI " + JSONObject_);
                        str_is_auto_register = JSONObject_.optString("is_auto_register", "");
                        CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI str_is_auto_register " + str_is_auto_register);
                        // The SKU list is stored only when CfgIsdk.f_get_purchase_detail is on. An
                        // exception here is swallowed, so the remaining settings are still
                        // processed.
                        if (CfgIsdk.f_get_purchase_detail) {
                            try {
                                JSONArray JSONArray_ = JSONObject_.optJSONArray("sku_lists");
                                if (JSONArray_ == null) {
                                    // A reply without "sku_lists" stores an empty array; for
                                    // example, a missing key is written as the string [].
                                    JSONArray_ = new JSONArray();
                                }
                                CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI EH21 " + JSONArray_);
                                CfgIsdk.setget_preference_str(JSONArray_.toString(), BoilerplateMain_.Activity_, CfgIsdk.set_id, "sku2233lists");
                                CfgIsdk.LogCfgIsdk("WebApi f_get_purchase_detail  JSONArray_   " + JSONArray_);
                                CfgIsdk.LogCfgIsdk("WebApi f_get_purchase_detail  (BoilerplateMain_.InterfaceCallbackSdk_   " + BoilerplateMain_.InterfaceCallbackSdk_getsku);
                                if (BoilerplateMain_.InterfaceCallbackSdk_getsku != null) {
                                    // The getsku callback receives a new BoilerplateMain with only
                                    // flag set, not the request object.
                                    BoilerplateMain bp = new BoilerplateMain();
                                    bp.flag = "sku2233lists";
                                    CfgIsdk.LogCfgIsdk("WebApi f_get_purchase_detail   bp.flag   " + bp.flag);
                                    BoilerplateMain_.InterfaceCallbackSdk_getsku.onCallbackSdk(bp);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        str_auto_register_countdown = JSONObject_.optString("auto_register_countdown", "");


                        // A forced value replaces the server's: when int_is_auto_register_force is
                        // 1, the stored values become "1" and a countdown of "10", whatever the
                        // reply held. The value -1 means "use the server's values".
                        if (CfgIsdk.int_is_auto_register_force != -1) {
                            str_is_auto_register = String.valueOf(CfgIsdk.int_is_auto_register_force);
                            str_auto_register_countdown = String.valueOf(10);
                        }

                        String str_is_white_register = JSONObject_.optString("is_white_register", "");
                        // Called with CfgIsdk.set_id, setget_preference_str stores the value under
                        // the given key. Later lines use its return value as the value to act on.
                        CfgIsdk.setget_preference_str(str_is_white_register, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_white7328register");
                        CfgIsdk.setget_preference_str(str_is_auto_register, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_auto7878s87register");

                        CfgIsdk.LogCfgIsdk("str_auto_register_countdown " + str_auto_register_countdown);
                        CfgIsdk.setget_preference_str(str_auto_register_countdown, BoilerplateMain_.Activity_, CfgIsdk.set_id, "auto_register7389349countdown");

                        String is_tnc_show = JSONObject_.optString("is_tnc_show", "");
                        CfgIsdk.setget_preference_str(is_tnc_show, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_tnc67327432show");
                        CfgIsdk.setget_preference_str(JSONObject_.optString("oppo_payment_url", ""), BoilerplateMain_.Activity_, CfgIsdk.set_id, "callback3253oppo");
                        String str_isUserReadFix = JSONObject_.optString("isUserReadFix", "");
                        // Only the exact string "1" clears CfgIsdk.f_userReadBugFixAutor. Any
                        // other value, including a missing key, leaves the flag unchanged; it is
                        // never set back to true here.
                        if (str_isUserReadFix.equals("1")) {
                            CfgIsdk.f_userReadBugFixAutor = false;
                        }

                        String is_reset_paylog = JSONObject_.optString("is_reset_paylog", "");
                        CfgIsdk.setget_preference_str(is_reset_paylog, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_reset2232323r4paylog");

                        String is_remove_sp = JSONObject_.optString("is_remove_sp", "");
                        CfgIsdk.setget_preference_str(is_remove_sp, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_remove23214sp");
                        // When is_remove_sp is exactly "1", the folder named after the package on
                        // external storage is emptied and removed. Only its direct children are
                        // deleted. A child that is itself a non-empty directory makes both its own
                        // delete and the folder's delete return false, so those remain.
                        if (is_remove_sp.equals("1")) {
                            // Clears the app's folder on external storage
                            String packageName = BoilerplateMain_.Activity_.getApplicationContext().getPackageName();
                            try {
                                // The path is the external storage root plus the package name.
                                File folder = new File(String.format("%s/%s", Environment.getExternalStorageDirectory(), packageName));
                                if (folder.isDirectory()) {
                                    // File.list returns null when the folder cannot be read. The
                                    // loop then throws, and the surrounding catch ends the removal
                                    // silently.
                                    String[] children = folder.list();
                                    for (int i = 0; i < children.length; i++) {
                                        new File(folder, children[i]).delete();
                                    }
                                    folder.delete();
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        // Runs after the reset flag has been stored above. The check call is
                        // posted to the UI thread because this handler runs on an OkHttp worker
                        // thread. It receives a new BoilerplateMain carrying only the flag and the
                        // Activity.
                        if (is_reset_paylog.equals("1")) {
                            final BoilerplateMain BoilerplateMainTcf = new BoilerplateMain();
                            BoilerplateMainTcf.flag = "is_reset_paylog";
                            BoilerplateMainTcf.Activity_ = BoilerplateMain_.Activity_;
                            BoilerplateMain_.Activity_.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Garvitia.getInstance( BoilerplateMain_.Activity_).top34221tocheck(BoilerplateMainTcf);
                                }
                            });
                        }

                        String is_payment_resume = JSONObject_.optString("is_payment_resume", "");
                        // The value returned by the preference call, not the raw JSON field,
                        // decides whether payment resume starts. It is started through the same
                        // UI-thread post as the reset above.
                        is_payment_resume = CfgIsdk.setget_preference_str(is_payment_resume, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_payment642732resume");
                        if (is_payment_resume.equals("1")) {
                            final BoilerplateMain BoilerplateMainTcf = new BoilerplateMain();
                            BoilerplateMainTcf.flag = "is_payment_resume";
                            BoilerplateMainTcf.Activity_ = BoilerplateMain_.Activity_;
                            BoilerplateMain_.Activity_.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Garvitia.getInstance( BoilerplateMain_.Activity_).top34221tocheck(BoilerplateMainTcf);
                                }
                            });
                        }
                        // Once the stored fresh-user value is "1" it is never overwritten.
                        // Otherwise the server's is_new_device is stored on every config reply.
                        // For example, a stored "" followed by a reply with "1" stores "1", and
                        // later replies no longer change it.
                        if (CfgIsdk.f_adjust_login_fresh_user) {
                            // Called with CfgIsdk.get_id and an empty value, so this reads the
                            // stored entry instead of writing one.
                            String adjust_login_fresh_user = CfgIsdk.setget_preference_str("", BoilerplateMain_.Activity_, CfgIsdk.get_id, "adjust_login678377fresh_user");
                            if (!adjust_login_fresh_user.equals("1")) {
                                String is_new_device = JSONObject_.optString("is_new_device", "");
                                adjust_login_fresh_user = CfgIsdk.setget_preference_str(is_new_device, BoilerplateMain_.Activity_, CfgIsdk.set_id, "adjust_login678377fresh_user");
                            }
                        }

                        // Each of the following fields is copied from the reply to its own
                        // preference key. A missing key is passed on as an empty string. The
                        // reassigned locals are not used again in this method.
                        String is_floating_show = JSONObject_.optString("is_floating_show", "");
                        is_floating_show = CfgIsdk.setget_preference_str(is_floating_show, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is89779floating_show");


                        String is_user_setting_show = JSONObject_.optString("is_user_setting_show", "");
                        is_user_setting_show = CfgIsdk.setget_preference_str(is_user_setting_show, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is34234userset4354show");
                        String msg_emulator_access = JSONObject_.optString("msg_emulator_access", "");
                        msg_emulator_access = CfgIsdk.setget_preference_str(msg_emulator_access, BoilerplateMain_.Activity_, CfgIsdk.set_id, "msg_emulator654access");
                        String msg_developer_option_access = JSONObject_.optString("msg_developer_option_access", "");
                        msg_developer_option_access = CfgIsdk.setget_preference_str(msg_developer_option_access, BoilerplateMain_.Activity_, CfgIsdk.set_id, "msg_developer654option_access");
                        String msg_broadband_access = JSONObject_.optString("msg_broadband_access", "");
                        msg_broadband_access = CfgIsdk.setget_preference_str(msg_broadband_access, BoilerplateMain_.Activity_, CfgIsdk.set_id, "msg_broadband654access");
                        String msg_root_access = JSONObject_.optString("msg_root_access", "");
                        msg_root_access = CfgIsdk.setget_preference_str(msg_root_access, BoilerplateMain_.Activity_, CfgIsdk.set_id, "msg_root654access");
                        String is_emulator_access = JSONObject_.optString("is_emulator_access", "");
                        is_emulator_access = CfgIsdk.setget_preference_str(is_emulator_access, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_emulator2314access");
                        String is_broadband_access = JSONObject_.optString("is_broadband_access", "");
                        is_broadband_access = CfgIsdk.setget_preference_str(is_broadband_access, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_broadband2343ccess");
                        String is_developer_option_access = JSONObject_.optString("is_developer_option_access", "");
                        is_developer_option_access = CfgIsdk.setget_preference_str(is_developer_option_access, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_developer34321option_access");
                        String is_root_access = JSONObject_.optString("is_root_access", "");
                        is_root_access = CfgIsdk.setget_preference_str(is_root_access, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_root33234access");

                        String is_tracking_time = JSONObject_.optString("is_tracking_time", "");
                        is_tracking_time = CfgIsdk.setget_preference_str(is_tracking_time, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_tracking5564time");

                        String log_url = JSONObject_.optString("log_url", "");
                        log_url = CfgIsdk.setget_preference_str(log_url, BoilerplateMain_.Activity_, CfgIsdk.set_id, "log7838d88url");

                        String api_url = JSONObject_.optString("api_url", "");
                        api_url = CfgIsdk.setget_preference_str(api_url, BoilerplateMain_.Activity_, CfgIsdk.set_id, "api9977d3url");

                        String is_tracking_purchase_time = JSONObject_.optString("is_tracking_purchase_time", "");
                        is_tracking_purchase_time = CfgIsdk.setget_preference_str(is_tracking_purchase_time, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_tracking324e234purchase_time");

                        String is_tracking_event_time = JSONObject_.optString("is_tracking_event_time", "");
                        is_tracking_event_time = CfgIsdk.setget_preference_str(is_tracking_event_time, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_tracking2312d2event_time");

                        String is_tracking_payment_kochava = JSONObject_.optString("is_tracking_payment_kochava", "");
                        is_tracking_payment_kochava = CfgIsdk.setget_preference_str(is_tracking_payment_kochava, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_trackings67373payment_kochava");


                        String is_banner_show = JSONObject_.optString("is_banner_show", "");
                        is_banner_show = CfgIsdk.setget_preference_str(is_banner_show, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_banner_showx2112");
                        // is_autologin is stored under its own key and only logged here. Any
                        // auto-login behaviour depends on code that reads that key later.
                        String f_is_autologin = JSONObject_.optString("is_autologin", "");
                        CfgIsdk.setget_preference_str(f_is_autologin, BoilerplateMain_.Activity_, CfgIsdk.set_id, "is_autologin2112");


                        CfgIsdk.LogCfgIsdk("doInitGarvitiaUI BGGGGG " + f_is_autologin);
                        CfgIsdk.LogCfgIsdk("f_is_autologin get  " + f_is_autologin);
                        CfgIsdk.LogCfgIsdk("doInitGarvitiaUI");
                        CfgIsdk.LogCfgIsdk("XXX ");


                    } catch (Exception E) {
                        CfgIsdk.LogCfgIsdk("doInitGarvitiaUI XXX " + E);
                    }
                    try {
                        // The whole raw reply is stored even when JSON parsing failed above, so
                        // readers of this key may find text that is not JSON.
                        CfgIsdk.setget_preference_str(sp, BoilerplateMain_.Activity_, CfgIsdk.set_id, "InitIndofunUIwrite32234");
                    } catch (Exception ignored) {
                    }

                    // The success callback receives a new BoilerplateMain with flag "doLogin" and
                    // the raw reply in url_result, not the request object.
                    final BoilerplateMain BoilerplateMain2 = new BoilerplateMain();
                    BoilerplateMain2.flag = "doLogin";
                    BoilerplateMain2.url_result = sp;


                    if (BoilerplateMain_ != null) {
                        if (BoilerplateMain_.InterfaceCallbackSdk_ != null) {
                            BoilerplateMain_.InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain2);
                        }
                    }
                    // flag must be non-null here. A null flag throws, and the catch below shows
                    // the restart alert after InterfaceCallbackSdk_ has already been called.
                    if (BoilerplateMain_.flag.equals("f_auto_playnow")) {
                        if (BoilerplateMain_ != null) {
                            if (BoilerplateMain_.InterfaceCallbackSdk_2 != null) {
                                // InterfaceCallbackSdk_2 is given null, so it serves only as a
                                // signal and must not read its argument.
                                BoilerplateMain_.InterfaceCallbackSdk_2.onCallbackSdk(null);
                            }
                        }
                    }
                } catch (Exception ignored) {
                    // Any exception in this handler leads to the same restart alert, provided the
                    // request carried an Activity.
                    if (BoilerplateMain_.Activity_ != null) {
                        AlertActivity.startActivity(BoilerplateMain_.Activity_, String.valueOf("Something wrong. Please restart your application"));
                    }
                }
            }
        };
        RequestBody RequestBody_ = BoilerplateMain_.RequestBody_;
        CfgIsdk.LogCfgIsdk("doInitGarvitiaUI query " + BoilerplateMain_.query);
        // Unlike the bind and login calls, no RequestFactory headers are added here.
        okHttpClient_call(url_api, hcb, null, new Request.Builder().url(url_api).post(RequestBody_).cacheControl(CacheControl.FORCE_NETWORK).build());
    }

    /**
     * Pay call. Returns immediately for a null argument, otherwise lets the object run its
     * matching method and then sends a request. It reports failure through onFailureSdk and any
     * reply through onCallbackSdk, each time with a text prefix in raw.
     */
    public void doOppoPay(final BoilerplateMain BoilerplateMain_) {
        if (BoilerplateMain_ == null) {
            return;
        }
        if (BoilerplateMain_ != null) {
            BoilerplateMain_.doOppoPay();
        }
        CfgIsdk.LogCfgIsdk("doOppoPay n2 " + BoilerplateMain_.InterfaceCallbackSdk_);
        final Callback hcb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (BoilerplateMain_ != null) {
                    if (BoilerplateMain_.InterfaceCallbackSdk_ != null) {
                        BoilerplateMain_.raw = "doOppoPay onFailure it works " + e;
                        // Failure goes to onFailureSdk rather than setting a flag, unlike the bind
                        // and login calls.
                        BoilerplateMain_.InterfaceCallbackSdk_.onFailureSdk(BoilerplateMain_);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + body);

                if (BoilerplateMain_ != null) {
                    if (BoilerplateMain_.InterfaceCallbackSdk_ != null) {
                        BoilerplateMain_.raw = "doOppoPay onResponse it works " + body;
                        BoilerplateMain_.InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain_);
                    }
                }
            }
        };
        // Both body and request are null, so okHttpClient_call builds a plain GET to this fixed
        // URL. The BoilerplateMain's own body is not sent.
        okHttpClient_call("http://test-server.example/test_mods/rest_api/process.php", hcb, null, null);
    }

    /**
     * Posts time-tracking data and only logs the reply. The URL is url_api_custom when set,
     * otherwise v2.3/tracking/time.
     */
    public void doTimeTracking(final BoilerplateMain BoilerplateMain_) {
        CfgIsdk.LogCfgIsdk("doTimeTracking");
        String url_api = "";
        boolean f_url_param_via_post = true;
        // TextUtils.isEmpty is true for both null and "", so for example url_api_custom "" falls
        // back to the default URL. Any non-empty value is used exactly as given.
        if (BoilerplateMain_ != null && !TextUtils.isEmpty(BoilerplateMain_.url_api_custom)) {
            f_url_param_via_post = false;
            url_api = BoilerplateMain_.url_api_custom;
        }
        if (f_url_param_via_post) {
            url_api = CfgIsdk.strApiMaker("v2.3/tracking/time");
        }


        final Callback hcb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + body);
            }
        };
        // Unlike the check above, this line requires a non-null BoilerplateMain_.
        RequestBody RequestBody_ = BoilerplateMain_.RequestBody_;
        CfgIsdk.LogCfgIsdk("doTimeTracking query " + BoilerplateMain_.query);
        // An empty Headers set, so the request carries no custom headers.
        Headers RequestHeader = new Headers.Builder().build();

        okHttpClient_call(url_api, hcb, null, new Request.Builder().url(url_api).post(RequestBody_).cacheControl(CacheControl.FORCE_NETWORK).headers(RequestHeader).build());
    }

    /** Base of the campaign event notification's URL. */
    public static String EVENT_BASE_URL = "https://api.gamepublisher.example/";

    /**
     * Posts the user-detail body to a fixed event path under EVENT_BASE_URL and records the
     * outcome under one preference key. It writes "true" on success or one of three known error
     * messages. Any other error message, or a reply that cannot be parsed, stores nothing.
     */
    public void doUserDetailEvent(final BoilerplateMain BoilerplateMain_) {
        // BoilerplateMain_ itself must be non-null. Only a missing BoilerplateUserDetail_ makes
        // the method return early without a request.
        final BoilerplateUserDetail BoilerplateMainUserDetails = BoilerplateMain_.BoilerplateUserDetail_;
        if (BoilerplateMainUserDetails == null) {
            return;
        }
        CfgIsdk.LogCfgIsdk("doUserDetailEvent BoilerplateMain_ Activity_ " + BoilerplateMain_.Activity_);
        CfgIsdk.LogCfgIsdk("doUserDetailEvent");
        // EVENT_BASE_URL is a mutable static read at call time, so assigning it changes the target
        // of every later call.
        final String url_api = EVENT_BASE_URL + "notification/event/gamepublisher/yjn/power_30k";
        final Callback hcb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String sp = response.body().string();
                    CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + sp);
                    JSONObject JSONObject_ = new JSONObject(sp);
                    // A reply without "success" counts as false and falls through to the error
                    // branch.
                    boolean f_success = JSONObject_.optBoolean("success", false);
                    if (f_success) {
                        CfgIsdk.LogCfgIsdk("doUserDetailEvent s4 ");
                        CfgIsdk.setget_preference_str("true", BoilerplateMain_.Activity_, CfgIsdk.set_id, "doUsersdfser3wDetailEvent");
                    } else {
                        JSONObject JSONObject_error = JSONObject_.optJSONObject("error");
                        if (JSONObject_error != null) {
                            String message = JSONObject_error.optString("message", "");
                            // Messages are compared exactly, case and punctuation included. For
                            // example, "invalid adnetwork" matches none of the branches and leaves
                            // the stored value unchanged.
                            if (message.equals("Invalid Adnetwork")) {
                                CfgIsdk.LogCfgIsdk("doUserDetailEvent s1 ");
                                CfgIsdk.setget_preference_str("Invalid Adnetwork", BoilerplateMain_.Activity_, CfgIsdk.set_id, "doUsersdfser3wDetailEvent");
                            } else if (message.equals("More than 48 hours")) {
                                CfgIsdk.LogCfgIsdk("doUserDetailEvent s2 ");
                                CfgIsdk.setget_preference_str("More than 48 hours", BoilerplateMain_.Activity_, CfgIsdk.set_id, "doUsersdfser3wDetailEvent");
                            } else if(message.equals("This Data already notify before.")) {
                                CfgIsdk.LogCfgIsdk("doUserDetailEvent s3 ");
                                CfgIsdk.setget_preference_str("This Data already notify before.", BoilerplateMain_.Activity_, CfgIsdk.set_id, "doUsersdfser3wDetailEvent");
                            }
                        }
                    }

                } catch (Exception e) {
                    // Catches JSON parse errors and body read failures alike; nothing is written
                    // to preferences in that case.
                    CfgIsdk.LogCfgIsdk("doUserDetailEvent error " + e);
                }
            }
        };
        RequestBody RequestBody_ = BoilerplateMainUserDetails.RequestBody_;
        CfgIsdk.LogCfgIsdk("doUserDetailEvent query " + BoilerplateMainUserDetails.query);
        Headers RequestHeader = new Headers.Builder().build();

        okHttpClient_call(url_api, hcb, null, new Request.Builder().url(url_api).post(RequestBody_).cacheControl(CacheControl.FORCE_NETWORK).headers(RequestHeader).build());
    }

    /**
     * Posts the in-game character details from BoilerplateUserDetail_ to
     * v2.3/user/in-game-character with no custom headers. It returns without a request when that
     * detail object is null, and only logs the reply.
     */
    public void doUserDetail(final BoilerplateMain BoilerplateMain_) {
        final BoilerplateUserDetail BoilerplateMainUserDetails = BoilerplateMain_.BoilerplateUserDetail_;
        if (BoilerplateMainUserDetails == null) {
            return;
        }

        CfgIsdk.LogCfgIsdk("doUserDetail");
        String url_api = CfgIsdk.strApiMaker("v2.3/user/in-game-character");
        final Callback hcb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + body);
            }
        };
        RequestBody RequestBody_ = BoilerplateMainUserDetails.RequestBody_;
        CfgIsdk.LogCfgIsdk("doUserDetail query " + BoilerplateMainUserDetails.query);
        Headers RequestHeader = new Headers.Builder().build();

        okHttpClient_call(url_api, hcb, null, new Request.Builder().url(url_api).post(RequestBody_).cacheControl(CacheControl.FORCE_NETWORK).headers(RequestHeader).build());
    }

    /**
     * Ignores its argument. It posts a fixed URL-encoded form with two literal fields and one
     * literal header to a fixed URL, and only logs the reply.
     */
    public void doClickTracking(final BoilerplateMain BoilerplateMain_) {
        CfgIsdk.LogCfgIsdk("doClickTrackings");
        // FormBody encodes the fields as application/x-www-form-urlencoded.
        RequestBody formBody = new FormBody.Builder()
                .add("name", "AName")
                .add("email", "AnEmail")
                .build();
        final Callback hcb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + response.body().string());
            }
        };
        Headers RequestHeader = new Headers.Builder()
                .add("htest", "htesti")
                .build();
        String str_urlx = "http://test-server.example/test_mods/rest_api/process.php";
        Request request = new Request.Builder()
                .url(str_urlx)
                .post(formBody)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .headers(RequestHeader)
                .build();
        okHttpClient_call(str_urlx, hcb, null, request);
    }

    /**
     * Ignores its argument and sends a plain GET to a fixed URL, since both body and request are
     * null, logging the reply.
     */
    public void doUserTracking(final BoilerplateMain BoilerplateMain_) {
        CfgIsdk.LogCfgIsdk("doUserTracking");
        final Callback hcb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + response.body().string());
            }
        };
        String str_urlx = "http://test-server.example/test_mods/rest_api/process.php";
        okHttpClient_call(str_urlx, hcb, null, null);

    }

    public void doCheckAutoLogin(final BoilerplateMain BoilerplateMain_) {
        CfgIsdk.LogCfgIsdk("doCheckAutoLogin");
        final Callback hcb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CfgIsdk.LogCfgIsdk("test_OkHttpClient onFailure " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CfgIsdk.LogCfgIsdk("test_OkHttpClient onResponse " + response.body().string());
            }
        };
    }


    /**
     * Single dispatch point for every request in this class. A non-null request is sent as is.
     * Otherwise the url is sent as a POST when RequestBody_ is non-null, and as a GET when it is
     * null. The url is only logged when a request is given.
     */
    public void okHttpClient_call(final String url,
                                  final Callback callback,
                                  final RequestBody RequestBody_,
                                  final Request request
    )
    {
        // With no callback there would be nowhere to deliver the reply, so nothing is sent.
        if (callback == null) {
            return;
        }
        // Each call builds its own client, so no connection pool or dispatcher is shared between
        // requests.
        OkHttpClient httpClient = new OkHttpClient();
        CfgIsdk.LogCfgIsdk("test_OkHttpClient s_u " + url);
        Request request2;
        // Exceptions from building the request, such as an unparseable url, are logged and
        // swallowed; the callback is then never invoked.
        try {
            if (request == null) {
                if (RequestBody_ == null) {
                    request2 = new Request.Builder()
                            .url(url)
                            .build();
                } else {
                    request2 = new Request.Builder()
                            .url(url)
                            .post(RequestBody_)
                            .build();
                }
            } else {
                request2 = request;
            }
            // enqueue is asynchronous. This method returns before the reply, and the callback
            // later runs on an OkHttp dispatcher thread.
            httpClient.newCall(request2).enqueue(callback);
        } catch (Exception ex) {
            CfgIsdk.LogCfgIsdk("test_OkHttpClient e " + ex);
        }
    }

}
