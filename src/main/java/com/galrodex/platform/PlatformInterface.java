/*
 * Static bridge between the Unity game and one third-party platform object. init starts the
 * engine, loads manifest and SdkCfg.bytes settings, and builds the platform through
 * ThirdPlatformFactory; most other methods forward to that object only when it is non-null, and
 * return 0, false or an empty string otherwise. Results go back to Unity through sendU3dMessage,
 * addressed to the SDK_Object game object by method name. Role and server values pushed through
 * DealMessage are cached in one shared PlatformStatisticsData, read back by the getters, and
 * cleared on init and on a platform-side logout.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.galrodex.thirdPlatform.ThirdPlatformFactory;
import com.galrodex.utils.DodLog;
import com.galrodex.utils.DodSdkEngine;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInterface
{
    // 平台处理类型
    public class PlatformDealType {

        /**
         * 设置服务器id
         */
        public static final int PDTSetAreaID = 1;

        /**
         * 设置服务器名称
         */
        public static final int PDTSetAreaName = 2;

        /**
         * 设置角色id
         */
        public static final int PDTSetRoleID = 3;

        /**
         * 设置角色名字
         */
        public static final int PDTSetRoleName = 4;

        /**
         * 设置角色等级
         */
        public static final int PDTSetRoleLevel = 5;

        /**
         * 设置角色职业
         */
        public static final int PDTSetRoleJob = 6;

        /**
         * 设置金币
         */
        public static final int PDTSetGold = 7;

        /**
         * 设置人民币
         */
        public static final int PDTSetYuan = 8;

        /**
         * 设置公会名称
         */
        public static final int PDTSetCorpName = 9;

        /**
         * 设置战力值
         */
        public static final int PDTSetFightVal = 10;

        /**
         * 创建角色
         */
        public static final int PDTCreateRole = 11;

        /**
         * 进入游戏
         */
        public static final int PDTEnterGame = 12;

        /**
         * 用户中心
         */
        public static final int PDTUserCenter = 13;

        /**
         * 设置vip等级
         */
        public static final int PDTSetVipLevel = 14;

        /**
         * 角色创建时间
         */
        public static final int PDTSetRoleCreateTime = 15;

        /**
         * 退出游戏
         */
        public static final int PDTExitGame = 16;

        /**
         * 充值地址
         */
        public static final int PDTSetPayUrl = 17;

        /**
         * sdk充值完成
         */
        public static final int PDTChargeSuccess = 18;

        /**
         * 性别
         */
        public static final int PDTSetGender = 19;
    }
    /**
     * Set by init and used by getAppName and by the ThirdStatistics resume and pause calls; it is
     * null before init.
     */
    private static Activity mActivity = null;
    /**
     * Parsed contents of SdkCfg.bytes; it stays null if the asset is absent or not valid JSON, and
     * then GetDodSdkCfg returns empty strings for every key.
     */
    private static JSONObject mSdkCfgJson = null;
    /**
     * Set before the asset is read, so a failed load is not retried on later calls.
     */
    private static boolean m_haveInitCfg = false;
    /**
     * Package-private; when the factory returns null, every method that checks it becomes a no-op
     * or returns its default.
     */
    static IThirdPlatform sPlatform;

    /**
     * One shared instance that ClearData resets in place rather than replacing, so the getters
     * always read the same object.
     */
    private static PlatformStatisticsData sStatisticsData = new PlatformStatisticsData();
    /**
     * Order matters: PlatformConfig.Init must run before ThirdStatistics.init so GetTDID and the
     * meta-data fallback in getStatisticsName see manifest values. InitSdkCfg must also come first
     * so the DodStaticsName override can take priority.
     */
    public static void init(Activity activity, String parameter) {
        mActivity = activity;
        DodSdkEngine.getInstance().start();
        PlatformConfig.Init(mActivity);
        ClearData();
        InitSdkCfg(mActivity);
        // The platform is initialised before statistics start, and statistics are started only
        // when a platform exists.
        sPlatform = ThirdPlatformFactory.create();
        if(sPlatform != null)
        {
            sPlatform.init(mActivity);
            ThirdStatistics.init(mActivity, PlatformConfig.GetTDID(), getStatisticsName());
        }
    }
    public static void InitSdkCfg(Context context)
    {
        if(m_haveInitCfg)
            return;
        m_haveInitCfg = true;
        try {
            // Copies the asset into memory one byte at a time and decodes it with the platform
            // default charset before parsing.
            InputStream input = context.getResources().getAssets().open("SdkCfg.bytes");
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int ch;
            while((ch=input.read())!=-1){
                output.write(ch);
            }
            input.close();
            String sdkCfgText = output.toString();
            mSdkCfgJson = new JSONObject(sdkCfgText);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void initThirdSdk() {
        DodLog.Log("on init thrid sdk");
        if(sPlatform != null)
        {
            sPlatform.initThirdSdk();
        }
    }
    /**
     * A null object is sent as an empty string, so the Unity handler never receives a null
     * argument.
     */
    public static void sendU3dMessage(String method, JSONObject jsonObject){
        if(jsonObject != null)
            UnityPlayer.UnitySendMessage("SDK_Object",method, jsonObject.toString());
        else
            UnityPlayer.UnitySendMessage("SDK_Object",method,"");

    }
    /**
     * Returns 0 when no platform exists; otherwise it returns whatever the platform's login
     * returns.
     */
    public static int doSdkLogin() {
        DodLog.Log("on call sdk login");
        int result = 0;
        if(sPlatform != null)
        {
            result = sPlatform.login();
        }
        else
            DodLog.Log("splatform is null");
        return result;
    }
    private static void ClearData() {
        DodLog.Log("on clear data");
        sStatisticsData.ClearData();
    }
    /**
     * The platform's login JSON is passed to Unity unchanged; null arrives as an empty string.
     */
    public static void onLoginSuccess(JSONObject looginInfo) {
        sendU3dMessage("LoginSuccess", looginInfo);
    }



    /**
     * Wraps the code as a type field; for example, onLoginCancel(2) sends LoginCancel with
     * {"type":2}.
     */
    public static void onLoginCancel(int i)
    {
        try {
            JSONObject json = new JSONObject();
            json.put("type",i);
            sendU3dMessage("LoginCancel", json);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    /**
     * The pay JSON is forwarded unchanged under the onPaySuccess method name.
     */
    public static void onPaySuccess(JSONObject payInfo)
    {
        sendU3dMessage("onPaySuccess", payInfo);
    }
    public static void onPayCancel(int i)
    {
        try {
            JSONObject json = new JSONObject();
            json.put("type",i);
            sendU3dMessage("onPayCancel", json);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    /**
     * Sends the flag as the string "1" or "0", not as a JSON boolean; for example, true yields
     * {"showGameExit":"1"}.
     */
    public static void OnPlatformExit(boolean showGameExit) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("showGameExit",showGameExit?"1":"0");
            sendU3dMessage("OnPlatformExit",jsonObject);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    /**
     * Game-initiated logout only goes to the platform; unlike PlatformToGameLogout, it keeps the
     * cached role data.
     */
    public static void GameToPlatformLogout() {
        DodLog.i(DodLog.TAG,"GameToPlatformLogout");
        if(sPlatform != null)
            sPlatform.GameToPlatformLogout();
    }
    /**
     * Platform-initiated logout clears the cached role data before Unity is told, so getters
     * called while the game handles the message already return cleared values.
     */
    public static void PlatformToGameLogout() {
        DodLog.i(DodLog.TAG,"PlatformToGameLogout");
        ClearData();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("test", "test");
            sendU3dMessage("PlatformToGameLogout",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //请在这里获取数据
    //===========================================

    //性别
    public static String getGender() {
        // Each getter returns whatever DealMessage last stored for its key, or whatever the most
        // recent ClearData left there.
        return sStatisticsData.m_gender;
    }
    //角色id
    public static String getRoleID() {
        return sStatisticsData.m_roleID;
    }
    //区服ID(如：3区)
    public static String getAreaID() {
        return sStatisticsData.m_areaID;
    }

    //区服名称
    public static String getAreaName() {
        return sStatisticsData.m_areaName;
    }
    //角色名字
    public static String getRoleName() {
        return sStatisticsData.m_roleName;
    }
    //角色等级
    public static String getLevel() {
        return sStatisticsData.m_roleLevel;
    }
    //角色职业
    public static String getRoleJob() {
        return sStatisticsData.m_roleJob;
    }
    //角色所有游戏币数量
    public static String getGameGoldBalance() {
        return sStatisticsData.m_gameGoldBalance;
    }
    //战力数值
    public static String getFightVal() {
        return sStatisticsData.m_fightVal;
    }
    //用户在游戏中的人民币数量
    public static String getRMBVal() {
        return sStatisticsData.m_rmbVal;
    }
    //角色所在的公会名称
    public static String getGameUnionName() {
        return sStatisticsData.m_gameUnionName;
    }
    //角色vip等级
    public static String getVipLv() {
        return sStatisticsData.m_vipLv;
    }
    //角色创建时间
    public static String getRoleCreateTime() {
        return sStatisticsData.m_roleCreateTime;
    }
    //游戏名称
    public static String getAppName() {
        // Looks up the app_name string resource by name in the app's own package; before init it
        // returns an empty string.
        if(mActivity != null) {
            Resources resources = mActivity.getResources();
            return mActivity.getString(resources.getIdentifier("app_name",
                    "string", /* defType */
                    mActivity.getPackageName() /* defPackage */));
        }
        return  "";
    }
    //运营商名称
    public static String getPlatformName(){
        return PlatformConfig.GetPlatformName();
    }
    //获取渠道信息
    public static String getChannelName() {
        // The channel name comes only from the platform object; without one it is empty.
        if(sPlatform != null) {
            return sPlatform.getChannelName();
        }
        return  "";
    }
    /**
     * Takes the first non-empty source in this order: the DodStaticsName key of SdkCfg.bytes, the
     * DOD_STATISTICSC_NAME manifest meta-data, then the platform's own name. For example, with no
     * config key but the meta-data set, the meta-data value is returned; with none of the three it
     * returns an empty string.
     */
    public static String getStatisticsName()
    {
        String statisticsName = GetDodSdkCfg("DodStaticsName");
        if(statisticsName.length()>0)
        {
            return statisticsName;
        }
        Bundle bundle = PlatformConfig.GetMetaData();
        if(bundle != null)
        {
            if(bundle.containsKey("DOD_STATISTICSC_NAME"))
            {
                // Bundle.getString with a default returns the empty default when the value is
                // missing or not a String, so the lookup falls through to the platform.
                statisticsName = bundle.getString("DOD_STATISTICSC_NAME","");
                if(statisticsName.length()>0)
                    return statisticsName;
            }
        }
        if(sPlatform != null) {
            return sPlatform.getStatisticsName();
        }
        return "";
    }
    /**
     * Returns 0 when there is no platform; otherwise it returns the platform's own exit result.
     */
    public static int ExitGame()
    {
        if(sPlatform != null)
            return sPlatform.exitGame();
        return 0;
    }
    public static void getOrderList(String startTime,String endTime)
    {
        if(sPlatform != null)
            sPlatform.getOrderList(startTime,endTime);
    }

    public static void payFeedback() {
        if(sPlatform != null)
            sPlatform.payFeedback();
    }

    /**
     * Without a platform the pay list is an empty string.
     */
    public static String getPayList(boolean cutoffToQuit,String appOrderId)
    {
        if(sPlatform != null)
        {
            return sPlatform.getPayList(cutoffToQuit, appOrderId);
        }
        return "";
    }
    /**
     * Without a platform nothing happens, and neither onPaySuccess nor onPayCancel reaches Unity.
     */
    public static void doSdkPay(String goodsId, String cpOrderId, String productID, int productPrice, float productOrignPrice, String callbackInfo)
    {
        if(sPlatform != null)
        {
            sPlatform.pay(goodsId, cpOrderId, productID, productPrice, productOrignPrice, callbackInfo);
        }
    }
    public static void share(String title, String desc,
                             String link, String imageUrl) {
        if(sPlatform != null)
            sPlatform.share(title, desc, link, imageUrl);
    }
    /**
     * Returns 0 without a platform; otherwise it returns the platform's result.
     */
    public static int shareEx(String title, String infoJson,
                                      String link, String imageUrl) {
        if(sPlatform != null)
            return sPlatform.shareEx(title, infoJson, link, imageUrl);
        return 0;
    }
    public static void invite()
    {
        if(sPlatform != null)
        {
            sPlatform.invite();
        }
    }
    /**
     * The raw auth result string goes to the platform untouched.
     */
    public static void OnAuthResult(String authResult)
    {
        if(sPlatform != null)
        {
            sPlatform.onAuthResult(authResult);
        }
    }
    /**
     * Reports false when there is no platform.
     */
    public static boolean quickLogin() {
        if(sPlatform != null)
            return sPlatform.quickLogin();
        return  false;
    }
    /**
     * The tdga methods call ThirdStatistics directly, even when no platform exists and
     * ThirdStatistics.init was therefore never called.
     */
    public static void tdgaSetAccount(String account) {
        ThirdStatistics.tdgaSetAccount(account);
    }
    public static void tdgaSetAccountType(int accountType) {
        ThirdStatistics.tdgaSetAccountType(accountType);
    }
    public static void tdgaSetAccountName(String name) {
        ThirdStatistics.tdgaSetAccountName(name);
    }
    public static void tdgaSetLevel(int level) {
        ThirdStatistics.tdgaSetLevel(level);
    }
    public static void tdgaSetGender(int gender) {
        ThirdStatistics.tdgaSetGender(gender);
    }
    public static void tdgaSetAge(int age) {
        ThirdStatistics.tdgaSetAge(age);
    }
    public static void tdgaSetGameServer(String gameServer) {
        ThirdStatistics.tdgaSetGameServer(gameServer);
    }
    public static void tdgaOnChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType) {
        ThirdStatistics.tdgaOnChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }
    public static void tdgaOnChargeSuccess(String orderId) {
        ThirdStatistics.tdgaOnChargeSuccess(orderId);
    }
    public static void tdgaOnReward(double virtualCurrencyAmount, String reason) {
        ThirdStatistics.tdgaOnReward(virtualCurrencyAmount, reason);
    }
    public static void tdgaOnPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        ThirdStatistics.tdgaOnPurchase(item, itemNumber, priceInVirtualCurrency);
    }
    public static void tdgaOnUse(String item, int itemNumber) {
        ThirdStatistics.tdgaOnUse(item, itemNumber);
    }
    public static void tdgaOnBegin(String missionId) {
        ThirdStatistics.tdgaOnBegin(missionId);
    }
    public static void tdgaOnCompleted(String missionId) {
        ThirdStatistics.tdgaOnCompleted(missionId);
    }
    public static void tdgaOnFailed(String missionId, String cause) {
        ThirdStatistics.tdgaOnFailed(missionId, cause);
    }
    public static void tdgaOnEvent(String eventId, String eventData) {
        ThirdStatistics.tdgaOnEvent(eventId, eventData);
    }
    public static void tdgaSetCreateAccount()
    {
        ThirdStatistics.tdgaSetCreateAccount();
    }

    public static void onStart() {
        if(sPlatform != null)
            sPlatform.onStart();
    }

    public static void onStop() {
        if(sPlatform != null)
            sPlatform.onStop();
    }

    public static void onDestroy() {
        if(sPlatform != null)
            sPlatform.onDestroy();
    }

    /**
     * The statistics resume call is made even without a platform and uses mActivity, which is null
     * before init.
     */
    public static void onResume() {
        if(sPlatform != null)
            sPlatform.onResume();
        ThirdStatistics.onResume(mActivity);
    }

    /**
     * Pause mirrors onResume: the platform first, then statistics with the stored activity.
     */
    public static void onPause() {
        if(sPlatform != null)
            sPlatform.onPause();
        ThirdStatistics.onPause(mActivity);
    }

    public static void onConfigurationChanged(Configuration config)
    {
        if(sPlatform != null)
            sPlatform.onConfigurationChanged(config);
    }

    public static void onSaveInstanceState(Bundle bundle) {
        if(sPlatform != null)
            sPlatform.onSaveInstanceState(bundle);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(sPlatform != null)
            sPlatform.onActivityResult(requestCode, resultCode, data);
    }

    public static void onBackPressed() {
        if(sPlatform != null)
            sPlatform.onBackPressed();
    }
    public static void onNewIntent(Intent intent)
    {
        if(sPlatform != null)
            sPlatform.onNewIntent(intent);
    }
    /**
     * Relayed to the method named onResart on the platform object.
     */
    public static void onRestart()
    {
        if(sPlatform != null)
            sPlatform.onResart();
    }
    public static void onRequestPermissionsResult(int requestCode,
                                                  String[] permissions,
                                                  int[] grantResults) {
        if(sPlatform != null)
            sPlatform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Caches the value for the thirteen keys that have a field, then forwards every key, cached or
     * not, to the platform when one exists. For example, DealMessage(5, "30") stores "30" as the
     * role level and passes (5, "30") on; key 12 is only forwarded.
     */
    public static void DealMessage(int key, String value)
    {
        DodLog.Log("type is "+ key + " mess is "+ value);
        switch (key)
        {
            case PlatformDealType.PDTSetGender:
                sStatisticsData.m_gender = value;
                break;
            case PlatformDealType.PDTSetAreaID:
                sStatisticsData.m_areaID = value;
                break;
            case PlatformDealType.PDTSetAreaName:
                sStatisticsData.m_areaName = value;
                break;
            case PlatformDealType.PDTSetRoleID:
                sStatisticsData.m_roleID = value;
                break;
            case PlatformDealType.PDTSetRoleName:
                sStatisticsData.m_roleName = value;
                break;
            case PlatformDealType.PDTSetRoleLevel:
                sStatisticsData.m_roleLevel = value;
                break;
            case PlatformDealType.PDTSetRoleJob:
                sStatisticsData.m_roleJob = value;
                break;
            case PlatformDealType.PDTSetGold:
                sStatisticsData.m_gameGoldBalance = value;
                break;
            case PlatformDealType.PDTSetYuan:
                sStatisticsData.m_rmbVal = value;
                break;
            case PlatformDealType.PDTSetCorpName:
                sStatisticsData.m_gameUnionName = value;
                break;
            case PlatformDealType.PDTSetFightVal:
                sStatisticsData.m_fightVal = value;
                break;
            case PlatformDealType.PDTSetVipLevel:
                sStatisticsData.m_vipLv = value;
                break;
            case PlatformDealType.PDTSetRoleCreateTime:
                sStatisticsData.m_roleCreateTime = value;
                break;
            default:
                break;
        }
        if(sPlatform != null)
            sPlatform.DealMessage(key, value);
    }

    public static void PreventIndulge() {
        if(sPlatform != null)
            sPlatform.preventIndulge();
    }
    /**
     * False without a platform, so callers treat account switching as unsupported.
     */
    public static boolean supportSwitchAccount() {
        if(sPlatform != null)
            return sPlatform.supportSwitchAccount();
        return false;
    }
    /**
     * Returns an empty string when the config did not load, lacks the key, or getString throws.
     * JSONObject.getString turns numbers and booleans into text, so a stored 3 comes back as "3".
     */
    public static String GetDodSdkCfg(String key)
    {
        if(mSdkCfgJson != null)
        {
            if(mSdkCfgJson.has(key))
            {
                try {
                    return mSdkCfgJson.getString(key);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
    /**
     * Throws IllegalStateException when DodSdkEngine reports no API handler; the message points
     * callers to init, which starts the engine.
     */
    static void checkInit() {
        if (DodSdkEngine.getDodApiHandler() == null) {
            throw new IllegalStateException("please invoke PlatformInterface.init() first");
        }
    }
}
