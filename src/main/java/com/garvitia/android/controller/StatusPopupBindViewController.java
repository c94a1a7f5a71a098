/*
 * Shows a bind-account warning popup whose text comes from setPopupMessage, so that setter must be
 * called before init copies the text into the view. The close and "bind later" buttons both
 * dismiss it through closeStatusPopupBind, and "bind now" calls bindAccount on the Garvitia
 * instance. resize limits the frame height to the screen, both after inflation and on
 * configuration changes.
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

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.listener.PopupViewListener;

public class StatusPopupBindViewController extends ViewController {
    private final String TAG = "Indo.SPVC";
    /**
     * Stored for other code to read through getCallback; nothing in this class calls it.
     */
    private PopupViewListener mCallback;
    private String mPopupMessage;

    public StatusPopupBindViewController(Activity activity) {
        super(activity);
    }

    /**
     * Read only in init, so a call after init doesn't change the text already shown.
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

        int layout = R.layout.popup_bind_warning_layout;

        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layout = R.layout.popup_bind_warning_layoutp;
        }

        mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(layout, null);

        TextView popupText = (TextView) mView.findViewById(R.id.popup_text);
        popupText.setText(mPopupMessage);

        ImageButton xButton = (ImageButton) mView.findViewById(R.id.x_button);
        xButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNavigation.closeStatusPopupBind();
            }
        });

        // Does the same as the close button: neither one binds, and both dismiss the popup.
        ImageButton bindLaterButton = (ImageButton) mView.findViewById(R.id.bind_later_button);
        bindLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNavigation.closeStatusPopupBind();
            }
        });

        ImageButton okButton = (ImageButton) mView.findViewById(R.id.bind_now_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Garvitia.getInstance(mActivity).bindAccount(mActivity);
            }
        });

        // An empty listener makes the background consume taps, so views behind the popup don't
        // receive them.
        mView.findViewById(R.id.backgroundPopupBind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        resize();
    }

    /**
     * Height is the smaller of the preferred popup height and the screen height minus twice the
     * margin; for example, 720 px with a 16 px margin allows at most 688.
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
