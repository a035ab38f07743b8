/*
 * Measures download speed by fetching a test file into a temporary local file, showing latency and
 * speed as they arrive. initWidget uses the views looked up in findView, picks where the file goes
 * and, when a WifiNetwork extra is present, starts the test with a URL chosen by the 5 GHz flag.
 * The download listener shows the connection delay and feeds the dashboard during progress. At the
 * end it either stops the test or passes the final rate to a result screen and finishes. The
 * isTesting flag is shared by the button and the listener, so a test stopped by hand produces no
 * result; the temporary file is deleted at task end and on destroy.
 */
package com.wl.wifilib.module.speedtest;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.su.bs.ui.activity.BaseModuleAdActivity;
import com.wl.wifilib.R;
import com.wl.wifilib.view.DashBoardView;

import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import app.launch.ActivityNavigator;
import app.launch.PermissionHelper;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.liulishuo.okdownload.core.cause.EndCause;
import dl.wifi.WifiNetwork;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Wi-Fi信号状态—速度测试
 */
public class SpeedTestActivity extends BaseModuleAdActivity implements View.OnClickListener {
    private static final String TAG = StringDecryptor.decrypt("");

    private static final String URL_10 = StringDecryptor.decrypt("");
    private static final String URL_100 = StringDecryptor.decrypt("");
    /**
     * Download target, set in initWidget; its name ends in a random number from 0 to 554.
     */
    private File file;
    private DownloadTask task;//下载任务
    private DashBoardView dashBoardView;
    private TextView tvNetDelay;
    private TextView tvSpeed;
    private Button btnSpeed;
    private TextView tvWifiName;
    private String downloadUrl;
    /**
     * True from enqueue until the button stops the test; taskEnd acts only while it is true.
     */
    private boolean isTesting;
    private ValueAnimator delayAnim;
    private ValueAnimator speedAnim;
    private Toolbar toolbar;
    /**
     * Loading frames indexed by animator value; the blank first entry gives an empty frame in each
     * cycle.
     */
    final String[] scoreText = {"     ", StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
    private TextView tvTestState;
    /**
     * Created during construction on the main thread, so its delayed posts run on the UI thread.
     */
    private final Handler handler = new Handler();

    /**
     * Starts at once and repeats every second through values 0 to 4, cycling scoreText in the view
     * until the caller cancels or ends the returned animator.
     */
    private ValueAnimator startLoadAnim(TextView textView) {
        final ValueAnimator valueAnimatord = ValueAnimator.ofInt(0, 4);
        valueAnimatord.setDuration(1000);
        valueAnimatord.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimatord.addUpdateListener(new ScoreAnimListener(this,textView));
        valueAnimatord.start();
        return valueAnimatord;
    }

    private void startSpeedTest(String url) {
        // Captured before enqueue, so the delay reported in connectStart includes queuing and
        // connection setup.
        long startTime = System.currentTimeMillis();
        DownloadTask.Builder builder = new DownloadTask.Builder(url, file.getParentFile());
        builder.setFilename(file.getName());
        // Progress callbacks arrive at most every 30 ms, which sets how often the dashboard moves.
        builder.setMinIntervalMillisCallbackProcess(30);
        // A file already complete at the target is downloaded again instead of being reported done
        // at once.
        builder.setPassIfAlreadyCompleted(false);
        task = builder.build();
        task.enqueue(new DownloadListener4WithSpeed() {
            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull final SpeedCalculator speed) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (dashBoardView != null) {
                            dashBoardView.setSpeed(speed.getBytesPerSecondAndFlush(), speed.speed());
                        }
                    }
                });
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                // Milliseconds from startSpeedTest to the first response: starting at 1000 and
                // connecting at 1180 gives 180.
                final long delay = System.currentTimeMillis() - startTime;

                // The delay animation keeps overwriting tvNetDelay, so it is cancelled before the
                // real value is written one second later.
                handler.postDelayed(new Runnable() {
                    @SuppressLint("")
                    @Override
                    public void run() {
                        if (tvNetDelay != null) {
                            if (delayAnim != null) {
                                delayAnim.cancel();
                            }
                            tvNetDelay.setText(delay + StringDecryptor.decrypt(""));
                            tvTestState.setText(R.string.wf_wifi_sped_testing);
                        }
                    }
                }, 1000);
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull final SpeedCalculator speed) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A test stopped from the button has already cleared isTesting, so its
                        // cancelled task ends here without effect.
                        if (isTesting) {
                            if (cause != EndCause.COMPLETED) {
                                // a failed download has no speed to show: the test stops, as the button stops it
                                onClick(btnSpeed);
                                return;
                            }
                            if (tvSpeed != null) {
                                if (speedAnim != null) {
                                    speedAnim.end();
                                }
                                tvSpeed.setText(speed.speed());

                                Bundle bundle = new Bundle();
                                // The final rate in bytes per second goes to the result screen;
                                // this screen then finishes with a fade.
                                bundle.putLong(StringDecryptor.decrypt(""),speed.getBytesPerSecondAndFlush());
                                ActivityNavigator.startNativeDoneWithExtras(SpeedTestActivity.this, bundle, StringDecryptor.decrypt(""));
                                SpeedTestActivity.this.finish();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        }
                    }
                });
                // Runs for every end cause and outside the UI-thread block, so the temporary file
                // is removed even when nothing is shown.
                if (file != null) {
                    file.delete();
                }
            }

            // The remaining callbacks are required by the listener type and have nothing to do
            // here.
            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int contentLength, @NonNull Map<String, List<String>> requestHeaderFields) {
            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long increaseBytes, @NonNull SpeedCalculator speed) {
            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull final com.liulishuo.okdownload.core.breakpoint.BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {

            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, final int blockIndex, final com.liulishuo.okdownload.core.breakpoint.BlockInfo info, @NonNull final SpeedCalculator speed) {
            }

            @Override
            public void taskStart(@NonNull DownloadTask task) {
            }
        });
        isTesting = true;
    }

    @Override
    protected void findView() {
        dashBoardView = findViewById(R.id.dash_board_view);
        tvNetDelay = findViewById(R.id.tv_net_delay);
        tvSpeed = findViewById(R.id.tv_download_speed);
        btnSpeed = findViewById(R.id.btn_speed);
        tvWifiName = findViewById(R.id.txt_wifi_name);
        toolbar = findViewById(R.id.toolbar);
        tvTestState = findViewById(R.id.txt_test_state);
        btnSpeed.setOnClickListener(this);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.wf_activity_speed_test;
    }

    @Override
    protected void initWidget() {
        Intent intent = getIntent();
        // Without this extra no test starts on its own; the button then falls back to URL_10.
        WifiNetwork wifiNetwork = (WifiNetwork) intent.getSerializableExtra(StringDecryptor.decrypt(""));
        String filename = StringDecryptor.decrypt("") + new Random().nextInt(555);

        // With the first permission group granted, the file sits in the external storage root;
        // otherwise it uses the cache directory below.
        if (PermissionHelper.hasPermissions(this, PermissionHelper.firstPermissionGroup)) {
            file = new File(Environment.getExternalStorageDirectory(), filename);
        } else {
            //应用专属外部缓存目录
            file = new File(AppProxy.getContext().getExternalCacheDir(), filename);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both values show the loading animation until connectStart and taskEnd replace it.
        delayAnim = startLoadAnim(tvNetDelay);
        speedAnim = startLoadAnim(tvSpeed);
        if (wifiNetwork != null) {
            loadInterstitialAd();
            String ssid = wifiNetwork.getCleanSsid();
            boolean b = wifiNetwork.is5GHz();
            // 5 GHz networks use URL_100, all others URL_10.
            downloadUrl = b ? URL_100 : URL_10;
            startSpeedTest(downloadUrl);
            tvWifiName.setText(ssid);
        }

    }

    @SuppressLint("")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_speed) {
            // Stopping clears isTesting before cancelling the task so taskEnd ignores the
            // cancelled download, then resets the texts and sets the dashboard to zero.
            if (isTesting) {
                isTesting = false;
                btnSpeed.setText(StringDecryptor.decrypt(""));
                tvSpeed.setText(StringDecryptor.decrypt(""));
                tvNetDelay.setText(StringDecryptor.decrypt(""));
                delayAnim.cancel();
                speedAnim.cancel();
                task.cancel();
                dashBoardView.setSpeed(0, StringDecryptor.decrypt(""));
            } else {
                // Starting restarts both animations and enqueues a fresh task, which sets
                // isTesting again.
                delayAnim.start();
                speedAnim.start();
                startSpeedTest(downloadUrl == null ? URL_10 : downloadUrl);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animators exist once initWidget has run, but task stays null when no network extra
        // was given.
        delayAnim.cancel();
        speedAnim.cancel();
        if (task != null) {
            task.cancel();
        }
        if (file != null) {
            file.delete();
        }
    }

}
