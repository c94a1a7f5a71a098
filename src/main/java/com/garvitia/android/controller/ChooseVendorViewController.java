/*
 * Shows a payment-channel picker for one topup order and starts the chosen channel's payment.
 * onPush has two paths. When BoilerplateMainTc is set, it only hands that object to
 * TopupManager.checkpayment. Otherwise it loads the vendor list through TopupManager.loadVendor.
 * More than one vendor shows this view with one image button per vendor. Exactly one vendor starts
 * its payment at once, through Google Play billing, OPPO pay or a web payment page. The order and
 * character fields from the setters are read at the moment a payment starts, and results reach
 * mListener plus a status popup or AlertActivity, as chosen by the CfgIsdk flags.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.TopupManager;
import com.garvitia.android.manager.listener.GoogleWalletTopupListener;
import com.garvitia.android.manager.listener.LoadVendorListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.model.Payment;
import com.garvitia.android.model.Vendor;

import custom.AlertActivity;
import custom.BoilerplateMain;
import custom.CfgIsdk;
import custom.InterfaceCallbackSdk;
import custom.WebviewActivity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ChooseVendorViewController extends ViewController {

    /**
     * Tag for the ILog debug lines written by generateVendorImageView and resize.
     */
    private final String TAG = "Indo.CPCVC";

    private String mOrderId;
    /**
     * Order context. Each field stays null unless its setter is called. The fields are passed
     * unchanged into every topup call and web payment URL when a payment starts, so the setters
     * must run before onPush, or at least before a vendor button is clicked.
     */
    private String mServerId, mServerName, mCharacterLevel, mCharacterId, mCharacterName, mGoodsId, mGoodsName, mCustomParameters;

    /**
     * When non-null, onPush skips vendor loading entirely and passes this object to
     * TopupManager.checkpayment.
     */
    public BoilerplateMain BoilerplateMainTc;
    /**
     * Passed to TopupManager.loadVendor along with the goods id and character level.
     */
    public BoilerplateMain BoilerplateMain_;
    /**
     * In activity mode the X button triggers the activity's back handling instead of popping the
     * navigation stack, and no loading indicator wraps the vendor load.
     */
    public boolean is_activity_mode = false;

    /**
     * May be null, so every call below checks it first.
     */
    private TopupListener mListener;

    private boolean mIsBindAccountMode = false;

    /**
     * Public so outside code can read it. Every write here happens only while
     * CfgIsdk.f_topup_activity_close is true, and it marks paths that ended with an alert, an
     * error or a finished payment instead of the open picker.
     */
    public boolean onResume_remoteActivity = false;
    /**
     * Set only on the single-vendor Google Play success path with CfgIsdk.f_topup_activity_close
     * on. A success from a picker button leaves it untouched.
     */
    public boolean onTopupComplete_remoteActivity = false;

    public void setIsBindAccountMode(boolean aIsBindAccountMode) {
        mIsBindAccountMode = aIsBindAccountMode;
    }

    public TopupListener getTopupListener() {
        return mListener;
    }

    public void setTopupListener(TopupListener listener) {
        mListener = listener;
    }

    public void setOrderId(String order_id) {
        mOrderId = order_id;
    }

    public void setServerId(String server_id) {
        mServerId = server_id;
    }

    public void setServerName(String server_name) {
        mServerName = server_name;
    }

    public void setCharacterLevel(String character_level) {
        mCharacterLevel = character_level;
    }

    public void setCharacterId(String character_id) {
        mCharacterId = character_id;
    }

    public void setCharacterName(String character_name) {
        mCharacterName = character_name;
    }

    public void setGoodsId(String goods_id) {
        mGoodsId = goods_id;
    }

    public void setGoodsName(String goods_name) {
        mGoodsName = goods_name;
    }

    public void setCustomParameters(String custom_parameters) {
        mCustomParameters = custom_parameters;
    }

    public boolean is_f_google_pay_check = false;

    /**
     * Only hands the activity to ViewController; the view is not built until init runs.
     */
    public ChooseVendorViewController(Activity aActivity) {
        super(aActivity);

    }

    @Override
    public void init() {
        // Must run before onPush, since onPush and generateVendorImageView read mView. The layout
        // is inflated with no parent, so nothing is attached until the navigation shows it.
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        mView = (FrameLayout) inflater.inflate(
                R.layout.choose_vendor_layout, null);

        ImageButton iBtnX = (ImageButton) mView.findViewById(R.id.x_button);
        iBtnX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing either goes through the host activity's back handling or pops this
                // controller off the navigation stack.
                if (is_activity_mode) {
                    mActivity.onBackPressed();
                } else {
                    mNavigation.popViewController();
                }
            }
        });

        // Swallow clicks on the background so they don't reach views underneath
        View backgroundVendor = mView.findViewById(R.id.backgroundVendor);
        backgroundVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Stays hidden unless the vendor list has more than one entry. The single-vendor and error
        // paths never make it visible.
        mView.setVisibility(View.GONE);
    }

    @Override
    public void onPush() {
        // Payment-check mode does not show a loading indicator or the vendor list. An exception
        // from checkpayment is only logged.
        if (BoilerplateMainTc != null) {
            CfgIsdk.LogCfgIsdk("ChooseVendorViewController onPush XX " + BoilerplateMainTc.flag);
            CfgIsdk.LogCfgIsdk("ChooseVendorViewController Activity_ XX " + BoilerplateMainTc.Activity_);

            try {
                TopupManager.getInstance(BoilerplateMainTc.Activity_)
                        .checkpayment(BoilerplateMainTc);
            } catch (Exception e) {
                CfgIsdk.LogCfgIsdk("ChooseVendorViewController Activity_ XS " + e);
            }

            // This return keeps the vendor load from running whenever BoilerplateMainTc is set.
            return;
        }

        // Captured once at push time, so closeLoading in the callback pairs with this showLoading
        // even if is_activity_mode changes in between.
        final boolean s_loading = !is_activity_mode;
        if (s_loading)
            mNavigation.showLoading();

        TopupManager.getInstance(mActivity).loadVendor(
                mGoodsId, mCharacterLevel, mActivity, BoilerplateMain_,
                new LoadVendorListener() {
            @Override
            public void onLoadVendorComplete(int status, String errMsg,final List<Vendor> aVendorList, BoilerplateMain BoilerplateMain_f) {

                // Set true first and reset at the picker branch below, so with the flag on it ends
                // true on every load outcome except the picker being shown.
                if(CfgIsdk.f_topup_activity_close){
                    onResume_remoteActivity = true;
                }
                if (s_loading)
                    mNavigation.closeLoading();

                try {
                    // Status 1 is a successful load. Any other status goes to the error branch
                    // with errMsg.
                    if(status==1) {
                        // An empty list makes get(0) below throw; the outer catch then ends the
                        // callback with nothing shown. The loading indicator was already closed
                        // above.
                        if (aVendorList.size() > 1) {
                            if (CfgIsdk.f_topup_activity_close) {
                                onResume_remoteActivity = false;
                            }
                            mView.setVisibility(View.VISIBLE);
                            generateVendorImageView(aVendorList);
                        } else {
                            // Single vendor: start its payment directly
                            final Vendor vendor = aVendorList.get(0);

                            try {
                                Log.v("/b/", "loadVendor onPush " + vendor.getCode());
                            } catch (Exception e) {
                            }
                            // The comparison with "google" is case-sensitive, while the OPPO check
                            // lowercases first. So a code of "OPPO" matches OPPO, but "Google"
                            // falls through to the web payment path.
                            if (vendor.getCode().equals("google")) {
                                // A second loading indicator, closed in both the 401 branch and
                                // the general path of the result callback.
                                mNavigation.showLoading();
                                // The payer is the last user id stored in
                                // SharedPreferencesManager. The goods code comes from the vendor,
                                // not from mGoodsId.
                                TopupManager
                                        .getInstance(mActivity)
                                        .topup(mActivity,
                                                vendor.getGoodsCode(),
                                                vendor.getCode(),
                                                SharedPreferencesManager
                                                        .getInstance(
                                                                mActivity)
                                                        .getLastUserId(),
                                                mOrderId, mServerId,
                                                mServerName,
                                                mCharacterLevel,
                                                mCharacterId,
                                                mCharacterName,
                                                mGoodsId, mGoodsName,
                                                mCustomParameters,
                                                new GoogleWalletTopupListener() {
                                                    @Override
                                                    public void onTopupComplete(
                                                            int status,
                                                            String errMsg,
                                                            Payment aPayment) {

                                                        // Status 401 closes the loading, shows errMsg and
                                                        // returns before any listener call.
                                                        if(status==401){
                                                            CfgIsdk.LogCfgIsdk("ChooseVendorViewController Gop Stop  ");
                                                            CfgIsdk.LogCfgIsdk("ChooseVendorViewController aPayment " + aPayment);
                                                            mNavigation.closeLoading();
                                                            mNavigation.showStatusPopup(errMsg, null);
                                                            return;
                                                        }

                                                        // Failures reach the listener right away, before any
                                                        // UI. A success reaches it exactly once later,
                                                        // either right away in close mode or after the popup
                                                        // is acknowledged. A 401 reaches it not at all.
                                                        mNavigation.closeLoading();
                                                        if (status != 1 && mListener != null) {
                                                            mListener.onTopupComplete(status, aPayment);
                                                        }

                                                        // This try does not cover the failure listener call
                                                        // above. An exception thrown there escapes this
                                                        // callback.
                                                        try {
                                                            if (status == 1) {

                                                                // A resource id, turned into text only when a popup
                                                                // or alert is shown.
                                                                final int topup_string = R.string.topup_successful;

                                                                // In close mode the listener is told first and the
                                                                // message goes to AlertActivity. The return skips
                                                                // the in-view popup, so the success is never
                                                                // reported twice.
                                                                if (CfgIsdk.f_topup_activity_close) {
                                                                    onTopupComplete_remoteActivity = true;

                                                                    CfgIsdk.LogCfgIsdk("ChooseVendorViewController onTopupComplete  mListener 1 " + mListener);
                                                                    if (mListener != null) {
                                                                        mListener.onTopupComplete(1, aPayment);
                                                                    }
                                                                    onResume_remoteActivity = true;
                                                                    AlertActivity.startActivity(mActivity, mActivity.getString(topup_string));
                                                                    return;
                                                                }

                                                                // Otherwise the listener hears of the success only
                                                                // after the user dismisses the success popup, once
                                                                // dismissView has run.
                                                                mNavigation
                                                                        .showStatusPopup(
                                                                                mActivity
                                                                                        .getString(topup_string),
                                                                                new PopupViewListener() {
                                                                                    @Override
                                                                                    public void onCallback() {
                                                                                        mNavigation
                                                                                                .dismissView();
                                                                                        if (mListener != null)
                                                                                            mListener
                                                                                                    .onTopupComplete(
                                                                                                            1,
                                                                                                            aPayment);
                                                                                    }
                                                                                });
                                            } else if (errMsg != null
                                                    && !errMsg.isEmpty()) {
                                                // A failure whose message is null or empty shows
                                                // nothing. Only the listener call above reports it.
                                                if (CfgIsdk.f_topup_activity_close) {
                                                    onResume_remoteActivity = true;
                                                }

                                                // showPopup stays true only when no alert activity was
                                                // started, so the user gets either the alert
                                                // activity or the status popup, never both.
                                                boolean showPopup = true;
                                                if (CfgIsdk.f_alert_activity) {
                                                    AlertActivity.startActivity(
                                                            mActivity,
                                                            String.valueOf(errMsg));
                                                    showPopup = false;
                                                }
                                                if (showPopup)
                                                    mNavigation.showStatusPopup(
                                                            errMsg, null);
                                            }
                                        } catch (Exception e) {

                                            // Reached when the success or error handling above
                                            // throws, for example from the listener or from
                                            // starting the alert. A fixed message replaces errMsg.
                                            boolean showPopup = true;
                                            if (CfgIsdk.f_alert_activity) {
                                                // Here the resume flag is set only when both the
                                                // alert-activity and close flags are on.
                                                if (CfgIsdk.f_topup_activity_close) {
                                                    onResume_remoteActivity = true;
                                                }
                                                AlertActivity.startActivity(
                                                        mActivity,
                                                        "Topup failed, please contact your customer support");
                                                showPopup = false;
                                            }
                                            if (showPopup)
                                                mNavigation
                                                        .showStatusPopup(
                                                                "Topup failed, please contact your customer support",
                                                                null);
                                        }
                                    }
                                });
                            } else if (vendor.getCode().toLowerCase().equals("oppo")){
                                // With no BoilerplateMain_f, the OPPO vendor does nothing at all:
                                // no loading, no popup and no listener call.
                                if(BoilerplateMain_f != null) {
                                    CfgIsdk.LogCfgIsdk("ChooseVendorViewController f_oppo_payment_fix BoilerplateMain_f raw " + BoilerplateMain_f.raw);
                                    CfgIsdk.LogCfgIsdk("ChooseVendorViewController f_oppo_payment_fix BoilerplateMain_f sReference " + BoilerplateMain_f.sReference);

                                    BoilerplateMain oppo = new BoilerplateMain();
                                    // Defaults for the request fields. optString gives "" for a
                                    // missing key, and a raw string that fails to parse leaves all
                                    // five empty.
                                    String price = "";
                                    String goods_code = "";
                                    String productName = "";
                                    String country_code = "";
                                    String currency_code = "";
                                    try {
                                        JSONObject jsonObj = new JSONObject(BoilerplateMain_f.raw);
                                        price = jsonObj.optString("price", "");
                                        goods_code = jsonObj.optString("goods_code", "");
                                        productName = jsonObj.optString("name_product", "");
                                        country_code = jsonObj.optString("country_code", "");
                                        currency_code = jsonObj.optString("currency_code", "");
                                    } catch (Exception e) {
                                    }

                                    // The callback URL is fetched through
                                    // CfgIsdk.setget_preference_str under the key
                                    // "callback3253oppo", with an empty default.
                                    String callbackUrl = CfgIsdk.setget_preference_str("",
                                            mActivity,
                                            CfgIsdk.get_id,
                                            "callback3253oppo");

                                    oppo.setAmount(price);
                                    // goods_code travels in description and comes back in
                                    // onCallbackSdk as the payment's sku.
                                    oppo.description = goods_code;
                                    oppo.sReference = BoilerplateMain_f.sReference;
                                    oppo.currency_code = currency_code;
                                    oppo.country_code = country_code;
                                    oppo.sProductName = productName;
                                    oppo.callbackUrl = callbackUrl;
                                    // The OPPO result reaches the listener as the Google Play one does.
                                    oppo.InterfaceCallbackSdk_ = new InterfaceCallbackSdk() {
                                        @Override
                                        public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
                                            // The Payment built on success carries only the game
                                            // order id and sku.
                                            Payment payment = new Payment();
                                            payment.setGameOrderId(mOrderId);
                                            payment.setSku(BoilerplateMain_.description);
                                            if (mListener != null) {
                                                mListener.onTopupComplete(1, payment);
                                            }
                                        }

                                        @Override
                                        public void onFailureSdk(BoilerplateMain BoilerplateMain_) {
                                            // On failure the listener gets status -1 and a null
                                            // Payment, so listeners must accept a null payment.
                                            if (mListener != null) {
                                                mListener.onTopupComplete(-1, null);
                                            }
                                        }
                                    };

                                    // No loading indicator wraps the OPPO payment, and no popup is
                                    // shown for its result here.
                                    Garvitia Garvitia_i = Garvitia.getInstance(mActivity);
                                    Garvitia_i.doOppoPay(
                                            mActivity,
                                            oppo);
                                }
                                // Topup with web page
                            } else {
                                // The web payment URL combines the same order context with the
                                // vendor's id.
                                final String url = RequestFactory
                                        .getWebPaymentUrl(mActivity,
                                                mOrderId, mServerId,
                                                mServerName,
                                                mCharacterLevel,
                                                mCharacterId,
                                                mCharacterName,
                                                mGoodsId, mGoodsName,
                                                mCustomParameters, vendor.getId());

                                // With the login-activity flag on, the page opens in a separate
                                // WebviewActivity and this controller stays as it is.
                                if(CfgIsdk.f_login_activity) {
                                    BoilerplateMain webPage = new BoilerplateMain();
                                    webPage.url_api = url;
                                    WebviewActivity.startActivity(mActivity, webPage);
                                    return;
                                }

                                // Otherwise an in-stack web view is pushed. Navigation and URL are
                                // set before init and push, so the pushed controller has both
                                // ready.
                                WebViewViewController vc = new WebViewViewController(
                                        mActivity);
                                vc.setNavigationController(mNavigation);
                                vc.setUrl(url);
                                vc.init();
                                mNavigation.pushViewController(vc);
                            }
                        }
                    }else{

                        // The load failed. errMsg goes to AlertActivity when that flag is on,
                        // otherwise to a popup whose dismissal also closes this view.
                        boolean showPopup = true;
                        if (CfgIsdk.f_alert_activity) {
                            AlertActivity.startActivity(mActivity, String.valueOf(errMsg));
                            showPopup = false;
                        }
                        if (CfgIsdk.f_topup_activity_close) {
                            onResume_remoteActivity = true;
                        }
                        if (showPopup)
                            mNavigation.showStatusPopup(errMsg, new PopupViewListener() {
                                @Override
                                public void onCallback() {
                                    mNavigation.dismissView();
                                }
                            });
                    }
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Adds one image button per vendor to vendor_list_layout, in list order. Buttons are appended
     * to whatever the layout already holds, not replacing it. Each click starts that vendor's
     * payment. Only "google" uses Google Play, and every other code, "oppo" included, goes through
     * the web payment URL.
     */
    private void generateVendorImageView(final List<Vendor> vendorList) {
        LinearLayout vendorListLayout = (LinearLayout) mView.findViewById(R.id.vendor_list_layout);
        for (Iterator<Vendor> vendorIterator = vendorList.iterator(); vendorIterator.hasNext(); ) {
            final Vendor vendor = vendorIterator.next();
            ILog.d(TAG, "generating vendor: " + vendor.getName());

            Bitmap imgBitmap = vendor.getImgBitmap();
            ImageButton vendorBtn = new ImageButton(mActivity);
            vendorBtn.setImageBitmap(imgBitmap);
            // The MATCH_PARENT sizes are overwritten just below by the topup item dimensions.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // getDimension returns pixels as a float. Math.round takes it to the nearest int, so
            // 72.6 becomes 73.
            int vHeight = Math.round(mActivity.getResources()
                    .getDimension(R.dimen.topup_item_height));
            int vWidth = Math.round(mActivity.getResources().getDimension(
                    R.dimen.topup_item_width));
            int vPadding = Math.round(mActivity.getResources().getDimension(
                    R.dimen.topup_item_padding));
            layoutParams.height = vHeight;
            layoutParams.width = vWidth;
            // The padding dimension is used as an equal margin on all four sides of each button.
            layoutParams.setMargins(vPadding, vPadding, vPadding, vPadding);
            vendorBtn.setLayoutParams(layoutParams);
            vendorBtn.setBackgroundColor(Color.TRANSPARENT);
            // CENTER draws the bitmap at its own size, centred, without scaling it to the button.
            vendorBtn.setScaleType(ImageView.ScaleType.CENTER);
            vendorBtn.setAdjustViewBounds(true);
            vendorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same exact "google" test as the single-vendor path. Here, though, OPPO has
                    // no branch of its own and status 401 gets no special handling.
                    if (vendor.getCode().equals("google")) {
                        mNavigation.showLoading();
                        TopupManager.getInstance(mActivity)
                                .topup(mActivity, vendor.getGoodsCode(),
                                        vendor.getCode(),
                                        SharedPreferencesManager
                                                .getInstance(mActivity)
                                                .getLastUserId(), mOrderId,
                                        mServerId, mServerName,
                                        mCharacterLevel, mCharacterId,
                                        mCharacterName, mGoodsId,
                                        mGoodsName, mCustomParameters,
                                        new GoogleWalletTopupListener() {
                                            @Override
                                            public void onTopupComplete(
                                                    int status,
                                                    String errMsg,
                                                    Payment aPayment) {
                                                // Closes the loading indicator for every status, 401
                                                // included, and reports any non-success to the
                                                // listener before deciding on UI.
                                                mNavigation.closeLoading();
                                                if (status != 1 && mListener != null) {
                                                    mListener.onTopupComplete(status, aPayment);
                                                }

                                                boolean showPopup = true;
                                                if (status == 1) {
                                                    final int topup_string = R.string.topup_successful;

                                                    // Close mode tells the listener and shows the alert
                                                    // activity. Unlike the single-vendor path,
                                                    // onTopupComplete_remoteActivity is not set here.
                                                    if (CfgIsdk.f_topup_activity_close) {
                                                        CfgIsdk.LogCfgIsdk("ChooseVendorViewController 2322 generateVendorImageView  "
                                                                + mListener);
                                                        if (mListener != null) {
                                                            mListener.onTopupComplete(1, aPayment);
                                                        }
                                                        onResume_remoteActivity = true;
                                                        AlertActivity.startActivity(
                                                                mActivity, mActivity.getString(topup_string));
                                                        return;
                                                    }

                                                    // Outside close mode the listener is told of the
                                                    // success only from the popup's callback, after
                                                    // dismissView.
                                                    mNavigation
                                                            .showStatusPopup(
                                                                    mActivity
                                                                            .getString(topup_string),
                                                                    new PopupViewListener() {
                                                                        @Override
                                                                        public void onCallback() {
                                                                            mNavigation
                                                                                    .dismissView();
                                                                            if (mListener != null)
                                                                                mListener
                                                                                        .onTopupComplete(
                                                                                                1,
                                                                                                aPayment);
                                                                        }
                                                                    });
                                                } else if (errMsg != null
                                                        && !errMsg.isEmpty()) {

                                                    // showPopup goes false only when the alert activity
                                                    // is started, so the message appears once.
                                                    if (CfgIsdk.f_alert_activity) {
                                                        AlertActivity.startActivity(
                                                                mActivity,
                                                                String.valueOf(errMsg));
                                                        showPopup = false;
                                                    }
                                                    if (showPopup)
                                                        mNavigation.showStatusPopup(
                                                                errMsg, null);
                                                }
                                            }
                                        });
                    } else {
                        // Built at click time, so it uses the setter values current at that
                        // moment.
                        final String url = RequestFactory
                                .getWebPaymentUrl(mActivity, mOrderId,
                                        mServerId, mServerName,
                                        mCharacterLevel, mCharacterId,
                                        mCharacterName, mGoodsId,
                                        mGoodsName, mCustomParameters,
                                        vendor.getId());

                        // Opens the page in WebviewActivity and skips the in-stack web view, like
                        // the single-vendor path.
                        if (CfgIsdk.f_login_activity) {
                            BoilerplateMain webPage = new BoilerplateMain();
                            webPage.url_api = url;
                            WebviewActivity.startActivity(mActivity, webPage);
                            return;
                        }

                        WebViewViewController vc = new WebViewViewController(
                                mActivity);
                        vc.setNavigationController(mNavigation);
                        vc.setUrl(url);
                        vc.init();

                        mNavigation.pushViewController(vc);
                    }
                }
            });
            vendorListLayout.addView(vendorBtn);
        }
        // Run once after all buttons are added, so the frame height is set even when the list is
        // long.
        resize();
    }

    /**
     * Clamps the channel frame to the screen height minus twice fab_margin. With a 600px frame, a
     * 1080px screen and a 16px margin, the limit is 1048 and 600 is kept. On a 500px screen the
     * limit is 468, which replaces 600. The height is written into the frame's existing
     * LayoutParams object.
     */
    private void resize() {
        DisplayMetrics mMetrics = mActivity.getResources().getDisplayMetrics();
        FrameLayout frame_layout = ((FrameLayout) mView.findViewById(R.id.choose_payment_channel_frame));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame_layout.getLayoutParams();
        int vHeight = Math.round(mActivity.getResources().getDimension(
                R.dimen.choose_payment_channel_frame_height));
        int tHeight = mMetrics.heightPixels
                - (Math.round(mActivity.getResources().getDimension(
                R.dimen.fab_margin)) * 2);
        ILog.d(TAG, "vHeight: " + vHeight + ", tHeight: " + tHeight);
        if (vHeight > tHeight) {
            params.height = tHeight;
        } else {
            params.height = vHeight;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A rotation changes heightPixels, so the clamp is worked out again for the new screen
        // height.
        super.onConfigurationChanged(newConfig);
        resize();
    }

}
