/*
 * Shows the details of one Wi-Fi network passed in the launching intent and runs a connection
 * attempt to it. initData fills the labels, registers a broadcast receiver, then calls
 * connectWifi. connectWifi either re-enables a saved network, joins an open one, or asks for a
 * password through a reusable dialog. While the shared isConnecting flag is true, the receiver and
 * a 6-second check posted by connectUIShow decide the outcome. On success a done screen opens
 * after 500 ms and the activity finishes; on failure the animations stop, the network is forgotten
 * and the password dialog reopens.
 */
package com.wl.wifilib.module.wifidetail;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.app.common.util.ProcessUtils;
import com.app.common.util.StatusBarUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.su.bs.ui.activity.BaseModuleAdActivity;
import com.wl.wifilib.R;
import com.wl.wifilib.view.WifiSignalView;

import app.wifi.WifiHelper;
import app.wifi.dialog.PasswordDialog;
import app.launch.ActivityNavigator;
import dl.event.EventTracker;
import dl.wifi.WifiNetwork;

/**
 * Screen for one network. The layout is bound in findView, and the data, receiver and first
 * connection attempt are set up in initData; both methods are called by the base class.
 */
public class WifiDetailActivity extends BaseModuleAdActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView tvWifiName;
    private TextView tvSignal;
    private TextView tvEncryption;
    private RelativeLayout rlSpeedWrapper;
    private TextView tvWifiMaxSpeed;
    private RelativeLayout rlWifiIpWrapper;
    private TextView tvWifiIp;
    private Button btnConnection;
    private Button btnDelete;
    private WifiSignalView wifiSignalView;
    private RelativeLayout rlConnectWrapper;
    private TextView tvConnectName;
    private TextView tvState;
    private ImageView ivRing;

    /**
     * Endless ring spin, rebuilt on each connectUIShow call; cancelled on failure and in
     * onDestroy.
     */
    private ObjectAnimator rotation;
    /**
     * Network read from the intent extras in initData; nearly every method below reads its cleaned
     * SSID.
     */
    private WifiNetwork wifiBean;

    /**
     * Saved system configuration for this SSID, or null if none. It is looked up again on each
     * connectWifi call.
     */
    private WifiConfiguration configuration;
    /**
     * Created once by showPwdDialog and reused, so its listeners persist across retries.
     */
    private PasswordDialog dialog;

    /**
     * Holds only the 6-second connection check. Clearing it cancels that check, but not the 500 ms
     * navigation in connectSuccess, which uses its own Handler.
     */
    private final Handler handler = new Handler();

    /**
     * True only while an attempt is pending; the receiver and the link button both check it.
     */
    private boolean isConnecting;
    /**
     * Sent with tracking events. In this class it is only ever assigned false.
     */
    private boolean newInput;
    /**
     * Becomes true after the first failure and is appended to each later tracking event.
     */
    private boolean retry;

    /**
     * Handles three kinds of broadcast, each matched by comparing the action with a looked-up
     * string. A wifi-state change, a supplicant error code, and a network-state change carrying a
     * NetworkInfo.
     */
    private final BroadcastReceiver wifiChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts reaching any process other than the main one are ignored.
            if (!ProcessUtils.isMainProcess(context)) {
                return;
            }
            String action = intent.getAction();
            if (StringDecryptor.decrypt("").equals(action)) {
                // If the wifi state is anything but enabled, including an unknown value when the
                // extra is missing, a message is shown and the connecting flag is cleared.
                int wifiState = intent.getIntExtra(
                        StringDecryptor.decrypt(""), WifiManager.WIFI_STATE_UNKNOWN);
                if (wifiState != WifiManager.WIFI_STATE_ENABLED) {
                    Toast.makeText(AppProxy.getContext(), StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                    isConnecting(false);
                }
            }
            else if (StringDecryptor.decrypt("").equals(action)) {
                // 123 is a default meaning the error extra is absent. Any other value during an
                // attempt counts as failure. For example, ERROR_AUTHENTICATING gives the
                // wrong-password message, and other codes give a generic one.
                int i = intent.getIntExtra(StringDecryptor.decrypt(""), 123);
                if (i != 123) {
                    if (isConnecting) {
                        if (i == WifiManager.ERROR_AUTHENTICATING) {
                            Toast.makeText(AppProxy.getContext(), StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                            tvState.setText(StringDecryptor.decrypt(""));
                        } else {
                            Toast.makeText(AppProxy.getContext(), StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                            tvState.setText(StringDecryptor.decrypt(""));
                        }
                        // connectFailed reopens the password dialog. The forget button is then
                        // shown and the saved network removed, so the next attempt starts clean.
                        connectFailed();
                        btnDelete.setVisibility(View.VISIBLE);
                        WifiHelper.getInstance(WifiDetailActivity.this).forgetNetwork(wifiBean.getCleanSsid());
                        isConnecting(false);
                    }
                }
            }
            else if (StringDecryptor.decrypt("").equals(intent.getAction())) {
                // The current connection info is read first, so the SSID check below uses the live
                // connection, not the broadcast.
                WifiInfo wifiInfo = ((WifiManager) context.getApplicationContext().getSystemService(StringDecryptor.decrypt(""))).getConnectionInfo();
                // 连接的网络状态
                NetworkInfo.DetailedState detailedState = ((NetworkInfo) intent
                        .getParcelableExtra(StringDecryptor.decrypt(""))).getDetailedState();
                // Only CONNECTED leads to any action; AUTHENTICATING and BLOCKED fall through.
                if (detailedState == NetworkInfo.DetailedState.AUTHENTICATING) {
                } else if (detailedState == NetworkInfo.DetailedState.BLOCKED) {
                } else if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
                    if (wifiBean != null) {
                        if (isConnecting) {
                            // 最新的网络为用户点击的网络情况下作连接成功的处理
                            if (TextUtils.equals(wifiInfo.getSSID().replace(StringDecryptor.decrypt(""), ""), wifiBean.getCleanSsid())) {
                                connectSuccess();
                                isConnecting(false);
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void findView() {
        initView();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.wf_activity_wifi_detail;
    }

    @Override
    @SuppressLint("")
    protected void initData() {
        // Labels are filled only if the extra is present.
        wifiBean = (WifiNetwork) getIntent().getSerializableExtra(StringDecryptor.decrypt(""));
        if (wifiBean != null) {
            tvWifiName.setText(wifiBean.getCleanSsid());
            tvConnectName.setText(wifiBean.getCleanSsid());
            tvEncryption.setText(wifiBean.getSecurityType());
            tvSignal.setText(wifiBean.getSignalLabel());
            // A non-empty BSSID shows the address row and hides the connect button.
            if (!TextUtils.isEmpty(wifiBean.getBssid())) {
                rlWifiIpWrapper.setVisibility(View.VISIBLE);
                tvWifiIp.setText(wifiBean.getBssid());
                btnConnection.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(wifiBean.getSpeedLabel())) {
                rlSpeedWrapper.setVisibility(View.VISIBLE);
                tvWifiMaxSpeed.setText(wifiBean.getSpeedLabel());
            }
            // A saved configuration is what makes the forget button visible.
            configuration = WifiHelper.getInstance(this).findConfiguration(wifiBean.getCleanSsid());
            if (configuration != null) {
                btnDelete.setVisibility(View.VISIBLE);
            }
        }

        // Four actions are registered. The receiver is registered before connectWifi so broadcasts
        // caused by that attempt are caught.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        registerReceiver(wifiChangedReceiver, intentFilter);

        connectWifi();

        // After the first attempt, if this SSID is saved and already connected, both tracking
        // flags are reset to false.
        if (configuration != null && WifiHelper.getInstance(this).isConnectedTo(wifiBean.getCleanSsid())) {
            newInput = false;
            retry = false;
        }
    }

    private void initView() {
        toolbar = findViewById(R.id
                .toolbar);
        tvWifiName = findViewById(R.id.tv_wifi_name);
        tvSignal = findViewById(R.id.tv_signal);
        tvEncryption = findViewById(R.id.tv_encryption);
        rlSpeedWrapper = findViewById(R.id.rl_speed_wrapper);
        tvWifiMaxSpeed = findViewById(R.id.tv_wifi_max_speed);
        rlWifiIpWrapper = findViewById(R.id.rl_wifi_ip_wrapper);
        tvWifiIp = findViewById(R.id.tv_wifi_ip);
        btnConnection = findViewById(R.id.btn_link);
        btnDelete = findViewById(R.id.btn_forget);
        wifiSignalView = findViewById(R.id.wifi_signal);
        rlConnectWrapper = findViewById(R.id.rl_connect_wrapper);
        tvConnectName = findViewById(R.id.tv_connect_wifi_name);
        tvState = findViewById(R.id.tv_connect_state);
        ivRing = findViewById(R.id.iv_ring);

        btnDelete.setOnClickListener(this);
        btnConnection.setOnClickListener(this);
        // Back navigation simply finishes; onDestroy does the cleanup.
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    /**
     * Picks one of three paths. Saved and connected re-enables the network. An open network
     * (security type equal to a fixed string) connects without a password. Anything else shows the
     * password dialog. The first two set isConnecting only after connectUIShow.
     */
    private void connectWifi() {
        //载入插页广告
        loadInterstitialAd();
        //判断当前登录的WIFI是已经存在，已经存在不用进入密码页面
        configuration = WifiHelper.getInstance(this).findConfiguration(wifiBean.getCleanSsid());
        if (configuration != null && WifiHelper.getInstance(this).isConnectedTo(wifiBean.getCleanSsid())) {
            WifiHelper.getInstance(this).enableNetwork(configuration.networkId);
            connectUIShow();
            isConnecting(true);
        } else {
            // Before the dialog appears, the toolbar and status bar are set back to dark-on-white
            // and the connecting overlay is hidden.
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.black));
            toolbar.setNavigationIcon(R.drawable.back_black);
            rlConnectWrapper.setVisibility(View.GONE);
            //重置黑色
            StatusBarUtils.setStatusBarColor2(this, Color.WHITE, 0);
            StatusBarUtils.setDarkStatusBar(this);
            if (StringDecryptor.decrypt("").equals(wifiBean.getSecurityType())) {
                WifiHelper.getInstance(this).connectOpen(wifiBean.getCleanSsid());
                connectUIShow();
                isConnecting(true);
            } else {
                showPwdDialog();
            }
        }
    }

    /**
     * 连接成功
     */
    private void connectSuccess() {
        //连接日志
        EventTracker.track(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + retry,
                StringDecryptor.decrypt("") + newInput
        );
        // The pending 6-second check is cleared so it cannot report failure after success.
        tvState.setText(StringDecryptor.decrypt(""));
        handler.removeCallbacksAndMessages(null);
        // The done screen receives the SSID and opens 500 ms later, then this activity finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle extras = new Bundle();
                extras.putString(StringDecryptor.decrypt(""), wifiBean.getCleanSsid());
                ActivityNavigator.startNativeDoneWithExtras(WifiDetailActivity.this, extras, StringDecryptor.decrypt(""));
                finish();
            }
        }, 500);
    }

    /**
     * 连接失败
     */
    private void connectFailed() {
        // retry is set first so the failure event already records true.
        retry = true;
        handler.removeCallbacksAndMessages(null);
        if (rotation != null) {
            rotation.cancel();
        }
        // 连接失败日志
        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + retry);
        wifiSignalView.stopAnimation();
        wifiSignalView.setWifiColor(Color.GRAY);
        // showPwdDialog creates the dialog if it is missing, so the dialog is non-null for the two
        // calls that follow.
        showPwdDialog();
        dialog.setCanceledOnTouchOutside(false);
        // From this point, cancelling the dialog closes the screen instead of only dismissing it.
        dialog.setOnCancelListener(new PasswordDialog.CancelListener() {
            @Override
            public void onClick(View v) {
                finish();
                // 返回日志
                EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + retry,
                        StringDecryptor.decrypt("")
                );
            }
        });
    }

    /**
     * 页面展示连接 UI
     */
    private void connectUIShow() {
        // Switches the page to its connecting look and starts the signal and ring animations.
        tvState.setText(StringDecryptor.decrypt(""));
        wifiSignalView.setWifiColor(Color.WHITE);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_appbar_back);
        StatusBarUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
        rlConnectWrapper.setVisibility(View.VISIBLE);
        wifiSignalView.startAnimation();
        // One full turn every 400 ms, repeated without end, which is 900 degrees per second at a
        // steady speed.
        rotation = ObjectAnimator.ofFloat(ivRing, View.ROTATION, 0f, 360f);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setRepeatMode(ObjectAnimator.RESTART);
        rotation.setDuration(400);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.start();
        // Timeout: 6000 ms later, if the screen is open and still connecting, a null connection or
        // a different SSID counts as failure and the network is forgotten.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (isConnecting) {
                        WifiInfo connectionInfo = ((WifiManager) AppProxy.getContext().getApplicationContext()
                                .getSystemService(StringDecryptor.decrypt(""))).getConnectionInfo();
                        if (connectionInfo == null || !TextUtils.equals(connectionInfo.getSSID().replace(StringDecryptor.decrypt(""), ""), wifiBean.getCleanSsid())) {
                            connectFailed();
                            tvState.setText(StringDecryptor.decrypt(""));
                            isConnecting(false);
                            WifiHelper.getInstance(WifiDetailActivity.this).forgetNetwork(wifiBean.getCleanSsid());
                        }
                    }
                }
            }
        }, 6000);
    }

    /**
     * Keeps the flag and the button label in step; use this method rather than setting the field
     * directly.
     */
    private void isConnecting(boolean state) {
        isConnecting = state;
        if (state) {
            btnConnection.setText(StringDecryptor.decrypt(""));
        } else {
            btnConnection.setText(StringDecryptor.decrypt(""));
        }
    }

    /**
     * The confirm listener is attached only when the dialog is first built. Each call shows the
     * dialog, sets the network name and logs a show event.
     */
    private void showPwdDialog() {
        if (dialog == null) {
            dialog = new PasswordDialog(this);
            dialog.setOnConfirmListener(new PasswordDialog.ConfirmListener() {
                @Override
                public void onConfirm(View v, String pwd) {
                    EventTracker.track(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + retry,
                            StringDecryptor.decrypt(""));
                    // The flag is set before connect is called, so broadcasts caused by that call
                    // are handled.
                    isConnecting(true);
                    boolean connect = WifiHelper.getInstance(WifiDetailActivity.this).connect(wifiBean.getCleanSsid(), pwd);
                    // If connect returns false, the flag is reverted and the dialog stays open for
                    // another try.
                    if (!connect) {
                        Toast.makeText(getApplicationContext(), StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                        isConnecting(false);
                        return;
                    }

                    connectUIShow();

                    dialog.dismiss();
                }
            });
        }
        dialog.show();
        dialog.setWifiName(wifiBean.getCleanSsid());
        EventTracker.track(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + retry);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_link) {
            // While an attempt is pending, pressing the button only shows a message.
            if (isConnecting) {
                Toast.makeText(this, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                return;
            }
            connectWifi();
        } else if (v.getId() == R.id.btn_forget) {
            // Forgets by SSID; the forget button stays visible afterwards.
            WifiHelper.getInstance(this).forgetNetwork(wifiBean.getCleanSsid());
            Toast.makeText(AppProxy.getContext(), StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending timeout so it cannot touch views after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // unregisterReceiver throws if the receiver is not registered, and any exception here is
        // ignored. If it throws, the rotation cancel below is skipped.
        try {
            unregisterReceiver(wifiChangedReceiver);
            if (rotation != null) {
                rotation.cancel();
            }
        } catch (Exception e) {
        }
    }


}
