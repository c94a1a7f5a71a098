package com.garvitia.android.controller.listener;

import com.garvitia.android.model.Account;

/**
 * Result of a login, bind, profile or logout flow: 1 on success. The account may be null.
 */
public interface AuthenticationListener {
    void onAuthenticated(int aResultCode, Account aAccount);
}
