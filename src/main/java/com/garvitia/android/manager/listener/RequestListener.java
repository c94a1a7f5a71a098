package com.garvitia.android.manager.listener;

/**
 * Result of a request that returns no account: 1 on success, -1 with a message on failure.
 */
public interface RequestListener {
    void onRequestComplete(int aCode, String aMessage);
}
