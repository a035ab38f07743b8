package com.wx.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the in-app web pages (WebActivity); {@link WebViewHelper#setup} sets it up.
 */
public class DWebview extends WebView {

    public DWebview(Context context) {
        super(context);
    }

    public DWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
