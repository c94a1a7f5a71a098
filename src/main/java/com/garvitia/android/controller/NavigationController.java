/*
 * Renders a stack of ViewControllers in one container laid over the activity's content, in three
 * full-screen layers. The container is added lazily by attach on the first push, popup or loading
 * overlay, and removed by dismissView, which also clears all state and unregisters from Garvitia.
 * At most one status popup and one bind popup exist at a time, and showing one replaces the last.
 * Back goes to the bind popup, then the status popup, then the loading overlay, then the top
 * screen.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.listener.PopupViewListener;

import java.util.ArrayList;

import custom.InterfaceExit;

/**
 * A stack of view controllers shown full screen over the activity's content, with a loading
 * overlay and the status popups on top of them. Closing the last screen closes the navigator.
 */
public class NavigationController {
    /**
     * When set, closing the navigator also finishes the host activity.
     */
    public boolean is_activity_mode = false;

    private Activity mActivity;
    /**
     * The top of the stack is the last element. Only the top screen gets Back, while configuration
     * changes and activity results go to every entry.
     */
    private ArrayList<ViewController> mStack = new ArrayList<>();
    // Layers, bottom to top: screens, loading, popups
    private FrameLayout mContainer;
    private FrameLayout mPages;
    private FrameLayout mLoading;
    private FrameLayout mPopups;
    private StatusPopupViewController mStatusPopup;
    private StatusPopupBindViewController mStatusPopupBind;

    /**
     * Children added later are drawn above earlier ones, so the order of addView here sets the
     * layering.
     */
    public NavigationController(Activity activity) {
        mActivity = activity;
        mContainer = new FrameLayout(activity);
        mPages = new FrameLayout(activity);
        mContainer.addView(mPages, fullScreen());

        mLoading = new FrameLayout(activity);
        mLoading.setBackgroundResource(R.color.garvitia_dim);
        // Eats taps while loading
        mLoading.setClickable(true);
        mLoading.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLoading.setVisibility(View.GONE);
        mContainer.addView(mLoading, fullScreen());

        mPopups = new FrameLayout(activity);
        mContainer.addView(mPopups, fullScreen());
    }

    private static FrameLayout.LayoutParams fullScreen() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void attach() {
        // The parent is null before the first attach and after dismissView, so repeated shows add
        // the container only once.
        if (mContainer.getParent() == null) {
            mActivity.addContentView(mContainer, fullScreen());
        }
    }

    public void pushViewController(ViewController controller) {
        controller.setNavigationController(this);
        mStack.add(controller);
        // A controller without a view stays on the stack but adds no page.
        if (controller.mView != null) {
            mPages.addView(controller.mView, fullScreen());
        }
        attach();
        // Runs after attach, so onPush finds the view already in the window.
        controller.onPush();
    }

    /**
     * Removes the top screen; when none is left the navigator closes.
     */
    public void popViewController() {
        if (!mStack.isEmpty()) {
            ViewController controller = mStack.remove(mStack.size() - 1);
            if (controller.mView != null) {
                mPages.removeView(controller.mView);
            }
        }
        // Checked even when nothing was popped, so popping an empty navigator still dismisses it.
        if (mStack.isEmpty()) {
            dismissView();
        }
    }

    /**
     * Closes every screen, popup and the loading overlay, takes the navigator off Garvitia's list
     * and finishes the host activity when it is one of the SDK's own.
     */
    public void dismissView() {
        mStack.clear();
        mPages.removeAllViews();
        mPopups.removeAllViews();
        mStatusPopup = null;
        mStatusPopupBind = null;
        mLoading.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) mContainer.getParent();
        if (parent != null) {
            parent.removeView(mContainer);
        }
        Garvitia.getInstance(mActivity).removeNavigationController(this);
        // Finishing also happens when the host implements InterfaceExit, even with
        // is_activity_mode unset.
        if (is_activity_mode || mActivity instanceof InterfaceExit) {
            mActivity.finish();
        }
    }

    public void showLoading() {
        attach();
        // The clickable overlay blocks taps to the pages below until closeLoading. It leaves the
        // stack unchanged.
        mLoading.setVisibility(View.VISIBLE);
    }

    public void closeLoading() {
        mLoading.setVisibility(View.GONE);
    }

    public void showStatusPopup(String message, PopupViewListener callback) {
        // The replaced popup's view is removed without running its callback.
        if (mStatusPopup != null) {
            mPopups.removeView(mStatusPopup.mView);
        }
        mStatusPopup = new StatusPopupViewController(mActivity);
        mStatusPopup.setPopupMessage(message);
        mStatusPopup.setCallback(callback);
        showPopup(mStatusPopup);
    }

    public void closeStatusPopup() {
        StatusPopupViewController popup = mStatusPopup;
        // Cleared before closing, so a callback that shows a new status popup keeps it, and Back
        // cannot close the same popup twice.
        mStatusPopup = null;
        if (popup != null) {
            closePopup(popup, popup.getCallback());
        }
    }

    public void showStatusPopupBind(String message, PopupViewListener callback) {
        if (mStatusPopupBind != null) {
            mPopups.removeView(mStatusPopupBind.mView);
        }
        mStatusPopupBind = new StatusPopupBindViewController(mActivity);
        mStatusPopupBind.setPopupMessage(message);
        mStatusPopupBind.setCallback(callback);
        showPopup(mStatusPopupBind);
    }

    public void closeStatusPopupBind() {
        StatusPopupBindViewController popup = mStatusPopupBind;
        mStatusPopupBind = null;
        if (popup != null) {
            closePopup(popup, popup.getCallback());
        }
    }

    private void showPopup(ViewController popup) {
        popup.setNavigationController(this);
        // init runs before mView is read and added here.
        popup.init();
        mPopups.addView(popup.mView, fullScreen());
        attach();
    }

    /**
     * The popup goes first, as callbacks may pop or dismiss; a navigator left with nothing to show
     * closes.
     */
    private void closePopup(ViewController popup, PopupViewListener callback) {
        mPopups.removeView(popup.mView);
        if (callback != null) {
            callback.onCallback();
        }
        // The parent check stops a second dismissView when the callback has already dismissed.
        // Example: with no screens pushed and only a status popup shown, closing it dismisses the
        // navigator, and in activity mode also finishes the activity.
        if (mStack.isEmpty() && mPopups.getChildCount() == 0 && mContainer.getParent() != null) {
            dismissView();
        }
    }

    /**
     * @return true when the navigator used the key
     */
    public boolean onBackPressed() {
        if (mStatusPopupBind != null) {
            closeStatusPopupBind();
            return true;
        }
        if (mStatusPopup != null) {
            closeStatusPopup();
            return true;
        }
        // Back while loading only hides the overlay.
        if (mLoading.getVisibility() == View.VISIBLE) {
            closeLoading();
            return true;
        }
        if (!mStack.isEmpty()) {
            // A false result from the top screen lets the host activity handle Back.
            return mStack.get(mStack.size() - 1).onBackPressed();
        }
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Every stacked screen is told, not only the visible one, so hidden screens can lay
        // themselves out again before they are uncovered.
        for (ViewController controller : mStack) {
            controller.onConfigurationChanged(newConfig);
        }
        if (mStatusPopup != null) {
            mStatusPopup.onConfigurationChanged(newConfig);
        }
        if (mStatusPopupBind != null) {
            mStatusPopupBind.onConfigurationChanged(newConfig);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Popups are not given activity results.
        for (ViewController controller : mStack) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }
}
