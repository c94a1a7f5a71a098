package com.garvitia.android.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.FrameLayout;

import custom.CfgIsdk;

/**
 * One SDK screen. init() builds mView; a NavigationController shows it full screen over the
 * activity and sets mNavigation before onPush() runs.
 */
public abstract class ViewController {
    protected Activity mActivity;
    protected FrameLayout mView;
    protected NavigationController mNavigation;

    public ViewController(Activity activity) {
        mActivity = activity;
    }

    public abstract void init();

    /**
     * Called by the navigator once the view is shown.
     */
    public void onPush() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Back leaves this screen; false when no navigator shows it.
     */
    public boolean onBackPressed() {
        if (mNavigation != null) {
            mNavigation.popViewController();
            return true;
        }
        return false;
    }

    public void setNavigationController(NavigationController navigation) {
        mNavigation = navigation;
    }

    protected void hideKeyboard() {
        CfgIsdk.hideKeyboard(mActivity);
    }
}
