/*
 * Loads the url from setUrl into a WebView with JavaScript on, inside a full-screen view inflated
 * from the layout, and wires the close button. setUrl must run before init, because init reads
 * mUrl only once. Closing goes to the host activity through InterfaceExit_ when it is set, and
 * otherwise back through the navigator.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.garvitia.android.R;

import custom.InterfaceExit;

/**
 * Shows one web page full screen; links stay inside the page view.
 */
public class WebViewViewController extends ViewController {
    /**
     * When set, closing goes through the host activity instead of the navigator.
     */
    public InterfaceExit InterfaceExit_;
    private String mUrl;

    public WebViewViewController(Activity activity) {
        super(activity);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public void init() {
        mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(R.layout.webview_layout, null);

        WebView webView = (WebView) mView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, followed links load inside this WebView instead of being
        // handed to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mUrl);

        mView.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InterfaceExit_ != null) {
                    InterfaceExit_.onExitActivity();
                } else {
                    mNavigation.popViewController();
                }
            }
        });
    }
}
