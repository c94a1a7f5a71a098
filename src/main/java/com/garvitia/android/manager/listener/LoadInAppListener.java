/*
 * Receives a gem package load: a status, an error message and the package list.
 */
package com.garvitia.android.manager.listener;

import com.garvitia.android.model.InApp;

import java.util.List;

public interface LoadInAppListener {
    void onLoadInAppComplete(int aStatus, String aErrorMessage, List<InApp> aInAppList);
}
