/*
 * Shows an app-upgrade screen driven by the Bugly Beta API. onCreate appends each field of
 * Beta.getUpgradeInfo() to the label text already set in the layout, and wires the start and
 * cancel buttons to Beta's download calls. The start button's text follows the download task
 * status through updateBtn, which is called at three points: once on creation with the strategy
 * task, after each start click, and from a download listener registered in onCreate and removed in
 * onDestroy. The back key is swallowed, so the user leaves through the buttons, or the screen
 * closes itself when no upgrade info exists.
 */
package com.vallelia.cleaner;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.common.util.FormatUtil;
import com.app.common.util.TimeFormatter;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

public class UpgradeActivity extends AppCompatActivity {

    private Button start, cancel;
    private TextView title, version, size, time, content;

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish, so every exit, including the ones from the button listeners,
        // uses the fade transition.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public <T extends View> T getView(int id) {
        // Unchecked cast to whatever type the caller assigns to, so a mismatched view type fails
        // with ClassCastException at the call site.
        return (T) findViewById(id);
    }

    @SuppressLint("")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upgrade);

        title = getView(R.id.title);
        version = getView(R.id.version);
        size = getView(R.id.size);
        time = getView(R.id.time);
        content = getView(R.id.content);
        cancel = getView(R.id.cancel);
        start = getView(R.id.start);

        // updateBtn returns early on a null task, so this runs even when Beta has no strategy task
        // yet.
        updateBtn(Beta.getStrategyTask());

        // With no upgrade info the screen closes before any label, button listener or download
        // listener is set up.
        if (Beta.getUpgradeInfo() == null){
            finish();
            return;
        }

        // Each label keeps its layout text as a prefix and gets the value appended to it.
        title.setText(title.getText().toString() + Beta.getUpgradeInfo().title);
        version.setText(version.getText().toString() + Beta.getUpgradeInfo().versionName);
        size.setText(size.getText().toString() + FormatUtil.formatSize(AppProxy.getContext(), Beta.getUpgradeInfo().fileSize));
        time.setText(time.getText().toString() + TimeFormatter.format(Beta.getUpgradeInfo().publishTime, StringDecryptor.decrypt("")));
        content.setText(Beta.getUpgradeInfo().newFeature);

        start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DownloadTask task = Beta.startDownload();
                if (task != null) {

                    updateBtn(task);
                    // Closes the screen right away when the task returned by startDownload already
                    // has status 2.
                    if (task.getStatus() == 2) {
                        UpgradeActivity.this.finish();
                    }
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Beta.cancelDownload();

                // An upgradeType of 2 ends the whole process with System.exit instead of closing
                // only this screen.
                if (Beta.getUpgradeInfo().upgradeType == 2){
                    System.exit(0);
                }else {
                    UpgradeActivity.this.finish();
                }
            }
        });

        // Every progress, completion and failure event refreshes the button text from the reported
        // task.
        Beta.registerDownloadListener(new DownloadListener() {

            @Override
            public void onReceive(DownloadTask task) {
                updateBtn(task);
            }

            @Override
            public void onCompleted(DownloadTask task) {
                updateBtn(task);
            }

            @Override
            public void onFailed(DownloadTask task, int code, String message) {
                updateBtn(task);
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in onCreate, so later download events no longer reach
        // this screen's views.
        Beta.unregisterDownloadListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Maps the task status to one of four button texts. Statuses 0, 4 and 5 share one text, any
     * unlisted status leaves the text unchanged, and a null task is ignored.
     */
    public void updateBtn(DownloadTask task) {

        if (task == null) {
            return;
        }

        switch (task.getStatus()) {

            case 0:
            case 4:
            case 5:
                start.setText(StringDecryptor.decrypt(""));
                break;
            case 1:
                start.setText(StringDecryptor.decrypt(""));
                break;
            case 2:
                start.setText(StringDecryptor.decrypt(""));
                break;
            case 3:
                start.setText(StringDecryptor.decrypt(""));
                break;
        }
    }
}
