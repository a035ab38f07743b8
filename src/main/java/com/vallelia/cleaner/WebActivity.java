/*
 * Shows a web page in a DWebview, using a URL taken from the launching intent. initData stores the
 * url and toggles the hide view, and initWidget reads that url to choose the toolbar title and
 * load the page, so initData has to run first. Views come from the layout returned by
 * getLayoutResID and are filled in by WebActivity_ViewBinding. Links stay inside the same view,
 * and the progress bar hides once loading reaches 100. Two helpers open an outside chat app: one
 * through a URI built from a key, the other through a package launch intent after copying an id to
 * the clipboard.
 */
package com.vallelia.cleaner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.su.bs.ui.activity.BaseActivity;
import com.wx.widget.webview.DWebview;
import com.wx.widget.webview.WebViewHelper;

import dl.config.AppConfigHolder;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    private String url;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.web_view)
    DWebview webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.v_hide)
    View hideView;



    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The extra's key comes from StringDecryptor; url is null when the launching intent lacks
        // that extra.
        url = intent.getStringExtra(StringDecryptor.decrypt(""));
        // The hide view is visible only when the page is the configured feedback URL and gone for
        // every other page.
        if (TextUtils.equals(url, AppConfigHolder.INSTANCE.getConfig().getCommon().feedbackUrl)) {
          hideView.setVisibility(View.VISIBLE);
        } else {
            hideView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initWidget() {
        fitStatusBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each branch compares url against a StringDecryptor constant, so the toolbar keeps its
        // default title when neither matches. Calling equals on the constant does not throw when
        // url is null.
        if (StringDecryptor.decrypt("").equals(url)) {
            toolbar.setTitle(R.string.about_privacy_protection);
        } else if (StringDecryptor.decrypt("").equals(url)) {
            toolbar.setTitle(R.string.about_user_protocol);
        }

        //重写WebViewClient, 以使每次点击链接都不会单独启动一个系统内置的浏览器访问页面
        WebViewHelper.getInstance(getApplicationContext()).setup(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // webView is a bound field that unbind sets to null, hence the check before
                // reusing it for the clicked link.
                if (webView != null) {
                    webView.loadUrl(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is never shown again, so after the first page reaches 100 it stays
                // hidden for later links. The isFinishing check leaves it untouched while the
                // activity closes.
                if (!isFinishing() && newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_web;
    }


    /**
     * 加入qq群
     *
     * @param key 群key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQQGroup(@NonNull String key) {
        Intent intent = new Intent();
        // The key is appended to a URI prefix from StringDecryptor. If no app handles the intent,
        // startActivity throws, and the catch shows a toast and returns false.
        intent.setData(Uri.parse(StringDecryptor.decrypt("") + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(this, getString(R.string.feedback_join_qq_toast), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public boolean startWeChatAndClip(@NonNull String wechat) {
        try {
            // The id is copied as both the label and the text of a plain clip, and the toast is
            // shown, before the app is launched by a package name from StringDecryptor. Any
            // exception along the way is swallowed and gives false, but the clip and toast remain
            // even if the launch fails.
            ClipboardManager cmb = (ClipboardManager) getSystemService(StringDecryptor.decrypt(""));
            cmb.setPrimaryClip(ClipData.newPlainText(wechat, wechat));
            Toast.makeText(this, getString(R.string.feedback_join_weixin_toast), Toast.LENGTH_SHORT).show();
            Intent intent = getPackageManager().getLaunchIntentForPackage(StringDecryptor.decrypt(""));
            startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
