/*
 * Sets two CfgIsdk flags when the process starts, then initializes the Garvitia SDK with this
 * application as its context.
 */
package com.galrodex.thirdPlatform;

import android.app.Application;

import com.garvitia.android.Garvitia;

import custom.CfgIsdk;

public class ApplicationClass extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CfgIsdk.f_no_kochava = true;
        CfgIsdk.f_show_logx = true;
        Garvitia.InitAdjustSdk(this);
    }
}
