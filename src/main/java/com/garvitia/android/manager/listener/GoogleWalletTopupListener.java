package com.garvitia.android.manager.listener;

import com.garvitia.android.model.Payment;

/**
 * Result of a Google Play top-up: 1 when consumed, 401 when the consume failed, -2 when the user
 * cancelled, -1 with a message on other failures.
 */
public interface GoogleWalletTopupListener {
    void onTopupComplete(int aStatus, String aErrorMessage, Payment aPayment);
}
