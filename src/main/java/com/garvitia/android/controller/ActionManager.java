package com.garvitia.android.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;

import custom.CfgIsdk;

/**
 * The floating button inside the game's activity. A tap opens the user menu. Its place comes from
 * the server config (prefs floating_x / floating_y, in pixels), kept on screen.
 */
public class ActionManager {
    private Activity mActivity;
    private Button mButton;

    public void init(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        if (mButton != null) {
            return;
        }
        int size = Math.round(mActivity.getResources().getDimension(R.dimen.action_button_size));
        mButton = new Button(mActivity);
        mButton.setText(R.string.label_menu);
        mButton.setTextColor(mActivity.getResources().getColor(R.color.garvitia_text));
        mButton.setBackgroundResource(R.drawable.garvitia_button);
        // The theme's button padding leaves too little of the 56dp for the label to fit on one line
        mButton.setPadding(0, 0, 0, 0);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Garvitia.doUserSetting(mActivity);
            }
        });
        mActivity.addContentView(mButton, new FrameLayout.LayoutParams(size, size));
        place();
    }

    private void place() {
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mButton.getLayoutParams();
        params.leftMargin = position(CfgIsdk.strk_floating_x, metrics.widthPixels - params.width);
        params.topMargin = position(CfgIsdk.strk_floating_y, metrics.heightPixels - params.height);
        mButton.setLayoutParams(params);
    }

    private int position(String key, int max) {
        int value = 0;
        try {
            value = Integer.parseInt(CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.get_id, key));
        } catch (NumberFormatException e) {
        }
        return Math.max(0, Math.min(value, max));
    }

    public void onDestroy() {
        if (mButton != null) {
            ((ViewGroup) mButton.getParent()).removeView(mButton);
            mButton = null;
        }
    }

    /**
     * The button has no state of its own for Back to close.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mButton != null) {
            place();
        }
    }
}
