/*
 * Receives the outcome of a login check: a result code, a message and an account.
 */
package com.garvitia.android.manager.listener;

import com.garvitia.android.model.Account;

public interface CheckLoginListener {
    void onCheckLoginComplete(int aResult, String aMessage, Account aAccount);
}
