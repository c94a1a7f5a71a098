package com.garvitia.android.controller.listener;

import com.garvitia.android.model.Payment;

/**
 * Result of the top-up screen: 1 on success.
 */
public interface TopupListener {
    void onTopupComplete(int aResultCode, Payment aPayment);
}
