/*
 * Runs in-app top-ups as a single shared instance. It loads vendor and in-app product lists from
 * the server and caches their icons in internal storage, then starts a Google Play purchase
 * through GoogleWalletManager and posts the purchase to the server. After the server accepts the
 * post, it consumes the purchase and reports the result to a GoogleWalletTopupListener. A normal
 * top-up runs topup, initiatePurchaseFlow, onPurchasesUpdated, processPayment, consumeAsync and
 * then onConsumeFinished, which ends in finishPayment. paymentState, mPayment, mPurchaseList,
 * mListener and the stored unconsumed payment are shared across these calls, so a new top-up only
 * starts from the idle state, and a post that never completed is replayed before any new purchase.
 */
package com.garvitia.android.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.common.Util;
import com.garvitia.android.manager.listener.GoogleWalletTopupListener;
import com.garvitia.android.manager.listener.LoadInAppListener;
import com.garvitia.android.manager.listener.LoadVendorListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.manager.net.ResponseParser;
import com.garvitia.android.manager.net.response.BaseResponse;
import com.garvitia.android.manager.net.response.ErrorDataResponse;
import com.garvitia.android.manager.net.response.LoadInAppResponse;
import com.garvitia.android.manager.net.response.LoadVendorResponse;
import com.garvitia.android.manager.util.GoogleWalletManager;
import com.garvitia.android.model.InApp;
import com.garvitia.android.model.Payment;
import com.garvitia.android.model.Vendor;

import custom.BoilerplateMain;
import custom.CfgIsdk;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopupManager implements GoogleWalletManager.GoogleWalletManagerListener {

    /**
     * Set by checkpayment and cleared by onPurchasesUpdated; while it is non-null, the next
     * purchases update is sent to checkpayment with this holder instead of the normal purchase
     * handling.
     */
    BoilerplateMain BoilerplateMainTc;
    /**
     * Created on the first getInstance call, so the billing manager keeps the Activity passed at
     * that time.
     */
    private static TopupManager mSingletonInstance;
    private final String TAG = "Indo.TM";
    private GoogleWalletManager mBillingManager;
    private GoogleWalletTopupListener mListener;
    private Activity mActivity;
    /**
     * Shared by loadVendor and loadInApp. It counts icons resolved from storage or from a
     * download, and success is reported when it reaches the list size.
     */
    private int mDownloadedImageCount = 0;

    public static final int PAYMENT_STATE_IDLE = 0;
    public static final int PAYMENT_STATE_PROCESSING_TRANSACTION = 1;
    public static final int PAYMENT_STATE_REPROCESSING_TRANSACTION = 2;

    /**
     * topup starts new work only in PAYMENT_STATE_IDLE; finishPayment is the only place in this
     * class that resets it to idle.
     */
    private int paymentState = PAYMENT_STATE_IDLE;
    /**
     * The payment being handled: built in topup or checkpayment, or restored from the stored
     * unconsumed payment.
     */
    private Payment mPayment;
    /**
     * Holds the reference from the latest vendor response. processPayment attaches it to mPayment,
     * and onPurchasesUpdated saves its reference under the key "r".
     */
    BoilerplateMain BoilerplateMain_tm;

    /**
     * Latest purchase list from the billing manager; it is set to null when a consumption
     * finishes, successfully or not.
     */
    private List<Purchase> mPurchaseList;


    /**
     * Registers this instance as the billing manager's listener, so purchase and consume callbacks
     * come back here.
     */
    private TopupManager(Activity activity) {
        BoilerplateMainTc = null;
        mBillingManager = GoogleWalletManager.getInstance(activity, this);
    }

    /**
     * Later calls ignore their activity argument and return the first instance.
     */
    public static TopupManager getInstance(Activity activity) {
        if (mSingletonInstance == null) {
            mSingletonInstance = new TopupManager(activity);
        }
        return mSingletonInstance;
    }

    /**
     * Posts a vendor request for the last stored user id. The listener gets 1 with the vendor list
     * once every vendor has an icon bitmap, or -1 with a message. Every callback also gets a
     * BoilerplateMain that carries the response's reference.
     */
    public void loadVendor(final String productId, final String characterLevel, final Activity activity, final BoilerplateMain boilerplateMain, final LoadVendorListener listener) {
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(activity);
        final String userId = sharedPreferencesManager.getLastUserId();
        RequestFactory.getInstance(activity).postLoadVendorRequest(userId, productId, characterLevel, boilerplateMain, new RequestFactory.MOkHttpListener() {

            @Override
            public void OnOkComplete(int _statusCode, byte[] response) {



     ILog.d(TAG, "OnComplete - loadVendor");

byte[] zResponse = response;
// When CfgIsdk.f_topup_3rd_party_test is set, a fixed body replaces the server response. Every
// step below reads zResponse, but validation still uses the real _statusCode.
if (CfgIsdk.f_topup_3rd_party_test) {
zResponse = "{\"s\":1,\"data\":[{\"id\":\"1\",\"code\":\"google\",\"name\":\"Google\",\"icon_url\":\"https:\\/\\/cdn.sdkhost.example\\/assets\\/galleries\\/08ed3498cf26b2543ab4f56dc6a55022.png\",\"goods_code\":\"com.boi.diamond.80\"},{\"id\":\"1\",\"code\":\"testgoogle\",\"name\":\"Google\",\"icon_url\":\"https:\\/\\/cdn.sdkhost.example\\/assets\\/galleries\\/08ed3498cf26b2543ab4f56dc6a55022.png\",\"goods_code\":\"com.boi.diamond.80\"}],\"reference\":\"201907021147347419\"}".getBytes();
}

BoilerplateMain boilerplateRespond_r = new BoilerplateMain();

// The modified status is used only in the strLog suffix of the final failure message.
int statusCode = CfgIsdk.statusCode_mod(_statusCode);

String strLog = " [" + productId + "." + statusCode +"]";




try {
// Parse failures here are ignored, so BoilerplateMain_tm keeps its previous holder and reference.
String reference = new JSONObject(new String(zResponse)).optString("reference", "");

BoilerplateMain_tm = BoilerplateMain.init();
BoilerplateMain_tm.sReference = reference;

} catch (Exception e) {
}





    try {

 // Stays empty unless "data" has exactly one entry; then it holds that entry's JSON text.
 String raw = "";
 try {
  JSONObject  vendorResponseObject = new JSONObject(new String(zResponse));
                  boilerplateRespond_r.sReference = vendorResponseObject.optString("reference", "");
                  JSONArray jsonArray = vendorResponseObject.optJSONArray("data");
try {
// optJSONArray returns null when "data" is missing; both length calls then throw and are caught,
// which leaves raw empty.
Log.v("/b/", "loadVendor data " + jsonArray.length());
} catch (Exception e) {
}
if (jsonArray.length() == 1){
  raw = jsonArray.getJSONObject(0).toString();
}

} catch (Exception e) {
}


                // Runs after the reference is read, so even error callbacks carry
                // boilerplateRespond_r with its reference. A non-null result is the message to
                // report.
                String errorMessage = Util.validateResponse(activity, _statusCode, zResponse);
                if (errorMessage != null) {
                    listener.onLoadVendorComplete(-1, errorMessage, null, boilerplateRespond_r);
                    return;
                }




                LoadVendorResponse loadVendorResponse = ResponseParser.ToResponse(zResponse, LoadVendorResponse.class);
                if (loadVendorResponse == null) {
                    ILog.d(TAG, "loadVendorResponse is null");
                    listener.onLoadVendorComplete(-1, "Can't load payment", null, boilerplateRespond_r);
                    return;
                }

                ILog.d(TAG, "loadVendorResponse::OnComplete - status: " + loadVendorResponse.getStatus());

                // Status 0 is a server-side failure; the server's message is used when error data
                // is present, otherwise a generic one.
                if (loadVendorResponse.getStatus() == 0) {
                    ErrorDataResponse errorDataResponse = loadVendorResponse.getErrorDataResponse();
                    if (errorDataResponse == null) {
                        listener.onLoadVendorComplete(-1, "Can't load payment", null, boilerplateRespond_r);
                    } else {
                        listener.onLoadVendorComplete(-1, errorDataResponse.getMessage(), null, boilerplateRespond_r);
                    }
                    return;
                }

                final List<Vendor> vendorList = loadVendorResponse.getVendorList();
                if (vendorList == null) {
                    listener.onLoadVendorComplete(-1, "Can't load payment", null, boilerplateRespond_r);
                    return;
                }

                ILog.d(TAG, "loadVendorResponse::OnComplete - downloading images...");

                // Reset before the loop, because cached icons count immediately and only downloads
                // complete later.
                mDownloadedImageCount = 0;

                for (final Vendor vendor : vendorList) {


    // A single vendor also carries its raw JSON entry
    if (vendorList.size() == 1) {
        boilerplateRespond_r.raw = raw;
    }


                    final String imageFilename = Util.getFileNameFromUrl(vendor.getIconUrl());
                    // The cache file name is derived from the icon URL, so vendors that share a
                    // URL share one file.
                    Bitmap image = Util.loadImageFromStorage(activity, imageFilename);
                    if (image != null) {
                        ILog.d(TAG, "Image exist on internal storage. Skip download.");
                        vendor.setImgBitmap(image);
                        mDownloadedImageCount++;
                        continue;
                    }

                    ILog.d(TAG, "Image not exist on internal storage. proceed to download...");

                    // The download is asynchronous. Its callback decodes and saves the bitmap, and
                    // the callback that brings the count to the list size reports success.
                    // Example: with 3 vendors and 2 cached icons, the loop leaves the count at 2,
                    // the check below fails, and the download callback reaches 3 and reports.
                    RequestFactory.getInstance(activity).getImageRequestPckg(vendor.getIconUrl(), new RequestFactory.MOkHttpListener() {


                        @Override
                        public void OnOkComplete(int _statusCode, byte[] response) {


                            Bitmap image = BitmapFactory.decodeByteArray(response, 0, response.length);
                            Util.saveToInternalStorage(activity, imageFilename, image);
                            vendor.setImgBitmap(image);

                            mDownloadedImageCount++;
                            if (mDownloadedImageCount == vendorList.size()) {
    listener.onLoadVendorComplete(1, null, vendorList, boilerplateRespond_r);
                            }
                        }
                    });

                }

                // Reports synchronously when every icon came from storage; an empty vendor list
                // also succeeds here, since 0 equals 0.
                if (mDownloadedImageCount == vendorList.size()) {
                    ILog.d(TAG, "loadVendorResponse::All image has been downloaded");
                    ILog.d(TAG, "loadVendorResponse::OnComplete - finishing");

    listener.onLoadVendorComplete(1, null, vendorList, boilerplateRespond_r);
                }


            } catch (Exception e) {

                // Example: for productId "p1" and a modified status of 200, the message ends in "
                // [p1.200]".
                listener.onLoadVendorComplete(-1, "Can't load payment" + strLog, null, boilerplateRespond_r);
            }



            }

        });
    }

    /**
     * Works like loadVendor without the reference and raw handling. Failures report the
     * connection_failed string resource unless the server sent an error message.
     */
    public void loadInApp(final Activity activity, final String productId, final LoadInAppListener listener) {
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(activity);
        final String userId = sharedPreferencesManager.getLastUserId();
        RequestFactory.getInstance(activity).postLoadInAppRequest(userId, productId, new RequestFactory.MOkHttpListener() {

            @Override
            public void OnOkComplete(int _statusCode, byte[] response) {
                ILog.d(TAG, "OnComplete - loadInApp");
                String errorMessage = Util.validateResponse(activity, _statusCode, response);
                if (errorMessage != null) {
                    listener.onLoadInAppComplete(-1, errorMessage, null);
                    return;
                }

                LoadInAppResponse loadInAppResponse = ResponseParser.ToResponse(response, LoadInAppResponse.class);
                if (loadInAppResponse == null) {
                    ILog.d(TAG, "loadInAppResponse is null");
                    listener.onLoadInAppComplete(-1, activity.getString(R.string.connection_failed), null);
                    return;
                }

                ILog.d(TAG, "loadInAppResponse::OnComplete - status: " + loadInAppResponse.getStatus());

                if (loadInAppResponse.getStatus() == 0) {
                    ErrorDataResponse errorDataResponse = loadInAppResponse.getErrorDataResponse();
                    if (errorDataResponse == null) {
                        listener.onLoadInAppComplete(-1, activity.getString(R.string.connection_failed), null);
                    } else {
                        listener.onLoadInAppComplete(-1, errorDataResponse.getMessage(), null);
                    }
                    return;
                }

                final List<InApp> inAppList = loadInAppResponse.getInAppList();
                if (inAppList == null) {
                    listener.onLoadInAppComplete(-1, activity.getString(R.string.connection_failed), null);
                    return;
                }

                ILog.d(TAG, "loadInAppResponse::OnComplete - downloading images...");

                // Uses the same counting scheme as loadVendor: cached icons count at once, and
                // downloads count in their callbacks.
                mDownloadedImageCount = 0;

                for (final InApp inApp : inAppList) {
                    final String imageFilename = Util.getFileNameFromUrl(inApp.getIconUrl());
                    Bitmap image = Util.loadImageFromStorage(activity, imageFilename);
                    if (image != null) {
                        ILog.d(TAG, "Image exist on internal storage. Skip download.");
                        inApp.setImgBitmap(image);
                        mDownloadedImageCount++;
                        continue;
                    }

                    ILog.d(TAG, "Image not exist on internal storage. proceed to download...");

                    RequestFactory.getInstance(activity).getImageRequestPckg(inApp.getIconUrl(), new RequestFactory.MOkHttpListener() {

                        @Override
                        public void OnOkComplete(int _statusCode, byte[] response) {
                            ILog.d(TAG, "loadInAppResponse::Download image " + inApp.getIconUrl() + " finished");
                            ILog.d(TAG, "image.length: " + response.length);
                            Bitmap image = BitmapFactory.decodeByteArray(response, 0, response.length);
                            Util.saveToInternalStorage(activity, imageFilename, image);
                            inApp.setImgBitmap(image);

                            mDownloadedImageCount++;
                            if (mDownloadedImageCount == inAppList.size()) {
                                ILog.d(TAG, "loadInAppResponse::All image has been downloaded");
                                ILog.d(TAG, "loadInAppResponse::OnComplete - finishing");
                                listener.onLoadInAppComplete(1, null, inAppList);
                            }
                        }
                    });
                }

                // Fires here only when all icons were cached or the list is empty.
                if (mDownloadedImageCount == inAppList.size()) {
                    ILog.d(TAG, "loadInAppResponse::All image has been downloaded");
                    ILog.d(TAG, "loadInAppResponse::OnComplete - finishing");
                    listener.onLoadInAppComplete(1, null, inAppList);
                }
            }
        });
    }

    /**
     * Handles two flags against the first purchase in mPurchaseList. It also keeps the holder in
     * BoilerplateMainTc, so the next onPurchasesUpdated stores the fresh list and runs this method
     * again. A null holder returns at once.
     */
    public void checkpayment(BoilerplateMain boilerplateMain){

 if (boilerplateMain == null) {
return;
}

CfgIsdk.LogCfgIsdk("TopupManager checkpayment ");


try {

// Later preference reads and processPayment use this activity.
mActivity = boilerplateMain.Activity_;

BoilerplateMainTc = boilerplateMain;

CfgIsdk.LogCfgIsdk("checkpayment falg  " + boilerplateMain.flag);

// Consumes the first purchase. onConsumeFinished then clears the stored payment and mPurchaseList
// and finishes through finishPayment.
if (boilerplateMain.flag.equals("is_reset_paylog")) {

CfgIsdk.LogCfgIsdk("mPurchaseList  " + mPurchaseList);

if (mPurchaseList!=null && mPurchaseList.size() >0) {

    final Purchase purchase = mPurchaseList.get(0);

CfgIsdk.LogCfgIsdk("getPurchaseToken  " + purchase.getPurchaseToken());

mBillingManager.consumeAsync(purchase.getPurchaseToken());

CfgIsdk.LogCfgIsdk("str_is_reset_paylog complete  " + mPurchaseList);

}


} else if (boilerplateMain.flag.equals("is_payment_resume")) {

// Rebuilds mPayment from the JSON that onPurchasesUpdated saved. Game fields come from the saved
// JSON; sku, order id, token and date come from the live Purchase.
if (mPurchaseList!=null && mPurchaseList.size() >0) {

    final Purchase purchase = mPurchaseList.get(0);
    mPayment = new Payment();

String strGgetJSONObject = CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.get_id, "error_payment3w4343data");

CfgIsdk.LogCfgIsdk("doPostPaymentRequestResume s " + strGgetJSONObject);

CfgIsdk.LogCfgIsdk("pendingPurchase s " + purchase);




// Nothing was saved, so nothing is posted.
if (TextUtils.isEmpty(strGgetJSONObject)){
return;
}

JSONObject jsonObject = new JSONObject(strGgetJSONObject);


            String strUserId = jsonObject.optString("UserId", "");
            String strGameOrderId = jsonObject.optString("GameOrderId","");
            String strServerId = jsonObject.optString("ServerId","");
            String strServerName = jsonObject.optString("ServerName","");
            String strCharacterLevel = jsonObject.optString("CharacterLevel","");
            String strCharacterId = jsonObject.optString("CharacterId","");
            String strInGameName = jsonObject.optString("InGameName","");
            String strGoodsId = jsonObject.optString("GoodsId","");
            String trGoodsName = jsonObject.optString("GoodsName","");
            String strCustomParameters = jsonObject.optString("CustomParameters","");
            String strVendorId = jsonObject.optString("VendorId", "");
            String strSku = jsonObject.optString("Sku", "");
            String strOrderId = jsonObject.optString("OrderId", "");
            String strPurchaseToken = jsonObject.optString("PurchaseToken", "");
            String strPurchaseDate = jsonObject.optString("PurchaseDate", "");

// The reference that onPurchasesUpdated saved from BoilerplateMain_tm.
String reference = jsonObject.optString("r", "");



            mPayment.setVendorId(strVendorId);

            mPayment.setUserId(strUserId);
            mPayment.setGameOrderId(strGameOrderId);
            mPayment.setServerId(strServerId);
            mPayment.setServerName(strServerName);
            mPayment.setCharacterLevel(strCharacterLevel);
            mPayment.setCharacterId(strCharacterId);
            mPayment.setInGameName(strInGameName);
            mPayment.setGoodsId(strGoodsId);
            mPayment.setGoodsName(trGoodsName);
            mPayment.setCustomParameters(strCustomParameters);

            mPayment.setSku(purchase.getSku());
            mPayment.setOrderId(purchase.getOrderId());
            mPayment.setPurchaseToken(purchase.getPurchaseToken());
            mPayment.setPurchaseDate("" + purchase.getPurchaseTime());

CfgIsdk.LogCfgIsdk("TopupManager checkpayment pendingPayment X2  " + mPayment);
CfgIsdk.LogCfgIsdk("TopupManager checkpayment getInGameName X2  " + mPayment.getInGameName());

// Marks a replay in progress, so topup won't open a new billing flow meanwhile.
paymentState = PAYMENT_STATE_REPROCESSING_TRANSACTION;


// With this flag, processPayment attaches this holder to mPayment, shows a Toast instead of
// calling the listener, and returns right after posting.
BoilerplateMain boilerplateMainq = new BoilerplateMain();

boilerplateMainq.sReference = reference;
boilerplateMainq.flag = "is_payment_resume";

processPayment(boilerplateMainq);

CfgIsdk.LogCfgIsdk("str_is_payment_resume complete  ");


}



}


} catch (Exception e) {
// A null flag, malformed saved JSON or any other exception ends here and is only logged.
CfgIsdk.LogCfgIsdk("str_is_reset_paylog complete  " + e);
}


    }

    /**
     * Only starts work when paymentState is IDLE. Otherwise nothing starts, but the new listener
     * replaces the old one and receives the running payment's result. Order of preference: a
     * stored unconsumed payment, then a purchase of the same sku already in mPurchaseList, then a
     * new billing flow.
     */
    public void topup(Activity activity, String sku, String vendorId, String userId, String gameOrderId, String serverId, String serverName, String characterLevel, String characterId, String inGameName, String goodsId, String goodsName, String customParameters, GoogleWalletTopupListener listener) {
        mListener = listener;
        mActivity = activity;


CfgIsdk.LogCfgIsdk("f_google_pay_check mPurchaseList DMN  "+mPurchaseList);

        try {
            ILog.d(TAG, "Topup::SKU: " + sku + ", paymentState: " + paymentState);



// Writes an empty value through set_id under the key that onConsumeFinished reads to override its
// result.
CfgIsdk.setget_preference_str("", activity, CfgIsdk.set_id, "tes2423ror_payment");


if (paymentState == PAYMENT_STATE_IDLE) {
                // We have no ongoing payment. We can starts a new one.

                Payment pendingPayment = SharedPreferencesManager.getInstance(activity).getUnconsumedPayment();
                ILog.d(TAG, "Topup::Pending Payment: " + pendingPayment);
                // A stored payment that was never consumed is replayed first; this call's
                // arguments are dropped, and the listener receives the replay's result.
                if (pendingPayment != null) {
                    // Sebelum buka google wallet, kita cek apakah ada pending payment yang belum diconsume
                    // Jika ada, kita consume-kan dulu yang ini
                    ILog.d(TAG, "Execute pending transaction: " + pendingPayment.getSku());

                    paymentState = PAYMENT_STATE_REPROCESSING_TRANSACTION;
                    mPayment = pendingPayment;
                    BoilerplateMain_tm = pendingPayment.BoilerplateMain_;
                    processPayment();
                } else {
                    // Tidak ada pending payment
                    // Tampilkan google wallet payment
CfgIsdk.LogCfgIsdk("tm t IDL pp v nl bp");
                    mActivity = activity;
                    mPayment = new Payment();

                    mPayment.setVendorId(vendorId);

                    mPayment.setUserId(userId);
                    mPayment.setGameOrderId(gameOrderId);
                    mPayment.setServerId(serverId);
                    mPayment.setServerName(serverName);
                    mPayment.setCharacterLevel(characterLevel);
                    mPayment.setCharacterId(characterId);
                    mPayment.setInGameName(inGameName);
                    mPayment.setGoodsId(goodsId);
                    mPayment.setGoodsName(goodsName);
                    mPayment.setCustomParameters(customParameters);

                    mPayment.setSku(sku);

CfgIsdk.LogCfgIsdk("f_google_pay_check mPurchaseList ZS  "+mPurchaseList);

if (mPurchaseList != null && mPurchaseList.size() > 0 && mPurchaseList.get(0).getSku().equals(sku)) {
    // Puchase List
CfgIsdk.LogCfgIsdk("tm t IDL pp v nl bp1 ");
    final Purchase purchase = mPurchaseList.get(0);

    // An earlier, unposted purchase of the same product is posted with the new request's game
    // details; one of another product waits, and the new product goes through the billing flow.
    mPayment.setSku(purchase.getSku());
    mPayment.setOrderId(purchase.getOrderId());
    mPayment.setPurchaseToken(purchase.getPurchaseToken());
    mPayment.setPurchaseDate("" + purchase.getPurchaseTime());

    paymentState = PAYMENT_STATE_REPROCESSING_TRANSACTION;
    processPayment();
} else {
// Purchase List kosong
CfgIsdk.LogCfgIsdk("tm t IDL pp v nl bp2");
    // Set before the flow starts; the purchase result comes back in onPurchasesUpdated.
    paymentState = PAYMENT_STATE_PROCESSING_TRANSACTION;

                    mBillingManager.initiatePurchaseFlow(sku);

}

                }
            }
        } catch (Exception e) {
            // Any exception, including from the billing manager, reports -1 without changing
            // paymentState.
            mListener.onTopupComplete(-1, "Can't topup", null);
        }
    }

    /**
     * Returns to idle, then calls the listener at most once and clears it, so a later result can't
     * reach an old listener.
     */
    private void finishPayment(int createOrderResponse, String createOrderErrorMessage, Payment payment) {
        paymentState = PAYMENT_STATE_IDLE;
        if (mListener != null) {
            mListener.onTopupComplete(createOrderResponse, createOrderErrorMessage, payment);
            mListener = null;
        }
    }

    /**
     * Without a holder, no flag is copied, and the result goes through finishPayment.
     */
    private void processPayment() {
        processPayment(null);
    }

    /**
     * Posts mPayment to the server. The purchase is consumed only once the server has accepted it;
     * a rejected or failed post keeps it and the stored payment for a replay. With the resume
     * flag, the call returns right after posting and shows a Toast.
     */
    private void processPayment(BoilerplateMain boilerplateMain) {


// When CfgIsdk.f_payment_error_test is set, consumption is requested with an empty token before
// anything is posted.
if (CfgIsdk.f_payment_error_test) {
try {
    mBillingManager.consumeAsync("");
    CfgIsdk.LogCfgIsdk("f_payment_error_test start here  ");
} catch (Exception e) {

}
}

// Carries only the caller's flag; alert_finishPayment uses it to choose between a Toast and
// finishPayment.
BoilerplateMain boilerplateRespond_r = new BoilerplateMain();

if (boilerplateMain!=null) {
boilerplateRespond_r.flag = boilerplateMain.flag;
}

try {
mPayment.BoilerplateMain_ = BoilerplateMain_tm;
// When BoilerplateMain_tm is null, this assignment throws and is swallowed, so the post goes out
// without a reference holder.
mPayment.BoilerplateMain_.Activity_ = mActivity;

} catch (Exception e) {
}



try {

if (boilerplateMain!=null) {
// An explicit holder, such as checkpayment's resume holder, replaces the one from loadVendor.
mPayment.BoilerplateMain_ = boilerplateMain;
}



// Saved before posting, so a failed or interrupted post leaves it for topup or onPurchasesUpdated
// to replay. It is cleared only in onConsumeFinished.
SharedPreferencesManager.getInstance(mActivity).setUnconsumedPayment(mPayment);

RequestFactory.getInstance(mActivity).postPaymentRequest(mPayment.getUserId(), mPayment.getGameOrderId(), mPayment.getServerId(), mPayment.getServerName(), mPayment.getCharacterLevel(), mPayment.getCharacterId(), mPayment.getInGameName(), mPayment.getGoodsId(), mPayment.getGoodsName(), mPayment.getCustomParameters(), mPayment.getVendorId(), mPayment.getSku(), mPayment.getOrderId(), mPayment.getPurchaseToken(), mPayment.getPurchaseDate(), mPayment.BoilerplateMain_, new RequestFactory.MOkHttpListener() {

            @Override
            public void OnOkComplete(int _statusCode, byte[] response) {

// With f_payment_error_test set, a fixed code goes straight to the listener and the callback
// stops, without consuming or resetting paymentState.
if (CfgIsdk.f_payment_error_test) {
try {
    mBillingManager.consumeAsync("");
    CfgIsdk.LogCfgIsdk("f_payment_error_test start here  ");

    CfgIsdk.LogCfgIsdk("f_payment_error_test mListener  "+mListener);
    mListener.onTopupComplete(12123, "oyo", null);
     return;
} catch (Exception e) {
    CfgIsdk.LogCfgIsdk("f_payment_error_test e "+e);
}
}

                String strLog = "";
                int statusCode = CfgIsdk.statusCode_mod(_statusCode);

try {

// For goods "g1" and status 200, this gives " [  - g1.200]".
strLog = " [ "+ strLog +" - "+ mPayment.getGoodsId() + "." +statusCode+"]";

                ILog.d(TAG, "OnComplete - processPayment");

                // A rejected post is not consumed, so both the purchase and the stored payment
                // stay for a replay.
                String errorMessage = Util.validateResponse(mActivity, _statusCode, response);
                if (errorMessage != null) {
                    alert_finishPayment(-1, errorMessage, null, boilerplateRespond_r);
                    return;
                }

                BaseResponse createOrderResponse = ResponseParser.ToResponse(response, BaseResponse.class);
                if (createOrderResponse == null) {
                    alert_finishPayment(-1, "Payment Failed", null, boilerplateRespond_r);
                    return;
                }

                ILog.d(TAG, "paymentResponse::OnComplete - status: " + createOrderResponse.getStatus());

                // Status 0 means the server refused the payment; its message is passed on when
                // present.
                if (createOrderResponse.getStatus() == 0) {
                    ErrorDataResponse errorDataResponse = createOrderResponse.getErrorDataResponse();
                    if (errorDataResponse == null) {
                        alert_finishPayment(-1, "Payment Failed", null, boilerplateRespond_r);
                    } else {
                        alert_finishPayment(-1, errorDataResponse.getMessage(), null, boilerplateRespond_r);
                    }
                    return;
                }

try {
// Consumption is requested only after the server accepted the post, and its outcome finishes the
// payment in onConsumeFinished. A throw here is only noted in strLog, so the payment isn't
// finished from this callback.
String purchaseToken = (mPayment != null && !TextUtils.isEmpty(mPayment.getPurchaseToken())) ? mPayment.getPurchaseToken() : "";
mBillingManager.consumeAsync(purchaseToken);
} catch (Exception e) {
    strLog = "e1 "+e;
}


} catch (Exception e) {
alert_finishPayment(-1, "Topup failed process to web API, Please contact your customer support [" + e +" e "+strLog+"]", null, boilerplateRespond_r);
return;
}


}

      });



// A resume shows its Toast as soon as the request is sent, before any response. The code 0 given
// here never reaches the listener, since the flag routes it to a Toast.
if (boilerplateRespond_r.flag.equals("is_payment_resume")) {

alert_finishPayment(0, "Resume topupsuccess !", null, boilerplateRespond_r);

return;
}

        } catch (Exception e) {
            // Errors thrown while building or sending the request end here.
            alert_finishPayment(-1, "Topup failed process to web API, Please contact your customer support [" + e +"]", null, boilerplateRespond_r);
        }
    }

/**
 * Without a holder, it calls finishPayment directly. With a holder, a null mActivity makes it do
 * nothing, the resume flag only shows a Toast, and any other flag calls finishPayment. In the
 * first two cases paymentState is not reset.
 */
public void alert_finishPayment(int createOrderResponse, String createOrderErrorMessage, Payment payment, BoilerplateMain boilerplateRespond_r){

if (boilerplateRespond_r == null) {

finishPayment(createOrderResponse, createOrderErrorMessage, payment);
return;
}

if (mActivity == null) {
return;
}
if (boilerplateRespond_r == null) {
return;
}


if (boilerplateRespond_r.flag.equals("is_payment_resume")) {
Toast.makeText(mActivity, String.valueOf(createOrderErrorMessage), Toast.LENGTH_LONG).show();
} else  {
finishPayment(createOrderResponse, createOrderErrorMessage, payment);
}        

}

    @Override
    public void onConsumeFinished(String token, int result) {
        ILog.d(TAG, "Consumption finished. Purchase token: " + token + ", result: " + result);


if (CfgIsdk.f_payment_error_testA) {
result = 8;
}

CfgIsdk.LogCfgIsdk("TopupManager TEST mActivity  "+ mActivity);

        String str_payment_mod = CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.get_id, "tes2423ror_payment");
CfgIsdk.LogCfgIsdk("TopupManager TEST str_payment_mod  "+str_payment_mod);

// A value that isn't a number is ignored, and the earlier result stands.
if (!TextUtils.isEmpty(str_payment_mod)) {
try {
    result = Integer.valueOf(str_payment_mod);
CfgIsdk.LogCfgIsdk("TopupManager TEST result  "+result);

} catch (Exception e) {}

}


// Clears the stored override after reading it, so it applies to one consumption only.
CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.set_id, "tes2423ror_payment");

if (CfgIsdk.payment_state != -1223) {
result = CfgIsdk.payment_state;
// Resets to the sentinel, so the override is used once.
CfgIsdk.payment_state = -1223;
}
CfgIsdk.LogCfgIsdk("TopupManager TEST result  "+result);


        // Zero is success: the stored payment and purchase list are cleared, and the listener gets
        // 1 with mPayment.
        if (result == 0) {
            // Consumption successful. Provision the product to the user

            ILog.d(TAG, "Consumption successful. Provisioning.");

            SharedPreferencesManager.getInstance(mActivity).clearUnconsumedPayment();

mPurchaseList = null;

            finishPayment(1, "", mPayment);

            ILog.d(TAG, "End consumption flow.");
        } else {
            // Handle error
            String errorString = "";
            // These labels match the Play Billing response codes; any other code shows only its
            // number.
            if (result == 7) {
                errorString = "[" + result + "] " + "Item Already Owned ";
            } else if (result == 8) {
                errorString = "[" + result + "] " + "Item not Owned ";
            } else if (result == 6) {
                errorString = "[" + result + "] " + "Error ";
            } else if (result == 5) {
                errorString = "[" + result + "] " + "Developer error ";
            } else if (result == 4) {
                errorString = "[" + result + "] " + "Item unavalaible ";
            } else if (result == 3) {
                errorString = "[" + result + "] " + "Billing unavalaible ";
            } else if (result == 2) {
                errorString = "[" + result + "] " + "Service unavalaible ";
            } else if (result == 1) {
                errorString = "[" + result + "] " + "User canceled  ";
            } else if (result == -1) {
                errorString = "[" + result + "] " + "Service disconnected ";
            } else {
                errorString = "[" + result + "]";
            }

            ILog.d(TAG, "Consumption failed.");

            String message = "Google Wallet consumption failed " + errorString;

            // A failed consumption is also cleared and won't be replayed. Example: result 3 with
            // sku "s1" gives "Google Wallet consumption failed [3] Billing unavalaible , s1,
            // Please contact your customer support." with code 401.
            SharedPreferencesManager.getInstance(mActivity).clearUnconsumedPayment();
mPurchaseList = null;

            if (mPayment != null) {
                try {
                    message += ", " + mPayment.getSku();
                } catch (Exception e) {
                }
            }

            finishPayment(401, message + ", Please contact your customer support.", mPayment);
        }
    }

    @Override
    public void onBillingClientSetupFinished() {
        
    }

    /**
     * Only calls getUnconsumedPaymentTest and discards its result; exceptions are logged.
     */
    public void paymentResume() {
    CfgIsdk.LogCfgIsdk("paymentResume SZ");

try {
    SharedPreferencesManager.getInstance(mActivity).getUnconsumedPaymentTest();
} catch (Exception e) {
      CfgIsdk.LogCfgIsdk("paymentResume S");
}

    }


    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchaseList) {
CfgIsdk.LogCfgIsdk("TopupManager onPurchasesUpdated ");


try {


// A pending checkpayment takes this update whatever responseCode is. It is cleared after the call,
// because checkpayment stores the holder in BoilerplateMainTc again.
if (BoilerplateMainTc != null) {
    mPurchaseList = purchaseList;

    checkpayment(BoilerplateMainTc);
    BoilerplateMainTc = null;

    return;
}
} catch (Exception e) {}



        try {
            if (responseCode == 0) {
mPurchaseList = purchaseList;
CfgIsdk.LogCfgIsdk("pendingPayment mPurchaseList "+mPurchaseList);


                // Get the last purchase
                Purchase purchase = null;
                if (purchaseList != null && purchaseList.size() != 0) {
                    // With several purchases, the last one is handled, while topup and
                    // checkpayment use the first.
                    purchase = purchaseList.get(purchaseList.size() - 1);
                }

CfgIsdk.LogCfgIsdk("tm opu mPayment "+mPayment);


try {
CfgIsdk.LogCfgIsdk("EP123 purchaseList "+purchaseList);
CfgIsdk.LogCfgIsdk("EP123 purchase "+purchase);

// Saves mPayment's game fields and the reference for checkpayment's resume. This runs before the
// purchase fields are copied below, so the saved order and token are earlier values; the resume
// takes those from the live Purchase. A null mPayment or BoilerplateMain_tm throws here, and
// nothing is saved.
JSONObject jsonObject = new JSONObject();

jsonObject.put("UserId", String.valueOf(mPayment.getUserId()));
jsonObject.put("GameOrderId", String.valueOf(mPayment.getGameOrderId()));
jsonObject.put("ServerId", String.valueOf(mPayment.getServerId()));
jsonObject.put("ServerName", String.valueOf(mPayment.getServerName()));
jsonObject.put("CharacterLevel", String.valueOf(mPayment.getCharacterLevel()));
jsonObject.put("CharacterId", String.valueOf(mPayment.getCharacterId()));
jsonObject.put("InGameName", String.valueOf(mPayment.getInGameName()));
jsonObject.put("GoodsId", String.valueOf(mPayment.getGoodsId()));
jsonObject.put("GoodsName", String.valueOf(mPayment.getGoodsName()));
jsonObject.put("CustomParameters", String.valueOf(mPayment.getCustomParameters()));
jsonObject.put("VendorId", String.valueOf(mPayment.getVendorId()));
jsonObject.put("Sku", String.valueOf(mPayment.getSku()));
jsonObject.put("OrderId", String.valueOf(mPayment.getOrderId()));
jsonObject.put("PurchaseToken", String.valueOf(mPayment.getPurchaseToken()));
jsonObject.put("PurchaseDate", String.valueOf(mPayment.getPurchaseDate()));

jsonObject.put("r", BoilerplateMain_tm.sReference);

CfgIsdk.setget_preference_str(jsonObject.toString(), mActivity, CfgIsdk.set_id, "error_payment3w4343data");

} catch (Exception e) {
}






                if (purchase != null) {

// In the idle state no top-up is waiting for this purchase, so only a stored unconsumed payment is
// replayed. Otherwise the method returns, and the purchase waits in mPurchaseList.
if (paymentState == PAYMENT_STATE_IDLE) {

Payment pendingPayment = SharedPreferencesManager.getInstance(mActivity).getUnconsumedPayment();



// Sebelum buka google wallet, kita cek apakah ada pending payment yang belum diconsume
// Jika ada, kita consume-kan dulu yang ini

if (pendingPayment != null) {

paymentState = PAYMENT_STATE_REPROCESSING_TRANSACTION;
mPayment = pendingPayment;
BoilerplateMain_tm = pendingPayment.BoilerplateMain_;
processPayment();
}
return;
} else {


                    // In any non-idle state, the purchase's order, sku, date and token complete
                    // mPayment before it is posted.
                    mPayment.setOrderId(purchase.getOrderId());
                    mPayment.setSku(purchase.getSku());
                    mPayment.setPurchaseDate("" + purchase.getPurchaseTime());
                    mPayment.setPurchaseToken(purchase.getPurchaseToken());
}

                    processPayment();
                } else {

CfgIsdk.LogCfgIsdk("f_resume_payment_v DBL  ");
                    // Success was reported without a purchase, so the top-up ends with -1.
                    finishPayment(-1, "Transaction failed [purchase "+ purchase +" ps "+paymentState+"].  Please contact customer service now and restart application.", null);

                }
            } else if (responseCode == 1) {
                // Code 1 is a user cancel and is reported as -2 with an empty message.
                finishPayment(-2, "", null);
            } else if (responseCode == 4) {
                // When mPayment is null, this message throws and the catch below reports instead.
                finishPayment(-1, "Item " + mPayment.getSku() + " is not available for purchase. [A]", null);
            } else if (responseCode == 5) {
                finishPayment(-1, "Developer error. Please contact customer service [A]", null);
            } else if (responseCode == 7) {
                finishPayment(-1, "Item " + mPayment.getSku() + " has been purchased before [A]", null);
            } else {
                finishPayment(-1, "Transaction failed. Unknown billing response. ", null);
            }
        } catch (Exception e) {
            // Reports -1 and returns to idle for any exception in the handling above.
            finishPayment(-1, "Transaction failed [ "+ e +" ] .  Please contact customer service now", null);
        }
    }
}
