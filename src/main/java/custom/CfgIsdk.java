/*
 * Holds the SDK's shared configuration and a set of static helpers that the rest of the program
 * calls directly. Most of the file is constants: feature flags, permission request codes,
 * user-facing message text, and the keys under which state is kept in the app's default
 * SharedPreferences. Almost every helper that keeps state goes through setget_preference_str, so
 * these preference keys are the real shared state between calls and between app launches. Mutable
 * flags gate the helpers at run time: f_show_logx silences LogCfgIsdk, f_floating_service turns
 * the floating-button methods into no-ops, and f_auto_register_logoutin controls whether account
 * data is cached. The remaining helpers build API URLs from RequestFactory.BASE_URL or a stored
 * override, read device and display properties, and request or check runtime permissions.
 */
package custom;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.model.Account;

import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.json.JSONArray;
import org.json.JSONObject;

public class CfgIsdk {

    /**
     * Ends in a slash, so a path can be appended to it directly with no separator.
     */
    public static final String API_VERSION = "v2.3/";

    /**
     * A single process-wide slot that starts as null and is filled by whatever code assigns it.
     * Every caller of CfgIsdk sees the same instance.
     */
    public static BoilerplateAutor BoilerplateAutor_;

    public static final int ETopupCustom = 401;

    public static final int Floating_FullScreen = 1;

    /**
     * Flags marked final are compile-time constants, and javac copies their values into any class
     * that reads them. Changing one therefore needs those classes to be recompiled as well. The
     * non-final flags in this block, such as this one, can be flipped while the app runs.
     */
    public static boolean f_activity_login_crash = false;
    public static final boolean f_agree_button = true;
    public static final boolean f_auto_playnow = false;
    public static final boolean f_auto_regis_fix = true;
    public static final boolean f_auto_regis_fix2 = true;
    public static final boolean f_auto_regis_fix3 = true;
    public static final boolean f_auto_regis_fix4 = true;
    public static final boolean f_auto_register_lc_fix = false;
    public static boolean f_autoregister_install = true;
    public static boolean f_binding_after_playnow = true;
    public static final boolean f_binding_guest = false;
    public static final boolean f_block_register = true;
    public static final boolean f_cache_header_builder = true;
    public static final boolean f_checkpermission = true;
    public static final boolean f_cn_translation = false;
    public static final boolean f_crash_analytic = false;
    public static final boolean f_delete_payment_log = true;
    public static final boolean f_detect_device = true;
    public static final boolean f_disable_autoregis_white = false;
    public static final boolean f_disable_callbackold = true;
    public static final boolean f_disable_facebook_tracker = true;
    public static final boolean f_disable_logout_playnow = true;
    public static final boolean f_disable_service_alert = true;
    public static final boolean f_disable_service_alert_test = false;
    public static final boolean f_do_init_error_test = false;
    public static final boolean f_error_in_config_test = false;
    public static final boolean f_error_payment_simulator = false;
    public static final boolean f_exit_auth = true;
    public static final boolean f_facebook_alert = true;
    public static boolean f_facebook_autoreg_fix = true;
    public static final boolean f_facebook_bind_error = true;
    public static final boolean f_facebook_login_error = true;
    public static final boolean f_fb_complete_alert = true;
    public static final boolean f_fix_error_login_transition = false;
    public static final boolean f_fix_floating_button = true;
    public static final boolean f_fix_logout = true;
    public static final boolean f_floating = true;
    public static final boolean f_floating_action_service_autor = false;
    public static boolean f_floating_button_disabled = true;
    public static final boolean f_floating_hide = true;
    public static final boolean f_floating_nimotv = false;
    public static final boolean f_floating_show_autor = true;
    public static final boolean f_floating_stable = false;
    public static boolean f_force_auto_register = true;
    public static final boolean f_fun_arena_mode = false;
    public static final boolean f_get_adid = true;
    public static final boolean f_get_payment_google_detail = true;
    public static final boolean f_google_pay_check = true;
    public static final boolean f_google_pay_check_test = false;
    public static final boolean f_google_payment = true;
    public static final boolean f_ifun_cn_mode = false;
    public static final boolean f_init_sdk_garvitia = true;
    public static final boolean f_is_autologin = true;
    public static final boolean f_json_time_send = true;
    public static final boolean f_json_time_send_test = false;
    public static final boolean f_l3k_mode = false;
    public static final boolean f_l3k_mode_autor = false;
    public static final boolean f_l3kw_mode = false;
    public static final boolean f_log_floating = false;
    public static final boolean f_log_floating_fs = true;
    public static final boolean f_login = true;
    public static final boolean f_login_auto = true;
    public static final boolean f_login_backpressed = true;
    public static final boolean f_login_error = false;
    public static final boolean f_login_fb_log = false;
    public static final boolean f_login_improve = true;
    public static final boolean f_login_garvitia_log = false;
    public static final boolean f_login_log = false;
    public static final boolean f_login_log2 = false;
    public static final boolean f_login_new_feature = true;
    public static final boolean f_login_permission_fresh = false;
    public static final boolean f_login_please_logout = true;
    public static final boolean f_logout_autor = false;
    public static final boolean f_mod_deviceid_test = false;
    public static final boolean f_muter_kenapa = false;
    public static boolean f_noLoading_binding = true;
    public static final boolean f_noService_timeReport = true;
    public static final boolean f_no_facebook = false;
    public static final boolean f_no_loading_test = false;
    public static final boolean f_open_event_read = true;
    public static final boolean f_open_event_read_bypass = true;
    public static final boolean f_oppo_bind_test = false;
    public static final boolean f_oppo_binding = true;
    public static final boolean f_oppo_payment_fix = false;
    public static final boolean f_oppo_payment_fix2 = false;
    public static final boolean f_oppo_payment_test = false;
    public static boolean f_oppo_sdk_layout_test = false;
    public static boolean f_oppo_sdk_layout_test2 = false;
    public static final boolean f_oppo_sdk_minimalist = false;
    public static boolean f_oppo_sdk_permanen_disabled = false;
    public static final boolean f_payment_stuck_dari_server = false;
    public static final boolean f_payment_stuck_part2 = true;
    public static final boolean f_payment_stuck_solution = false;
    public static final boolean f_payment_stuck_test = false;
    public static final boolean f_permanent_delay_test = true;
    public static final boolean f_permission_blocking = false;
    public static final boolean f_permission_blocking_exec = true;
    public static final boolean f_permission_read_phone = true;
    public static final boolean f_playnow_login_token_fix = true;
    public static final boolean f_potrait_test = false;
    public static final boolean f_registerReferalCode = false;
    public static final boolean f_remove_toast = true;
    public static final boolean f_resume_payment = false;
    public static final boolean f_resume_payment_init = false;
    public static final boolean f_resume_payment_v = false;
    public static final boolean f_resume_payment_v2 = false;
    public static final boolean f_resume_reply = true;
    public static final boolean f_send_device_config = true;
    public static final boolean f_send_error_payment = false;
    public static final boolean f_sf_mode = false;
    public static final boolean f_sf_mode_exit_fb = false;
    public static final boolean f_sf_mode_p2 = false;
    public static final boolean f_sf_oppo_mode = false;
    public static final boolean f_show_log_user = true;
    public static final boolean f_sp_mod = false;
    public static final boolean f_stop_show = true;
    public static final boolean f_test_binding_account = false;
    public static final boolean f_test_bypass = false;
    public static final boolean f_test_bypass_id = false;
    public static final boolean f_test_device_update = true;
    public static final boolean f_test_eula = false;
    public static final boolean f_test_facebook = false;
    public static final boolean f_test_floating = false;
    public static final boolean f_test_lifecycle_autor = true;
    public static final boolean f_test_login = false;
    public static final boolean f_test_payment = false;
    public static final boolean f_test_payment_error2 = false;
    public static final boolean f_test_payment_error3 = false;
    public static final boolean f_test_payment_error_log = false;
    public static final boolean f_test_sku_detail = false;
    public static final boolean f_timetracking_test = false;
    public static final boolean f_topup = true;
    public static boolean f_topup_activity = true;
    public static final boolean f_topup_error = true;
    public static final boolean f_topup_error_false = false;
    public static final boolean f_topup_improvement = false;
    public static final boolean f_topup_improvement_b = true;
    public static final boolean f_topup_required_error_test = false;
    public static final boolean f_topup_v2 = true;
    public static final boolean f_topup_v2_click = true;
    public static final boolean f_topup_v2_file = false;
    public static final boolean f_topup_v2_header = true;
    public static final boolean f_topup_v2_loadsvendor = true;
    public static final boolean f_topup_v2_loadsvendor_log = false;
    public static final boolean f_topup_v2_loadsvendor_test = false;
    public static final boolean f_topup_v2_login = true;
    public static final boolean f_topup_v2_login_fb = true;
    public static final boolean f_topup_v2_web = true;
    public static final boolean f_topup_v2_web_slash = false;
    public static final boolean f_topup_v2_web_test = false;
    public static boolean f_userReadBugFixAutor = false;
    public static final boolean f_user_detail = true;
    public static boolean f_usersetting_autor_test = false;
    public static final boolean f_x_mods = true;

    /**
     * Passing this value as int_mode to strApiMakerManual makes it read the base URL from the
     * strk_log_url preference instead of strk_api_url.
     */
    public static final int i_api_log = 4563;
    public static final int i_costume_gap = 10;
    public static final int i_max_button = 4;
    public static final int int_bottomzone = 102;
    public static final int int_left_limit = 0;
    /**
     * 15 × 60 × 1000 = 900000 milliseconds, which is 15 minutes. The test variant below is 5 ×
     * 1000 = 5000 ms.
     */
    public static final int int_permanent_delay = 15 * 60 * 1000;
    public static final int int_permanent_delay_test = 5 * 1000;
    /**
     * Request code passed to startActivityForResult when showFloatingAction opens the
     * overlay-permission settings screen. The activity's onActivityResult can match on it to tell
     * that result apart from others.
     */
    public static final int int_showFloatingActionMode = 8723;
    public static final int int_topzone = -25;
    public static final int nFloatingIcon = 5;

    /**
     * Permission request codes. The 22 values take every number from 10 to 31 exactly once, and
     * p_Global is 215, so no two codes collide when onRequestPermissionsResult dispatches on them.
     * CheckPermission_s2_p receives one of these alongside each permission name.
     */
    public static final int p_ACCESS_FINE_LOCATION = 22;
    public static final int p_ACCESS_NETWORK_STATE = 21;
    public static final int p_ACCESS_WIFI_STATE = 14;
    public static final int p_BATTERY_STATS = 30;
    public static final int p_BROADCAST_STICKY = 28;
    public static final int p_CALL_PHONE = 26;
    public static final int p_CHANGE_NETWORK_STATE = 20;
    public static final int p_CHANGE_WIFI_STATE = 13;
    public static final int p_GET_ACCOUNTS = 12;
    public static final int p_GET_TASKS = 27;
    public static final int p_Global = 215;
    public static final int p_INTERNET = 23;
    public static final int p_READ_EXTERNAL_STORAGE = 31;
    public static final int p_READ_PHONE_STATE = 10;
    public static final int p_READ_SMS = 16;
    public static final int p_RECEIVE_SMS = 17;
    public static final int p_SEND_SMS = 18;
    public static final int p_SYSTEM_ALERT_WINDOW = 29;
    public static final int p_USE_CREDENTIALS = 11;
    public static final int p_VIBRATE = 25;
    public static final int p_WAKE_LOCK = 24;
    public static final int p_WRITE_EXTERNAL_STORAGE = 19;
    public static final int p_WRITE_SMS = 15;

    /**
     * Holds the same value as payment_state's initial value further down, so comparing
     * payment_state against it tells whether payment_state has been changed since class load.
     */
    public static final int payment_state_val = -1223;

    /**
     * Plain-named keys and tags. Each value spells out its own constant name after the str_
     * prefix, unlike the strk_ keys further down.
     */
    public static final String str_APIVersion2 = "APIVersion2";
    public static final String str_BANNER_Url_default = "BANNER_Url_default";
    public static final String str_CS_Url_default = "CS_Url_default";
    public static final String str_CharacterName = "CharacterName";
    public static final String str_CustomParameter = "CustomParameter";
    public static final String str_FragmentBindAccount = "FragmentBindAccount";
    public static final String str_FragmentSwitchAccount = "FragmentSwitchAccount";
    public static final String str_GameProductId = "GameProductId";
    public static final String str_GoodsName = "GoodsName";
    public static final String str_GoogleOrderId = "GoogleOrderId";
    public static final String str_InGameName = "InGameName";
    public static final String str_Mode = "Mode";
    public static final String str_OrderId = "OrderId";
    public static final String str_ServerName = "ServerName";
    public static final String str_SetPref = "SetPref";
    public static final String str_aCharacterId = "aCharacterId";
    public static final String str_aCharacterLevel = "aCharacterLevel";
    public static final String str_aCharacterName = "aCharacterName";
    public static final String str_aServerId = "aServerId";
    /**
     * User-facing messages. A name ending in _cn is the counterpart of the same-named English
     * message.
     */
    public static final String str_account_success_facebook = "Account successfully bound to Facebook";
    public static final String str_account_success_facebook_cn = "账号成功绑定到Facebook";
    public static final String str_account_success_global = "Account successfully bound";
    public static final String str_account_success_google = "Account successfully bound to Google";
    public static final String str_account_success_google_cn = "账号成功绑定到Google";
    public static final String str_account_success_garvitia = "Account successfully bound to Garvitia";
    public static final String str_account_success_garvitia_cn = "账号成功绑定到Indofun";
    public static final String str_account_success_oppo = "Account successfully bound to Oppo";
    public static final String str_account_success_playfun = "Account successfully bound to Playfun";
    public static final String str_all_permission_is_required_v2 = "All permissions are required. Thank you for allowing it. Restart application ? ";
    public static final String str_api_url = "api_url";
    public static final String str_auto_register_countdown = "auto_register_countdown";
    public static final String str_binding_account_successful = "Binding account successful!";
    public static final String str_binding_account_successful_cn = "账号绑定成功！";
    public static final String str_bindingautor = "bindingautor";
    public static final String str_cant_allow_required_permission = "Can't allow required permission";
    public static final String str_cant_allow_required_permission_cn = "\u65e0\u6cd5\u83b7\u5f97\u6240\u9700\u6743\u9650";
    public static final String str_cant_login = "Can't login";
    public static final String str_cant_login_cn = "无法登录";
    public static final String str_cant_login_google = "Can't login to google";
    public static final String str_cant_login_google_cn = "无法登录到Google";
    public static final String str_cant_open_create_account = "Can't open create account";
    public static final String str_cant_open_create_account_cn = "无法启用\"创建账号\"功能";
    public static final String str_cant_open_forgot_password = "Can't open forgot password";
    public static final String str_cant_open_forgot_password_cn = "无法启用\"忘记密码\"功能";
    public static final String str_cant_open_webview = "Can't open WebView";
    public static final String str_cant_open_webview_cn = "无法打开网页视图";
    public static final String str_cant_read_google_login = "Can't read google login";
    public static final String str_cant_read_google_login_cn = "无法读取Google登录数据";
    public static final String str_cant_sign_as_guess = "Can't sign in as guest";
    public static final String str_cant_sign_as_guess_cn = "无法以游客登录";
    public static final String str_cant_topup = "Can't topup";
    public static final String str_cant_topup_cn = "无法充值";
    public static final String str_cantloadpayment = "Can't load payment";
    public static final String str_cc = "cc";
    /**
     * Compared with its neighbours, this is an SDK code string rather than a message or a key.
     */
    public static final String str_code_sdk = "BOI - 5jl19 true";
    public static final String str_data = "data";
    public static final String str_delay_textview = "delay_textview";
    public static final String str_developer_error = "Developer error. Please contact customer service [A]";
    public static final String str_developer_error_cn = "开发者错误。请联系客服【A】";
    public static final String str_display_sms_sent = "SMS Sent";
    public static final String str_doClose = "doClose";
    public static final String str_doCloseResume = "doCloseResume";
    /**
     * The 1p2 and 2p2 pieces open and close a bracket. Text placed between them reads, for
     * example, "Transaction failed [ 42 ] .  Please contact customer service now".
     */
    public static final String str_error_d_customer_service_1p2 = "Transaction failed [ ";
    public static final String str_error_d_customer_service_1p2_cn = "交易失败【 ";
    public static final String str_error_d_customer_service_2p2 = " ] .  Please contact customer service now";
    public static final String str_error_d_customer_service_2p2_cn = " 】。请联系客服";
    public static final String str_f_auto_playnow = "f_auto_playnow";
    public static final String str_facebook_failed_data = "Facebook login failed get data";
    public static final String str_facebook_failed_data_cn = "无法获取Facebook登录数据";
    public static final String str_facebook_login_canceled = "Facebook login canceled";
    public static final String str_facebook_login_canceled_cn = "Facebook登录已取消";
    public static final String str_failed = "Failed";
    public static final String str_failed_cn = "\u5931\u8d25";
    public static final String str_failed_get_data_facebook = "Failed get data from Facebook";
    public static final String str_failed_get_data_facebook_cn = "从Facebook获取数据失败";
    public static final String str_failed_loading_app = "Failed loading app!";
    public static final String str_failed_loading_app_cn = "加载失败！";
    public static final String str_failed_s = "failed";
    public static final String str_fetching_profile_failed = "Fetching profile data failed";
    public static final String str_fetching_profile_failed_cn = "获取个人信息数据失败";
    public static final String str_floating_button_wording = "To show floating button, please enabled the \"Draw Over Other Apps\" permission";
    public static final String str_fromBindAlert = "fromBindAlert";
    public static final String str_fromMainLoginSDK = "fromMainLoginSDK";
    public static final String str_fromOnBackPressed = "fromOnBackPressed";
    public static final String str_goods_code = "goods_code";
    public static final String str_google_connection_failed = "Google connection failed";
    public static final String str_google_connection_failed_cn = "Google连接失败";
    public static final String str_google_wallet_failed = "Google Wallet consumption failed";
    public static final String str_google_wallet_failed_cn = "Google钱包支付失败";
    /**
     * Starts with a space so it can follow an item name. Together with str_item_d, which ends in a
     * space, "Item " + "gems" + str_item_not_avalaible_2p2 gives "Item gems is not available for
     * purchase. [A]".
     */
    public static final String str_has_purchased = " has been purchased before [A]";
    public static final String str_has_purchased_cn = " 已购买过【A】";
    public static final String str_isBackExit = "isBackExit";
    public static final String str_is_auto_register = "is_auto_register";
    public static final String str_is_autologin = "is_autologin";
    public static final String str_is_broadband_access = "is_broadband_access";
    public static final String str_is_developer_option_access = "is_developer_option_access";
    public static final String str_is_emulator_access = "is_emulator_access";
    public static final String str_is_floating_show = "is_floating_show";
    public static final String str_is_payment_resume = "is_payment_resume";
    public static final String str_is_remove_sp = "is_remove_sp";
    public static final String str_is_reset_paylog = "is_reset_paylog";
    public static final String str_is_root_access = "is_root_access";
    public static final String str_is_tnc_show = "is_tnc_show";
    public static final String str_is_tracking_event_time = "is_tracking_event_time";
    public static final String str_is_tracking_payment_kochava = "is_tracking_payment_kochava";
    public static final String str_is_tracking_purchase_time = "is_tracking_purchase_time";
    public static final String str_is_tracking_time = "is_tracking_time";
    public static final String str_is_user_setting_show = "is_user_setting_show";
    public static final String str_is_white_register = "is_white_register";
    public static final String str_iskeepFragmentSwitchAccount = "iskeepFragmentSwitchAccount";
    public static final String str_item_d = "Item ";
    public static final String str_item_d_cn = "商品 ";
    public static final String str_item_not_avalaible_2p2 = " is not available for purchase. [A]";
    public static final String str_item_not_avalaible_2p2_cn = " 无法购买。【A】";
    public static final String str_log_url = "log_url";
    public static final String str_login_failed = "Login Failed";
    public static final String str_login_failed_cn = "登录失败";
    public static final String str_msg_broadband_access = "msg_broadband_access";
    public static final String str_msg_developer_option_access = "msg_developer_option_access";
    public static final String str_msg_emulator_access = "msg_emulator_access";
    public static final String str_msg_root_access = "msg_root_access";
    public static final String str_no_dev_option = "Please turn off developer mode";
    public static final String str_no_dev_option_cn = "\u8bf7\u5173\u95ed\u5f00\u53d1\u8005\u6a21\u5f0f";
    public static final String str_no_emulator = "Please do not use android emulator";
    public static final String str_no_emulator_cn = "\u8bf7\u52ff\u4f7f\u7528\u5b89\u5353\u6a21\u62df\u5668";
    public static final String str_no_root = "Please turn off root access";
    public static final String str_no_root_cn = "\u8bf7\u5173\u95edRoot\u6743\u9650";
    public static final String str_not_found = "not found";
    public static final String str_not_found_cn = "未发现";
    public static final String str_onAuthenticated = "onAuthenticated";
    public static final String str_onTopupComplete = "onTopupComplete";
    public static final String str_oppologin = "oppologin";
    public static final String str_password_changed = "Password successfully changed";
    public static final String str_password_changed_cn = "密码修改成功";
    public static final String str_payment_failed = "Payment Failed";
    public static final String str_payment_failed_cn = "\u652f\u4ed8\u5931\u8d25";
    public static final String str_payment_success = "Payment Success";
    public static final String str_please_allowed_permission = "Please Allowed Permission";
    public static final String str_please_install_fb = "Please install Facebook application to use this feature";
    public static final String str_please_login_first = "Please Login First";
    public static final String str_please_restart_application = "Please restart your application";
    public static final String str_please_restart_application_cn = "\u8bf7\u91cd\u65b0\u5f00\u542fAPP";
    public static final String str_profile_changed = "Profile successfully changed";
    public static final String str_profile_changed_cn = "个人信息修改成功";
    public static final String str_reset_payment = "reset_payment";
    public static final String str_response = "response";
    public static final String str_resume_topupsuccess = "Resume topupsuccess !";
    public static final String str_resume_topupsuccess_cn = "重新充值成功！";
    public static final String str_send_sms_to = "Send SMS to";
    public static final String str_something_wrong = "Something Wrong!";
    public static final String str_something_wrong_cn = "\u62a5\u9519\uff01";
    public static final String str_sw_please_restart_application = "Something wrong. Please restart your application";
    public static final String str_sw_please_restart_application_cn = "\u51fa\u73b0\u9519\u8bef\u3002\u8bf7\u91cd\u65b0\u5f00\u542fAPP";
    public static final String str_toFragmentAccountChoose = "toFragmentAccountChoose";
    public static final String str_toFragmentBindAccount = "toFragmentBindAccount";
    public static final String str_toFragmentBindAlert = "toFragmentBindAlert";
    public static final String str_toFragmentLoginContinue = "toFragmentLoginContinue";
    public static final String str_toFragmentLoginGarvitia = "toFragmentLoginGarvitia";
    public static final String str_toFragmentMainLoginSDK = "toFragmentMainLoginSDK";
    public static final String str_toFragmentPassword = "toFragmentPassword";
    public static final String str_toFragmentRegister = "toFragmentRegister";
    public static final String str_toFragmentSwitchAccount = "toFragmentSwitchAccount";
    public static final String str_toLoginPlayNow = "toLoginPlayNow";
    public static final String str_toOnBackPressed = "toOnBackPressed";
    public static final String str_topup_failed_contact_customer = "Topup failed process to web API, Please contact your customer support";
    public static final String str_topup_failed_contact_customer_cn = "API\u6709\u8bef\uff0c\u5145\u503c\u5931\u8d25\u3002\u8bf7\u8054\u7cfb\u5ba2\u670d";
    public static final String str_tracking_not_initialize = "TrackerApp Not Initialize";
    public static final String str_tracking_not_initialize_cn = "App\u8ffd\u8e2a\u5668\u672a\u521d\u59cb\u5316";
    public static final String str_transaction_failed = "Transaction failed. Unknown billing response. ";
    public static final String str_transaction_failed_1p2 = "Transaction failed [purchase";
    public static final String str_transaction_failed_1p2_cn = "交易失败【购买";
    public static final String str_transaction_failed_2p2 = "].  Please contact customer service now and restart application.";
    public static final String str_transaction_failed_2p2_cn = "】。请联系客服，重新申请。";
    public static final String str_transaction_failed_cn = "交易失败。充值订单反馈有误。";
    public static final String str_typeListener = "typeListener";
    public static final String str_vi = "vi";
    public static final String str_wording_permission = "These permissions are required for sending SMS, Try submit button again ?";
    public static final String strd_binding = "Binding";
    public static final String strd_login_success = "Login Success";
    public static final String strd_please_tryagainlater = "Please try again later";
    public static final String strd_try_facebook = "Please Try Facebook Login Later";
    public static final String strd_try_facebook_cn = "\u8bf7\u7a0d\u540e\u4ee5Facebook\u8d26\u53f7\u767b\u5f55";

    /**
     * Preference keys read and written through setget_preference_str. The stored key is the string
     * value, not the constant's name. Renaming a constant is harmless, but editing its string
     * makes previously saved values unreachable.
     */
    public static final String strk_Close_UI = "Close_UI";
    public static final String strk_InitGarvitiaUI = "InitIndofunUIwrite32234";
    public static final String strk_IsBoundToFacebook_autor = "IsBound6878658ToFacebook";
    public static final String strk_IsBoundToGoogle_autor = "IsBoun23456dToGoogle";
    public static final String strk_IsBoundToGarvitia_autor = "getIsBound5987987ToIndofun";
    public static final String strk_aCharacterLevel = "aCharacter662Level";
    public static final String strk_activate_read_phone = "activate_read_phone2212f3";
    public static final String strk_activate_reading_permission = "activate_reading_permission2212f3";
    public static final String strk_activity_start = "st88art";
    public static final String strk_adid = "ad23r43id";
    public static final String strk_adjust_event_device_permission_accept = "adjust_event_device63742permission_accept";
    public static final String strk_adjust_login_fresh_user = "adjust_login678377fresh_user";
    public static final String strk_agree_btn = "agree523f33btn";
    public static final String strk_api_url = "api9977d3url";
    public static final String strk_auto_register_countdown = "auto_register7389349countdown";
    public static final String strk_bannerLogin = "bannerLoginxc245";
    public static final String strk_bannerLoginBR = "bannerLoginBRxc245";
    public static final String strk_binding_oppo = "binding73273oppo";
    public static final String strk_callback_oppo = "callback3253oppo";
    public static final String strk_delaytracking_send = "delaytracking_send32112";
    public static final String strk_delaytracking_write = "delaytracking_write32234";
    public static final String strk_doCheckAutoLogin = "doCheckAutoLogin";
    public static final String strk_doGarvitiaConfigApi = "doGarvitiaConfigApi";
    public static final String strk_doLogin = "doLogin";
    public static final String strk_doUserDetailEvent = "doUsersdfser3wDetailEvent";
    public static final String strk_error_payment_data = "error_payment3w4343data";
    public static final String strk_firstinstall = "firstinstall9342j";
    public static final String strk_floating_x = "floating_x2112";
    public static final String strk_floating_y = "floating_y32112";
    public static final String strk_from_update_device = "from_update_device21-33";
    public static final String strk_game_id = "game_idCheck6675s2";
    public static final String strk_game_idfloat = "game_idCheck6675s2float";
    public static final String strk_gamestate = "gs6473jf2";
    public static final String strk_hasWindowFocus = "yhasWindowFocus76sd";
    public static final String strk_isActivityUI = "isActi342vityUI";
    public static final String strk_isLastUserPlayNow_logout = "isLastUserPlayNow78789logout";
    public static final String strk_is_auto_register = "is_auto7878s87register";
    public static final String strk_is_autologin = "is_autologin2112";
    public static final String strk_is_banner_show = "is_banner_showx2112";
    public static final String strk_is_broadband_access = "is_broadband2343ccess";
    public static final String strk_is_developer_option_access = "is_developer34321option_access";
    public static final String strk_is_emulator_access = "is_emulator2314access";
    public static final String strk_is_floating_show = "is89779floating_show";
    public static final String strk_is_left = "lefts324g";
    public static final String strk_is_payment_resume = "is_payment642732resume";
    public static final String strk_is_playnow_autor = "is_playnow7867autor";
    public static final String strk_is_remove_sp = "is_remove23214sp";
    public static final String strk_is_reset_paylog = "is_reset2232323r4paylog";
    public static final String strk_is_root_access = "is_root33234access";
    public static final String strk_is_show_floating = "is_show37849floating";
    public static final String strk_is_tnc_show = "is_tnc67327432show";
    public static final String strk_is_topup_list = "is_topup_listsdfsee2";
    public static final String strk_is_tracking_event_time = "is_tracking2312d2event_time";
    public static final String strk_is_tracking_payment_kochava = "is_trackings67373payment_kochava";
    public static final String strk_is_tracking_purchase_time = "is_tracking324e234purchase_time";
    public static final String strk_is_tracking_time = "is_tracking5564time";
    public static final String strk_is_usersetting_show = "is34234userset4354show";
    public static final String strk_is_white_register = "is_white7328register";
    public static final String strk_json_xc = "json66fdf";
    public static final String strk_last_fragment = "last778675fragment";
    public static final String strk_lc_create = "cr3244ff";
    public static final String strk_lc_destroy = "des3244ff";
    public static final String strk_lc_pause = "ps244ff";
    public static final String strk_lc_prevstate = "prevstate747ew";
    public static final String strk_lc_prevstatetime = "prevstatetime747ew";
    public static final String strk_lc_resume = "res3244ff";
    public static final String strk_lc_state = "st747ew";
    public static final String strk_log_url = "log7838d88url";
    public static final String strk_mode_floating = "mfl673r";
    public static final String strk_msg_broadband_access = "msg_broadband654access";
    public static final String strk_msg_developer_option_access = "msg_developer654option_access";
    public static final String strk_msg_emulator_access = "msg_emulator654access";
    public static final String strk_msg_root_access = "msg_root654access";
    public static final String strk_orderIdTopUp = "order3224aIdTopUp";
    /**
     * Together with strk_username, this holds the credentials that LoginValue copies into the
     * login form fields.
     */
    public static final String strk_password = "pass32sdword";
    public static final String strk_payment_state = "payment123h67status";
    public static final String strk_pending_payment = "pending63733c6payment";
    public static final String strk_reference = "gs64reference73jf2";
    public static final String strk_result = "re7-3h22";
    public static final String strk_resume_login = "logbb845r";
    public static final String strk_screen_rotation = "rota342fees";
    public static final String strk_setFloatingRightPoss = "setFloat343421ingRightPoss";
    public static final String strk_show_floating_button = "sb656234ee";
    public static final String strk_skuDetailsList = "sku334DetailsList";
    public static final String strk_sku_lists = "sku2233lists";
    public static final String strk_socmed_email = "ssemyyw23";
    public static final String strk_socmed_id = "fbie321";
    public static final String strk_socmed_name = "sn6hsd3";
    public static final String strk_socmed_token = "ftkDD201";
    public static final String strk_test_error_payment = "tes2423ror_payment";
    public static final String strk_timereport = "tr333dfg3";
    public static final String strk_tmanagerres = "tmanage3345rres";
    public static final String strk_token_autor = "token_6s8dfautor";
    public static final String strk_token_autor_logout = "token_6s8dfautor_logout";
    public static final String strk_tracker_referrer = "tracker_referrer_x2112";
    public static final String strk_userId_autor = "usesdfdsfrId_autor";
    public static final String strk_userId_autor_logout = "usesdfdsfrId_autor_logout";
    public static final String strk_username = "userjjo853fnem";
    public static final String strk_username_autor = "usernsd4434ame_autor";
    public static final String strk_x_float = "xs324g";
    public static final String strk_y_float = "ys324g";

    public static final String stru_autologin = "https://pastebin.com/raw/8Ggr6Wr1";

    public static final String url_rest_api = "http://api.example/test_mods/rest_api/process.php";

    /**
     * Copies f_topup_activity once, during class initialization. Later changes to f_topup_activity
     * do not reach this field.
     */
    public static boolean f_topup_activity_close = CfgIsdk.f_topup_activity;

    public static boolean f_dooppo_pay_test = true;

    public static boolean f_register_forced_test = false;

    public static boolean f_register_forced = true;

    public static boolean f_bind_now_fix = true;

    public static boolean f_test_auto_register = false;

    /**
     * Static fields are initialized top to bottom, so this field must stay declared above the five
     * f_auto_register_* fields that copy it. Each of them takes true only because this field has
     * already been set when their initializers run.
     */
    public static boolean f_auto_register = true;

    public static boolean f_playfun_autor = false;

    public static boolean f_auto_register_theme = f_auto_register;

    public static boolean f_auto_register_theme_controller = f_auto_register;

    /**
     * Gates setDataAccountAutor and setLogoutAutor. It starts as true, copied from
     * f_auto_register.
     */
    public static boolean f_auto_register_logoutin = f_auto_register;

    public static boolean f_auto_register_active = f_auto_register;

    public static boolean f_auto_register_data = f_auto_register;

    public static boolean f_AutoRegisterActivity_autoclose = true;

    public static boolean f_landscape_only = true;

    public static boolean f_adjust_event_internal_sdk = true;

    /**
     * A chain of copies: f_adjust_event_internal_sdk feeds this field, and this field feeds the
     * next two. Each copy is taken once, at class load.
     */
    public static boolean f_adjust_login_open = f_adjust_event_internal_sdk;

    public static boolean f_adjust_accept_permission = f_adjust_login_open;

    public static boolean f_adjust_login_fresh_user = f_adjust_login_open;

    public static boolean f_something_wrong_fb_login_test = false;

    /**
     * The next four fields derive from this one at class load. With it false, sandbox modes are
     * off and f_show_logx is false, so LogCfgIsdk prints nothing.
     */
    public static boolean f_is_core_testing = false;

    public static boolean f_is_strk_is_auto_register = false;

    public static boolean f_is_ = true;

    public static boolean f_adjust_sandbox = f_is_core_testing;

    public static boolean f_is_sandbox = f_is_core_testing;

    public static boolean f_show_logx = f_is_core_testing;

    /**
     * Although final, this field is not a compile-time constant, because its initializer reads a
     * non-final field. Its value is fixed when the class loads rather than being inlined at
     * compile time.
     */
    public static final boolean f_l3k_pay_test = f_is_core_testing;

    public static boolean f_no_kochava = true;

    public static boolean f_topup_3rd_party_test = false;

    public static boolean f_payment_error_test = false;

    public static boolean f_payment_error_testA = false;

    /**
     * While this stays false (its initial value), stopService_floating, resumeFloatingAction and
     * showFloatingAction all return at once. f_floating_service_test copies it at class load.
     */
    public static boolean f_floating_service = false;

    public static boolean f_floating_service_test = f_floating_service;

    public static boolean f_cek_sdk = true;

    public static boolean f_oppo_sdk = false;

    public static boolean f_login_activity = true;
    public static boolean f_alert_activity = true;

    public static boolean f_failed_payment_log = true;

    public static boolean f_initialize_sdk_check = true;

    public static boolean f_get_purchase_detail = true;

    /**
     * Process-wide run-time state rather than configuration. Other code sets it, and it resets to
     * false whenever the process restarts.
     */
    public static boolean isInitSDK = false;

    public static boolean isInitAdjust = false;

    public static boolean isShowRemoteFloating = true;

    public static boolean f_test_header_webview = false;

    public static boolean f_test_gc_error = false;

    public static boolean f_test_topup_more = false;

    public static boolean f_test_login_error2 = false;

    public static boolean f_test_login_fberror = false;

    /**
     * Referencing the class literal here ties ServiceTimeReport to this class, so that class must
     * be present for CfgIsdk to load.
     */
    public static final Class<?> Class_ServiceTimeReport = ServiceTimeReport.class;

    /**
     * Starts at -1, a value neither true nor false as a 0/1 flag, until other code assigns it.
     */
    public static int int_is_auto_register_force = -1;

    public static String strv_orderidstatic = "";

    /**
     * Alert_ shows nothing while this is false, and false is its initial value.
     */
    public static boolean f_isToast = false;

    public static boolean f_sms_button_disable = false;

    /**
     * Mode selectors for setget_preference_str: 0 reads, 1 writes. Both are mutable. If either is
     * reassigned, the two could become equal, and then every call would take the write branch.
     */
    public static byte get_id = 0;
    public static byte set_id = 1;

    public static int onTouch_ACTION_UP_corner = 938293;

    /**
     * Starts equal to payment_state_val. It is a static field, so every part of the process reads
     * and writes the same value.
     */
    public static int payment_state = -1223;

    /**
     * Non-final, so a change made at run time alters the suffix that parseJSONErrorLogin appends
     * to the server message.
     */
    public static String strd_please_logout = "Please Logout";

    /**
     * Parses a fixed decimal string, scales it by 100 and logs both the raw and the rounded
     * result. It only writes output when f_show_logx is true.
     */
    public static void setAmountTest(){
        try{

            String str_test = "15000.1234";

            double amounta = 0;

            // 15000.1234 × 100 gives about 1500012.34 in double precision. Math.round brings that
            // to 1500012 in the next log line, and the int cast is safe because the value is well
            // under Integer.MAX_VALUE.
            amounta =  Double.parseDouble(str_test) * 100;

            CfgIsdk.LogCfgIsdk("setAmountTest "+ amounta);

            CfgIsdk.LogCfgIsdk("amounta "+ (int) Math.round(amounta) );


        }catch (Exception e){
            CfgIsdk.LogCfgIsdk("setAmountTest e "+ e);

        }
    }

    /**
     * Integer division by zero throws ArithmeticException at run time, so calling this always ends
     * in that exception. Nothing here catches it.
     */
    public static void crashtest() {
        int  return_result = 2 / 0;
    }

    /**
     * Forwards to logu only when f_show_logx is true. Because f_show_logx copies
     * f_is_core_testing, every LogCfgIsdk call is silent unless core testing is turned on.
     */
    public static final void LogCfgIsdk(String str_input){
        if(f_show_logx){
            logu(str_input);
        }
    }

    /**
     * Writes at VERBOSE level under the tag "/b/" with no flag check. isServiceRunning and the
     * int_mode 1 path of strApiMakerManual log through this route even when f_show_logx is false.
     */
    public static final void logu(String str_input){
        Log.v("/b/",str_input);
    }

    /**
     * Returns true only when ContextCompat reports PERMISSION_GRANTED for the named permission. It
     * only checks and never shows a request dialog.
     */
    public static boolean CheckPermission_s2_p(Activity activity,String str,int n_id){
        boolean f_return_value = false;
        int cek_result = ContextCompat.checkSelfPermission(activity,str);
        f_return_value = cek_result == PackageManager.PERMISSION_GRANTED;
        return  f_return_value;
    }

    /**
     * Builds and shows a dialog that cannot be cancelled, so the Ok button is the only way to
     * close it. Everything is skipped while f_isToast is false.
     */
    public static final void Alert_(String str_msg,Activity activity){
        if(f_isToast == false){
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        // set dialog message
        alertDialogBuilder
                .setMessage(str_msg)
                .setCancelable(false)
                .setNegativeButton("Ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Writes a log line through LogCfgIsdk and does nothing more. Neither argument is read.
     */
    public static void doCheckAutoLoginResult(Activity activity,String str_from_parent){

        LogCfgIsdk("doCheckAutoLoginResult");

    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE with its matching request code. The two methods below do the
     * same for READ_EXTERNAL_STORAGE and READ_PHONE_STATE.
     */
    public static boolean CheckPermission_storage_check(Activity activity){
        return  CheckPermission_s2_p(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                p_WRITE_EXTERNAL_STORAGE
        );
    }

    public static boolean CheckPermission_readstorage(Activity activity){
        return  CheckPermission_s2_p(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                p_READ_EXTERNAL_STORAGE
        );
    }

    public static boolean CheckPermission_v2_readPhone(Activity activity){
        return  CheckPermission_s2_p(
                activity,
                Manifest.permission.READ_PHONE_STATE,
                p_READ_PHONE_STATE
        );
    }

    /**
     * Returns true only when both READ_PHONE_STATE and SEND_SMS are granted. Both checks always
     * run, even when the first one already fails.
     */
    public static boolean CheckPermission_v2(Activity activity){

        boolean f_return_final = false;

        boolean hasReadPhoneState = CheckPermission_s2_p(
                activity,
                Manifest.permission.READ_PHONE_STATE,
                p_READ_PHONE_STATE
        );
        f_return_final = hasReadPhoneState;

        boolean hasSendSms = CheckPermission_s2_p(
                activity,
                Manifest.permission.SEND_SMS,
                p_SEND_SMS
        );
        // Combining with && at this point gives false as soon as either permission is missing. For
        // example, phone granted and SMS denied gives true && false, which is false.
        f_return_final = f_return_final && hasSendSms;

        return f_return_final;
    }

    /**
     * Copies every entry of array_s into a list and requests them all in one system dialog under
     * request code n_id. No entry is filtered out, including ones already granted.
     */
    public static void CheckPermission_s2(Activity activity,String [] array_s,int n_id){

        try{
            List<String> permissionsNeeded = new ArrayList<>();
            int i=0;
            while(i <array_s.length){
                permissionsNeeded.add(array_s[i]);
                ++i;
            }

            String [] arr = new String[permissionsNeeded.size()];
            arr = permissionsNeeded.toArray(arr);
            // An empty array makes no request, so onRequestPermissionsResult is not called for
            // that code. A null array throws inside the loop and ends in the toast below.
            if(permissionsNeeded.isEmpty() == false){
                ActivityCompat.requestPermissions(activity,permissionsNeeded.toArray(arr),n_id);
            }
        }catch (Exception e){
            // Any exception raised while building or sending the request is turned into a long
            // toast, so the caller gets no exception back.
            Toast.makeText(activity,str_cant_allow_required_permission,Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same body as CheckPermission_s2: it requests every given permission under n_id, skips empty
     * input and shows a toast on any exception.
     */
    public static void CheckPermission_storage_request(Activity activity,String [] array_s,int n_id){

        try{
            List<String> permissionsNeeded = new ArrayList<>();
            int i=0;
            while(i <array_s.length){
                permissionsNeeded.add(array_s[i]);
                ++i;
            }

            String [] arr = new String[permissionsNeeded.size()];
            arr = permissionsNeeded.toArray(arr);
            if(permissionsNeeded.isEmpty() == false){
                ActivityCompat.requestPermissions(activity,permissionsNeeded.toArray(arr),n_id);
            }
        }catch (Exception e){
            Toast.makeText(activity,str_cant_allow_required_permission,Toast.LENGTH_LONG).show();
        }

    }

    // Writes str_value under str_key when mode is set_id, reads the stored value when mode is get_id
    public static final String setget_preference_str(String str_value, Context context, byte mode, String str_key){
        // Returns "" whenever mode matches neither selector or an exception is raised, so callers
        // cannot tell a failure from an empty stored value.
        String str_return = "";
        try{
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            if(mode == set_id){
                // commit() writes synchronously before returning. In set mode the method returns
                // the value it was handed, not one read back from storage.
                preferences.edit().putString(str_key, str_value).commit();
                str_return = str_value;
            }else if(mode == get_id){
                // A key that has never been written comes back as "".
                str_return = preferences.getString(str_key, "");
            }
        }catch (Exception e){

        }
        return str_return;
    }

    /**
     * Reads whatever string is stored under strk_result, giving "" if nothing has been written
     * there.
     */
    public static String get_result(Context context){
        return setget_preference_str("", context, get_id, strk_result);
    }

    /**
     * Stops FloatingActionService, but only when the floating feature flag is on and an activity
     * is given.
     */
    public static void stopService_floating(Activity activity){
        if(CfgIsdk.f_floating_service == false)
            return;
        if(activity == null)
            return;

        activity.stopService(new Intent(activity,FloatingActionService.class));
    }

    /**
     * Restarts the floating button after the activity resumes. It first stops the service, then
     * shows the button again if the stored state says it was on, and finally records the current
     * screen orientation.
     */
    public static void resumeFloatingAction(Activity activity){
        if(CfgIsdk.f_floating_service == false)
            return;

        if(activity == null)
            return;

        // Stopping the service first means showFloatingAction below begins from a stopped service
        // instead of stacking onto a running one.
        stopService_floating(activity);

        // Boolean.valueOf is true only for "true", ignoring case. An empty or missing
        // strk_activity_start value gives false, and the button stays hidden.
        boolean isFloatingShown = Boolean.valueOf(CfgIsdk.setget_preference_str("", activity, CfgIsdk.get_id, CfgIsdk.strk_activity_start));

        if(isFloatingShown){
            int tem_mode_floating = 0;
            try{
                // An empty or non-numeric stored mode throws NumberFormatException, which is
                // swallowed and leaves the mode at 0. Mode 0 lets the button be shown.
                tem_mode_floating = Integer.valueOf(CfgIsdk.setget_preference_str(String.valueOf(0),activity,CfgIsdk.get_id,CfgIsdk.strk_mode_floating));
            }catch (Exception e){
            }

            // Mode 1 has the same value as Floating_FullScreen, and in that mode the button is not
            // shown again.
            if(tem_mode_floating != 1){
                showFloatingAction(activity);
            }
        }
        // Stores the orientation as a decimal string. getScreenOrientation returns ActivityInfo
        // constants, so for example 0 is landscape and 1 is portrait.
        CfgIsdk.setget_preference_str(String.valueOf(CfgIsdk.getScreenOrientation(activity)),activity,CfgIsdk.set_id,CfgIsdk.strk_screen_rotation);
    }

    /**
     * Shows the floating button through FloatingActionService. On API 23 and above it first makes
     * sure the app may draw over other apps, and if not, it asks the user to grant that.
     */
    public static void showFloatingAction(Activity activity){
        if(CfgIsdk.f_floating_service == false)
            return;
        if(activity == null)
            return;

        LogCfgIsdk( "f_floating_service start ");
        // Runtime overlay permission only exists from Android M. Below that version the permission
        // comes from the manifest at install time, so the service is started straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try{
                // When the overlay permission is missing, the user gets a Yes/No dialog instead of
                // the button. "No" only closes the dialog, so the button stays hidden until the
                // next call.
                if (!Settings.canDrawOverlays(activity)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    // set dialog message
                    alertDialogBuilder
                            .setMessage(str_floating_button_wording)
                            .setCancelable(false)
                            .setNegativeButton("No",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    try{
                                        dialog.dismiss();
                                        // Opens the overlay settings page for this package. The
                                        // activity sees the result in onActivityResult under
                                        // int_showFloatingActionMode.
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                Uri.parse("package:" + activity.getPackageName()));
                                        activity.startActivityForResult(intent, int_showFloatingActionMode);
                                    }catch (Exception e){
                                        Toast.makeText(activity,str_failed,Toast.LENGTH_LONG).show();
                                    }

                                }
                            });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                }else{
                    // Overlay permission is already granted, so the service can be asked to show
                    // the button.
                    FloatingActionService.showFloatingAction_service(activity);
                }
            }catch (Exception e){
            }

        }else{
            FloatingActionService.showFloatingAction_service(activity);
        }
    }

    /**
     * Reads a dimension twice and the display density, then discards all three values. The method
     * has no effect beyond the resource lookups.
     */
    public void pixelToDpTest(Activity activity){
        float x = activity.getResources().getDimension(R.dimen.action_button_size);
        float y = activity.getResources().getDimension(R.dimen.action_button_size);
        float dens = activity.getResources().getDisplayMetrics().density;
    }

    /**
     * The false || prefix does not change the result, which is simply whether strk_isActivityUI
     * holds "true" (ignoring case). An empty value gives false.
     */
    public boolean isActivityUI(Activity activity){
        return  false || Boolean.parseBoolean(CfgIsdk.setget_preference_str("",activity,CfgIsdk.get_id,CfgIsdk.strk_isActivityUI));
    }

    public void trycatch(){
    }

    public static void bug_note(){
    }

    /**
     * Expects JSON shaped like {"s":"0","d":{"m":"text"}}. When s is "0" it opens AlertActivity
     * with the message followed by the please-logout text. It always returns a freshly initialized
     * BoilerplateMain, whatever the response says.
     */
    public static BoilerplateMain parseJSONErrorLogin(String str_result_origin,int n_error_code,Activity activity){

        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();

        try{
            JSONObject json = new JSONObject(str_result_origin);
            // optString and optJSONObject fall back to defaults rather than throwing, so a missing
            // "s" or "d" simply skips the alert. Only input that is not valid JSON reaches the
            // empty catch.
            String str_s = json.optString("s","");
            JSONObject json_message = json.optJSONObject("d");
            String str_message = "";
            if(json_message!=null){
                str_message = json_message.optString("m","");
            }

            // Example: {"s":"0","d":{"m":"Session expired"}} shows "Session expired Please
            // Logout". A missing "d" shows " Please Logout", with a leading space.
            if (str_s.equals("0")) {
                AlertActivity.startActivity(activity,str_message+" "+strd_please_logout);
            }
        }catch (Exception e){

        }


        // The returned object carries nothing from the parsed response.
        return BoilerplateMain_;

    }

    /**
     * Hides the soft keyboard for whichever view currently has focus in the activity.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        // When no view has focus, a null window token is passed rather than skipping the call.
        imm.hideSoftInputFromWindow(view == null ? null : view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Fills the two fields with the stored username and password. Either field being null returns
     * before any preference is read, and missing values fill the fields with "".
     */
    public static void LoginValue(EditText username,EditText password,Activity activity){

        if(username == null)
            return;
        if(password == null)
            return;

        String un = "";
        String ps = "";

        un = CfgIsdk.setget_preference_str("",activity,CfgIsdk.get_id,strk_username);
        ps = CfgIsdk.setget_preference_str("",activity,CfgIsdk.get_id,strk_password);

        username.setText(un);
        password.setText(ps);

    }

    /**
     * Reads account JSON stored under strk_game_id and keeps only the username for the form that
     * LoginValue fills. Any parse failure, including an empty stored value, is swallowed.
     */
    public static void SetPasswordAndUsername(Activity activity) {
        try {
            String tempjson = CfgIsdk.setget_preference_str("", activity, CfgIsdk.get_id, CfgIsdk.strk_game_id);
            JSONObject jsonobject = new JSONObject(tempjson);
            String username = jsonobject.optString("Username", "");
            String password = jsonobject.optString("Password", "");
            String IsBoundToGarvitia = jsonobject.optString("IsBoundToGarvitia", "0");

            // All three conditions must hold. optString also turns a numeric 1 into "1", so
            // {"Username":"u","Password":"p","IsBoundToGarvitia":1} passes and "u" is stored.
            if (IsBoundToGarvitia.equals("1") && (!username.equals("")) && (!password.equals(""))) {
                CfgIsdk.setget_preference_str(username, activity, CfgIsdk.set_id, CfgIsdk.strk_username);
                // Writes "" under strk_password rather than the parsed password, so LoginValue
                // afterwards fills in the username with an empty password field.
                CfgIsdk.setget_preference_str("", activity, CfgIsdk.set_id, CfgIsdk.strk_password);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Encrypts a sample text with AES256JNCryptor, decrypts it with the same password and logs
     * both results. The encrypted bytes are binary, so the first log line is not readable text.
     */
    public static void RNCryptor_test(){
        LogCfgIsdk("RNCryptor_test Start ");
        AES256JNCryptor cryptor = new AES256JNCryptor();
        try{
            byte[] encrypted = cryptor.encryptData("dark metamorphosis".getBytes(), "password".toCharArray());
            LogCfgIsdk("RNCryptor_test String e s " + new String(encrypted));
            byte[] decrypted = cryptor.decryptData(encrypted, "password".toCharArray());
            LogCfgIsdk("RNCryptor_test String d  s " + new String(decrypted));
        }catch (Exception e){
            LogCfgIsdk("RNCryptor_test String s " + e);
        }
    }

    public static final void encryptText() {
    }

    public static void format_result(JSONObject jsonResultObject, String str_string) {
    }

    public void readSms(Activity activity,String phoneNumber,String Message,String sentAction,TopupListener listener){
    }

    public void topup_form(Activity activity,String product_id,String amount,String invid,String phoneUser ,String contactEmail,String productName,String paymentMode,String address,String url_parent){
    }

    public static void saveAndRestoreBundle(){
    }

    public static void wajib_hilangin_keyboard(){
    }

    /**
     * Flattens a JSON array of arrays into text, joining values inside each row with commas and
     * separating rows with "||". Example: [["a","b"],["c"]] gives rows ",a,b" and ",c", then
     * "||a,b||c", and finally "a,b||c".
     */
    public static final String jsonArray_timeConvert(String str_json_array){

        String str_result = "";
        try{
            JSONArray JSONArray_  = new JSONArray(str_json_array);
            LogCfgIsdk("JSONArray_  : "+ JSONArray_);

            String str_joined = "";
            int i=0;
            while(i < JSONArray_.length()){
                // optJSONArray returns null for an element that is not an array. Reading its
                // length then throws, and the method returns "".
                JSONArray sample = JSONArray_.optJSONArray(i);

                LogCfgIsdk("JSONArray_1 "+ i +" : "+ sample);

                String str_row ="";
                int j=0;
                while(j < sample.length()){
                    String str_data_m = sample.optString(j);
                    str_row+=","+str_data_m;
                    ++j;
                }

                // substring(1) drops the leading comma. An empty inner row has nothing to drop, so
                // substring(1,0) throws and the whole result becomes "".
                str_joined+="||"+str_row.substring(1,str_row.length());

                LogCfgIsdk("str_result "+ i +" : "+ str_joined);
                ++i;
            }
            // Drops the leading "||". An empty outer array leaves str_joined as "", so this throws
            // and the method returns "".
            str_result = str_joined.substring(2,str_joined.length());
            LogCfgIsdk("str_ result f  : "+ str_result);

        }catch (Exception e){

        }
        return str_result;
    }

    /**
     * Looks up a string resource by name in this app's package. An unknown name gives identifier
     * 0, and getString then throws Resources.NotFoundException, which is not caught here.
     */
    public static String get_resource_name(Context context, String key) {

        Resources resources = context.getResources();
        String languageJson = resources.getString(resources.getIdentifier(key, "string", context.getPackageName()));

        return languageJson;
    }

    /**
     * Gets the full physical display size, including system bars, by calling
     * Display.getRealMetrics through reflection. If the call fails, the stack trace is printed and
     * a DisplayMetrics with all-zero fields is returned.
     */
    public static DisplayMetrics getDisplayMetricsRaw(Context context) {

        Display display = ((WindowManager) context.getSystemService( Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            Class displayClass = Class.forName("android.view.Display");
            Method getRealMetrics = displayClass.getMethod("getRealMetrics", DisplayMetrics.class );
            getRealMetrics.invoke(display, displayMetrics);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return displayMetrics;
    }

    /**
     * Logs out of Facebook and then starts a fresh login that asks for email and public_profile.
     * Each of the three callbacks only logs, so the outcome changes no app state.
     */
    public static void ForceFacebookLoginTest(Activity activity){
        CfgIsdk.LogCfgIsdk("ForceFacebookLoginTest");
        LoginManager.getInstance().logOut();

        CallbackManager callbackManager = CallbackManager.Factory.create();
        LoginManager loginManager = LoginManager.getInstance();
        List<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("email");
        permissionNeeds.add("public_profile");
        loginManager.logInWithReadPermissions(activity,permissionNeeds);
        // The callback is registered on a CallbackManager created inside this method, and the
        // result is handled by that manager.
        loginManager.registerCallback(callbackManager,new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                CfgIsdk.LogCfgIsdk("onSuccess - doLogin");
            }

            @Override
            public void onCancel() {
                CfgIsdk.LogCfgIsdk(str_facebook_login_canceled);
            }

            @Override
            public void onError(FacebookException error) {
                CfgIsdk.LogCfgIsdk("onError - doLogin: " + error.getMessage());
            }
        });

        CfgIsdk.LogCfgIsdk("ForceFacebookLoginTest E");
    }

    /**
     * Caches the account's token, id and username, then its bound flags, under the *_autor keys.
     * Nothing is written when f_auto_register_logoutin is false or when account is null.
     */
    public static void setDataAccountAutor(Account account, Activity activity){
        if(f_auto_register_logoutin == false){
            return;
        }
        LogCfgIsdk("ForceFacebookLoginTest E");
        if(account != null){
            setget_preference_str(account.getToken(), activity, set_id, strk_token_autor);
            setget_preference_str(account.getId(), activity, set_id, strk_userId_autor);
            setget_preference_str(account.getUsername(), activity, set_id, strk_username_autor);
            setDataAccountAutorBound(account, activity);
        }
    }

    /**
     * Stores each bound flag as text through String.valueOf. setLogoutAutor clears the same three
     * keys.
     */
    public static void setDataAccountAutorBound(Account account, Activity activity){
        if(account != null){
            setget_preference_str(String.valueOf(account.getIsBoundToFacebook()), activity, set_id, strk_IsBoundToFacebook_autor);
            setget_preference_str(String.valueOf(account.getIsBoundToGoogle()), activity, set_id, strk_IsBoundToGoogle_autor);
            setget_preference_str(String.valueOf(account.getIsBoundToGarvitia()), activity, set_id, strk_IsBoundToGarvitia_autor);
        }
    }

    /**
     * Clears the six *_autor keys that setDataAccountAutor and setDataAccountAutorBound write, by
     * storing "" under each. The first log line is written even when the flag returns early.
     */
    public static void setLogoutAutor(Activity activity){
        LogCfgIsdk("CfgIsdk setLogoutAutor");
        if(f_auto_register_logoutin == false){
            return;
        }
        LogCfgIsdk("CfgIsdk setLogoutAutor 1");
        setget_preference_str("", activity, set_id, strk_token_autor);
        setget_preference_str("", activity, set_id, strk_userId_autor);
        setget_preference_str("", activity, set_id, strk_username_autor);
        setget_preference_str("", activity, set_id, strk_IsBoundToFacebook_autor);
        setget_preference_str("", activity, set_id, strk_IsBoundToGoogle_autor);
        setget_preference_str("", activity, set_id, strk_IsBoundToGarvitia_autor);
    }

    /**
     * Build.getRadioVersion can return null. String.valueOf then yields the text "null", not "",
     * so callers must handle that string.
     */
    public static String isRadioVersion(){
        String str_radio = "";
        try{
            str_radio = String.valueOf(Build.getRadioVersion());
        }catch (Exception e){

        }
        return str_radio;
    }

    /**
     * Uses integer arithmetic, with the multiply done before the divide. For example, 200 gives
     * 600 / 5 = 120, and 7 gives 21 / 5 = 4. The catch has nothing to catch, because int
     * multiplication wraps on overflow instead of throwing.
     */
    public static int statusCode_mod(int status_code){
        int result = 0;
        try{
            result = status_code * 3 / 5;
        }catch (Exception e){

        }
        return result;
    }

    /**
     * Returns true if any one of the build-property tests matches. Because && binds tighter than
     * ||, the BRAND and DEVICE checks only count when both start with "generic".
     */
    public static boolean isEmulator(){
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * Returns the raw setting as an int: 1 when developer options are on, 0 when off. If the
     * setting is absent, the default 0 is returned.
     */
    public static int isDevOption(Context context){
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
    }

    /**
     * Splits PATH on ":" and returns true at the first directory that contains a file named su.
     * Only existence is checked, not whether the file can be run.
     */
    public static boolean isRootAvailable(){
        for(String path : System.getenv("PATH").split(":")){
            if(new File(path, "su").exists()){
                return true;
            }
        }
        return false;
    }

    /**
     * Reads device details and writes each through LogCfgIsdk. It returns nothing, so with logging
     * off only the system calls happen.
     */
    public static void test_f_detect_device(Activity activity){
        LogCfgIsdk("f_detect_device wifiIpAddress " + wifiIpAddress(activity));
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = telephonyManager.getSimCountryIso();
        LogCfgIsdk("f_detect_device getNetworkCountryIso " + telephonyManager.getNetworkCountryIso());
        LogCfgIsdk("f_detect_device countryCode " + countryCode);
        LogCfgIsdk("f_detect_device init ready");
        LogCfgIsdk("isDevOption " + isDevOption(activity));
        LogCfgIsdk("isRootAvailable " + isRootAvailable());
        LogCfgIsdk("getRadioVersion " + Build.getRadioVersion());
        LogCfgIsdk("isEmulator meth " + isEmulator());
    }

    /**
     * Each of the four helpers from here on returns "" instead of throwing, so callers always get
     * a non-null string unless the platform itself returns null.
     */
    public static String did(Context context){
        try{
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Creates a throwaway WebView just to read its default user-agent string. Any failure while
     * constructing it gives "".
     */
    public static String getUserAgent(Context context){
        try{
            return new WebView(context).getSettings().getUserAgentString();
        }catch (Exception e){
            return "";
        }
    }

    public static String dsn(){
        try{
            return Build.SERIAL;
        }catch (Exception e){
            return "";
        }
    }

    /**
     * A new random version-4 UUID on every call, in the 36-character hyphenated form.
     */
    public static String uuid(){
        try{
            return UUID.randomUUID().toString();
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Returns the Wi-Fi IPv4 address in dotted form, or "" when Wi-Fi is switched off.
     */
    public static String wifiIpAddress(Context context){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if(wifiManager.isWifiEnabled()){
            int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
            // the address is stored little-endian
            return String.format("%d.%d.%d.%d", Integer.valueOf(ipAddress & 0xff),
                    Integer.valueOf(ipAddress >> 8 & 0xff), Integer.valueOf(ipAddress >> 16 & 0xff),
                    Integer.valueOf(ipAddress >> 24 & 0xff));
        }
        return "";
    }

    /**
     * Same as strApiMaker but without the timestamp query suffix. It uses
     * Garvitia.ActivityGarvitia as the context, and if that is null the stored override is skipped
     * and BASE_URL is used.
     */
    public static String strApiMakerWebview(String str_API_parent){
        String str_API = "";

        str_API+=strApiMakerManual(Garvitia.ActivityGarvitia,str_API_parent,0);

        return str_API;
    }

    /**
     * Builds the endpoint URL through strApiMakerManual with mode 0 and appends "?" plus a
     * timestamp, so two calls a second or more apart produce different URLs.
     */
    public static String strApiMaker(String str_API_parent){
        String str_API = "";

        String str_api_url_CfgIsdkStr = strApiQuery();

        str_API+=strApiMakerManual(Garvitia.ActivityGarvitia,str_API_parent,0);
        str_API+=str_api_url_CfgIsdkStr;

        return str_API;
    }

    /**
     * Returns "?" followed by 12 digits: two each for day, month, year, hour (24-hour), minute and
     * second, in the device's default time zone. The first "?" assignment is overwritten and
     * restored on the next line.
     */
    public static String strApiQuery() {
        String str_api_url_CfgIsdkStr = "?";
        SimpleDateFormat  simpleDateFormat = new SimpleDateFormat("ddMMyyHHmmss");
        str_api_url_CfgIsdkStr = simpleDateFormat.format(Calendar.getInstance().getTime());
        str_api_url_CfgIsdkStr = "?"+str_api_url_CfgIsdkStr;
        return str_api_url_CfgIsdkStr;
    }

    /**
     * Starts from RequestFactory.BASE_URL + path and switches to stored base + "/" + path when a
     * base URL is stored. Example: stored base B and path "login" gives B + "/login". With nothing
     * stored, it gives BASE_URL + "login" with no slash added.
     */
    public static String strApiMakerManual(Context context, String str_API_parent, int int_mode){
        String str_API = "";

        String str_api_url = RequestFactory.BASE_URL;

        str_API ="";

        str_API+=str_api_url+str_API_parent;

        // Mode 1 logs through Log.v directly, so these lines appear even when f_show_logx is
        // false. Every other mode goes through LogCfgIsdk.
        if(int_mode == 1){
            Log.v("/b/","strApiMaker call ");
        }else{
            CfgIsdk.LogCfgIsdk("strApiMaker call ");
        }

        CfgIsdk.LogCfgIsdk("strApiMakerManual  19jn19 str1  "+ str_api_url+str_API_parent);
        // A null context skips the preference lookup, and the value built above from BASE_URL is
        // kept.
        if(context!=null){
            String strBaseUrl = setget_preference_str("",context,get_id,strk_api_url);

            // In log mode only strk_log_url is consulted. If it is empty, the result falls back to
            // BASE_URL, not to the strk_api_url override.
            if(int_mode == i_api_log){
                strBaseUrl = setget_preference_str("",context,get_id,strk_log_url);
            }

            CfgIsdk.LogCfgIsdk("strApiMaker strBaseUrl  "+ strBaseUrl);
            CfgIsdk.LogCfgIsdk("strApiMaker is strBaseUrl  "+ TextUtils.isEmpty(strBaseUrl));

            // Any non-empty stored value wins, and it is used without checking its format.
            if(TextUtils.isEmpty(strBaseUrl) == false){
                str_API = strBaseUrl+"/"+str_API_parent;
                if(int_mode == 1){
                    Log.v("/b/","strApiMaker activated ");
                }else{
                    CfgIsdk.LogCfgIsdk("strApiMaker activated ");
                }
            }else{
                str_API = str_api_url+str_API_parent;
            }
        }

        if(int_mode == 1){
            Log.v("/b/","strApiMaker "+ str_API);
        }else{
            CfgIsdk.LogCfgIsdk("strApiMaker "+ str_API);
        }

        return str_API;
    }

    /**
     * Logs a Base64 SHA-1 digest of each signing certificate of this package. The "SHA" algorithm
     * name selects SHA-1, and Base64.DEFAULT adds a trailing newline. The context parameter is not
     * read.
     */
    public static  void printFacebookHashKey(Context context,Activity activity){

        try{
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(
                            activity.getPackageName(),
                            PackageManager.GET_SIGNATURES
                    );

            for(Signature signature : packageInfo.signatures){
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                CfgIsdk.LogCfgIsdk("printFacebookHashKey() Hash Key: " + new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        }catch(Exception e){
            CfgIsdk.LogCfgIsdk("printFacebookHashKey()" + e);
        }

    }

    /**
     * Hands the BoilerplateMain straight to the WebApi instance returned by WebApi.init().
     */
    public static void doInitGarvitiaUI(BoilerplateMain boilerplateMain){
        WebApi.init().doInitGarvitiaUI(boilerplateMain);
    }

    /**
     * Walks the running services reported by ActivityManager and matches them by fully qualified
     * class name. It returns at the first match and always writes a log line through logu.
     */
    public static final boolean isServiceRunning(Class<?> serviceClass,Context activity){
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                CfgIsdk.logu( "is running");
                return true;
            }
        }
        CfgIsdk.logu( "is not running");
        return false;
    }

    /**
     * Turns both null and "" into "", so callers can concatenate or compare the result without a
     * null check.
     */
    public static String StringToEmpty(String str){
        if(TextUtils.isEmpty(str)){
            return "";
        }
        return str;
    }

    /**
     * Stores str_payment_mod under strk_test_error_payment, then reads it back for the log line.
     * In get mode the first argument is not read.
     */
    public static void payment_error_test(Activity activity, String str_payment_mod){
        setget_preference_str(str_payment_mod, activity, set_id, strk_test_error_payment);
        LogCfgIsdk("CfgIsdk TEST str_payment_mod  " + setget_preference_str(str_payment_mod, activity, get_id, strk_test_error_payment));
    }

    // Maps the display rotation to an ActivityInfo screen orientation value
    public static int getScreenOrientation(Activity activity){
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation = 0;
        // This branch covers devices whose natural orientation is portrait. Example: a phone
        // turned to ROTATION_90 with width 1920 > height 1080 matches the second test and gives
        // SCREEN_ORIENTATION_LANDSCAPE. A tablet at ROTATION_0 that is wider than tall fails both
        // tests and goes to the else branch, where the default case gives LANDSCAPE.
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {
            // natural orientation of the device is portrait
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        } else {
            // natural orientation of the device is landscape
            switch (rotation) {
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }

    /**
     * Returns true without checking anything, so callers treat SMS reading as allowed whatever the
     * actual permission state is.
     */
    public static boolean CheckPermission_readSms(Activity activity){
        return true;
    }

}
