package com.garvitia.android.manager.listener;

import com.garvitia.android.model.Account;

/**
 * Result of a login-type request: 1 with the account, or -1 with a message.
 */
public interface LoginListener {
    void onLoginComplete(int aStatus, String aMessage, Account aAccount);
}
