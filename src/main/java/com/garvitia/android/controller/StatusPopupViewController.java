/*
 * Shows a generic status popup with a message set before init and a close button that asks
 * navigation to close it. The stored callback is only kept for other code to read through
 * getCallback. Like the bind popup, it picks a landscape or portrait layout once in init and
 * limits the frame height to the screen in resize, both after inflation and on configuration
 * changes.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvitia.android.R;
import com.garvitia.android.controller.listener.PopupViewListener;

import custom.AlertActivity;

public class StatusPopupViewController extends ViewController {
    private final String TAG = "Indo.SPVC";
    /**
     * Not called here; other code reads it through getCallback, for example when the popup closes.
     */
    private PopupViewListener mCallback;
    private String mPopupMessage;

    public StatusPopupViewController(Activity activity) {
        super(activity);
    }

    /**
     * Must be set before init, which copies it into popup_text once.
     */
    public void setPopupMessage(String popupMessage) {
        mPopupMessage = popupMessage;
    }

    public void setCallback(PopupViewListener callback) {
        mCallback = callback;
    }

    public PopupViewListener getCallback() {
        return mCallback;
    }

    @Override
    public void init() {

        int layout = R.layout.popup_layout;

        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layout = R.layout.popup_layoutp;
        }

        mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(layout, null);

        TextView popupText = (TextView) mView.findViewById(R.id.popup_text);
        popupText.setText(mPopupMessage);

        ImageButton xButton = (ImageButton) mView.findViewById(R.id.x_button);
        xButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If closing throws, the user is asked to restart the app instead of the exception
                // escaping the click handler.
                try {
                    mNavigation.closeStatusPopup();
                } catch (Exception e) {
                    if (mActivity != null) {
                        AlertActivity.startActivity(mActivity, "Please restart your application");
                    }
                }
            }
        });

        // An empty listener keeps taps on the background from reaching views behind the popup.
        mView.findViewById(R.id.backgroundPopup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        resize();
    }

    /**
     * Uses the same clamp as the bind popup: the preferred height, limited to the screen height
     * minus a margin at top and bottom.
     */
    private void resize() {
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();

        FrameLayout frame = (FrameLayout) mView.findViewById(R.id.popup_frame);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getLayoutParams();

        int preferredFrameMargin = Math.round(mActivity.getResources().getDimension(R.dimen.fab_margin));
        int vHeight = Math.round(mActivity.getResources().getDimension(R.dimen.popup_preferred_frame_height));
        int tHeight = metrics.heightPixels - preferredFrameMargin * (2);


        if (vHeight > tHeight) {
            params.height = tHeight;
        } else {
            params.height = vHeight;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        resize();
    }
}
