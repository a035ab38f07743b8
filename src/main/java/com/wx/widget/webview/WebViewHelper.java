package com.wx.widget.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Sets up the in-app web views: scripts and DOM storage on, pages fitted to the screen width.
 */
public class WebViewHelper {

    private static final WebViewHelper instance = new WebViewHelper();

    private WebViewHelper() {
    }

    public static WebViewHelper getInstance(Context context) {
        return instance;
    }

    public void setup(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
