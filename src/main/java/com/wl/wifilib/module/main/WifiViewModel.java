/*
 * Drives the Wi-Fi list screen. It decides whether to request permissions, show an explanation
 * dialog or publish a permission error, and then asks WifiRepository to fill wifiResource. init
 * must run first, because it creates the repository and stores the fragment that later calls
 * dereference. updateWifi picks a path from stored preference flags, the channel policy and
 * whether ReportScheduler is in use. refreshWifi filters out permissions already handled, requests
 * the rest, and scans once location access is present. After a scan reports a result or failure, a
 * broadcast receiver is registered so that Wi-Fi changes trigger silent updates until onDestroy
 * unregisters it.
 */
package com.wl.wifilib.module.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.common.util.CleanPolicy;
import com.app.common.util.DateUtils;
import com.app.common.util.ProcessUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.analytics.AppAnalytics;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.wl.wifilib.base.BaseWifiFragment;

import app.dialog.ClickListener;
import app.dialog.PermissionDialog;
import app.launch.PermissionHelper;
import app.reporting.ReportScheduler;
import app.state.ListState;
import app.wifi.WifiHelper;
import dl.prefs.PrefsHelper;
import dl.wifi.WifiNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiViewModel extends ViewModel {
    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * Preference key whose presence marks that updateWifi has already taken its first-visit path.
     */
    public static final String MMKV_FIRST_WIFI_MAIN_SHOWN = StringDecryptor.decrypt("");


    private BaseWifiFragment fragment;
    private WifiRepository wifiRepository;

    private PermissionDialog dialog;

    private ConnectCallback connectCallback;
    /**
     * Time in milliseconds, recorded when the dialog's agree button finds location access granted.
     */
    private long lastStoragePermTime = 0;
    /**
     * Acts only in the main process. One action shows a toast when the Wi-Fi state extra reports
     * WIFI_STATE_DISABLED. A second action is ignored. Every other registered action calls
     * updateWifi(false), which refreshes without ever showing the permission dialog.
     */
    private final BroadcastReceiver wifiChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ProcessUtils.isMainProcess(context)) {
                String action = intent.getAction();
                if (StringDecryptor.decrypt("").equals(action)) {
                    // Defaulting to WIFI_STATE_UNKNOWN means a missing extra never counts as
                    // disabled.
                    int state = intent.getIntExtra(StringDecryptor.decrypt(""), WifiManager.WIFI_STATE_UNKNOWN);
                    if (state == WifiManager.WIFI_STATE_DISABLED) {
                        Toast.makeText(AppProxy.getApp(), StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                    }
                } else if (StringDecryptor.decrypt("").equals(action)) {
                } else {
                    updateWifi(false);
                }
            }
        }
    };
    /**
     * Both scan outcomes register the change receiver, so broadcasts are listened for only after a
     * scan has reported, or after openWifi.
     */
    private final WifiRepository.ScanCallback onSearchListener = new WifiRepository.ScanCallback() {
        @Override
        public void onScanned(ListState<List<WifiNetwork>, WifiNetwork> result) {
            registerReceiver();
        }

        @Override
        public void onFailed(String msg) {
            registerReceiver();
        }
    };
    /**
     * Guards registerReceiver against registering the same receiver twice.
     */
    boolean isRegister = false;

    private final MutableLiveData<ListState<List<WifiNetwork>, WifiNetwork>> wifiResource = new MutableLiveData<>();
    private final IntentFilter wifiChangeFilter = new IntentFilter();
    /**
     * Six actions go into the filter, and wifiChangedReceiver tells them apart by action string.
     */
    public WifiViewModel() {
        wifiChangeFilter.addAction(StringDecryptor.decrypt(""));
        wifiChangeFilter.addAction(StringDecryptor.decrypt(""));
        wifiChangeFilter.addAction(StringDecryptor.decrypt(""));
        wifiChangeFilter.addAction(StringDecryptor.decrypt(""));
        wifiChangeFilter.addAction(StringDecryptor.decrypt(""));
        wifiChangeFilter.addAction(StringDecryptor.decrypt(""));
    }

    /**
     * Walks backwards so that removing index i never shifts entries still to be visited; for
     * example, with [A, B, C] and A granted, the list ends as [B, C]. An entry is dropped when it
     * is already granted. It is also dropped when it equals one specific permission, a stored date
     * string equals today's formatted date and ReportScheduler is not in use. Finally, it is
     * dropped when it is one of two other permissions, storageInInterval holds and the channel
     * policy allows it.
     */
    private List<String> getPermissionList(Context context) {
        List<String> list = wifiRepository.getRequiredPermissions();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (ContextCompat.checkSelfPermission(context, list.get(i)) == PackageManager.PERMISSION_GRANTED) {
                list.remove(i);
            } else {
                if (TextUtils.equals(StringDecryptor.decrypt(""), list.get(i)) && PrefsHelper.contains(StringDecryptor.decrypt(""))
                        && TextUtils.equals(DateUtils.formatDate(System.currentTimeMillis()), PrefsHelper.getString(StringDecryptor.decrypt(""))) && !ReportScheduler.getInstance().isUsing()) {
                    list.remove(i);
                } else if ((TextUtils.equals(StringDecryptor.decrypt(""), list.get(i))
                        || TextUtils.equals(StringDecryptor.decrypt(""), list.get(i)))
                        && storageInInterval() && CleanPolicy.isAllowedChannel()) {
                    list.remove(i);
                }
            }
        }
        return list;
    }

    private boolean hasLocationPerms() {
        return ContextCompat.checkSelfPermission(AppProxy.getApp(), StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AppProxy.getApp(), StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasStoragePerms() {
        return ContextCompat.checkSelfPermission(AppProxy.getApp(), StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AppProxy.getApp(), StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Refusing either of these two permissions sets a flag and publishes error 11 in the request
     * result.
     */
    private boolean isPivotalPermission(String perm) {
        return perm.equals(StringDecryptor.decrypt("")) || perm.equals(StringDecryptor.decrypt(""));
    }


    /**
     * Registers on the application context, so the receiver is not tied to the fragment's
     * activity.
     */
    private void registerReceiver() {
        if (isRegister) {
            return;
        }
        AppProxy.getApp().registerReceiver(wifiChangedReceiver, wifiChangeFilter);
        isRegister = true;
    }

    /**
     * Sends three booleans to analytics: whether each of PermissionHelper's two permission groups
     * is granted, and whether a specific pair of permissions is granted.
     */
    private void reyunReport() {
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put(StringDecryptor.decrypt(""),
                PermissionHelper.hasPermissions(AppProxy.getApp(),PermissionHelper.firstPermissionGroup));
        paramsMap.put(StringDecryptor.decrypt(""),
                PermissionHelper.hasPermissions(AppProxy.getApp(),PermissionHelper.secondPermissionGroup));
        paramsMap.put(StringDecryptor.decrypt(""), PermissionHelper.hasPermissions(AppProxy.getApp(), new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")}));
        AppAnalytics.getInstance().reyunKeyEvent1(paramsMap);
    }

    /**
     * Replaces any visible dialog with a new one bound to the fragment's activity, but shows it
     * only while location access is missing. Disagree still refreshes, which may request
     * permissions again. Agree refreshes only if access has been granted in the meantime;
     * otherwise it publishes error 11.
     */
    private void showPermDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new PermissionDialog(fragment.getActivity());
        dialog.setDisagreeListener(new ClickListener() {
            @Override
            public void onClick(View view) {
                refreshWifi();
            }
        });
        dialog.setAgreeListener(new ClickListener() {
            @Override
            public void onClick(View view) {
                if (hasLocationPerms()) {
                    lastStoragePermTime = System.currentTimeMillis();
                    refreshWifi();
                } else {
                    wifiResource.setValue(ListState.error(new ArrayList<>(), 11));
                }
            }
        });
        if (!hasLocationPerms()) {
            dialog.setType(1);
            dialog.show();
        }
    }

    /**
     * True as soon as the preference key exists, whatever its stored value.
     */
    private boolean storageInInterval() {
        return PrefsHelper.contains(StringDecryptor.decrypt(""))
                ;
    }

    public MutableLiveData<ListState<List<WifiNetwork>, WifiNetwork>> getWifiResource() {
        return wifiResource;
    }

    /**
     * The repository is created only on the first call and keeps that fragment's activity as its
     * Context; later calls only swap the fragment. The closing call is the silent variant, so no
     * dialog appears on entry.
     */
    public void init(BaseWifiFragment fragment) {
        if (wifiRepository == null) {
            wifiRepository = new WifiRepository(fragment.getActivity());
        }
        this.fragment = fragment;
        updateWifi(false);
    }

    /**
     * unregisterReceiver throws when the receiver was never registered, and that exception is
     * ignored here.
     */
    public void onDestroy() {
        try {
            AppProxy.getApp().unregisterReceiver(wifiChangedReceiver);
        } catch (Exception ignored) {}
    }

    /**
     * Registers the receiver before enabling Wi-Fi, so the resulting state broadcasts reach
     * updateWifi.
     */
    public void openWifi() {
        registerReceiver();
        WifiHelper.getInstance(AppProxy.getApp()).enableWifi();
    }

    /**
     * Publishes a loading state first so observers can show progress. On API 23 and later, only
     * the permissions that getPermissionList leaves are requested. The scan runs at once if none
     * remain, or runs in the result callback only when location access ended up granted. Below API
     * 23, permissions are granted at install, so the scan runs directly.
     */
    public void refreshWifi() {
        wifiResource.setValue(ListState.loading(new ArrayList<>(), null));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permList = getPermissionList(fragment.getActivity());
            if (permList.size() != 0) {
                fragment.requestPermissions(permList.toArray(new String[0]), 0, (requestCode, permissions, grantResults) -> {
                    reyunReport();
                    // Bounding by both array lengths keeps index i valid for each array. Each
                    // refusal stores a preference flag. Pivotal refusals also publish error 11,
                    // one specific permission also stores today's formatted date, and two others
                    // set a further flag.
                    for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                        if (isPivotalPermission(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            PrefsHelper.putBoolean(StringDecryptor.decrypt(""), true);
                            wifiResource.setValue(ListState.error(new ArrayList<>(), 11));
                        } else if (TextUtils.equals(permissions[i], StringDecryptor.decrypt(""))
                                && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            PrefsHelper.putBoolean(StringDecryptor.decrypt(""), true);
                            PrefsHelper.putStringValue(StringDecryptor.decrypt(""), DateUtils.formatDate(System.currentTimeMillis()));
                        } else if ((TextUtils.equals(permissions[i], StringDecryptor.decrypt(""))
                                || TextUtils.equals(permissions[i], StringDecryptor.decrypt("")))
                                && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            PrefsHelper.putBoolean(StringDecryptor.decrypt(""), true);
                        }
                    }
                    // Without location access no scan runs, and the last state set above stays
                    // published.
                    if (hasLocationPerms()) {
                        wifiRepository.scanWifi(wifiResource, onSearchListener);
                    }
                });
            } else {
                wifiRepository.scanWifi(wifiResource, onSearchListener);
            }
        } else {
            wifiRepository.scanWifi(wifiResource, onSearchListener);
        }
    }

    public void setConnectCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    public void setWifiState(NetworkInfo.DetailedState state) {
        WifiManager wifiManager = (WifiManager) AppProxy.getApp().getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
        WifiInfo info = wifiManager.getConnectionInfo();
        if (state != NetworkInfo.DetailedState.AUTHENTICATING && state != NetworkInfo.DetailedState.BLOCKED
                && state != NetworkInfo.DetailedState.CONNECTED && state != NetworkInfo.DetailedState.CONNECTING
                && state != NetworkInfo.DetailedState.DISCONNECTED && state != NetworkInfo.DetailedState.DISCONNECTING
                && state != NetworkInfo.DetailedState.FAILED && state != NetworkInfo.DetailedState.IDLE
                && state != NetworkInfo.DetailedState.OBTAINING_IPADDR && state != NetworkInfo.DetailedState.SCANNING) {
            NetworkInfo.DetailedState suspended = NetworkInfo.DetailedState.SUSPENDED;
        }
    }

    public void connectWifi(WifiNetwork network, String shareId) {
    }


    /**
     * UI entry point; unlike the receiver and init paths, it may show the permission dialog.
     */
    public void updateWifi() {
        updateWifi(true);
    }

    /**
     * On a first visit, or when the channel is not allowed, the screen is marked as shown and
     * refreshWifi runs straight away, possibly prompting for permissions. Otherwise, if
     * ReportScheduler is in use, refreshWifi also runs directly.
     */
    public void updateWifi(boolean showDialog) {
        if (!PrefsHelper.contains(MMKV_FIRST_WIFI_MAIN_SHOWN) || !CleanPolicy.isAllowedChannel()) {
            PrefsHelper.putBoolean(MMKV_FIRST_WIFI_MAIN_SHOWN, true);
            refreshWifi();
        } else {
            if (ReportScheduler.getInstance().isUsing()) {
                refreshWifi();
            } else {
                if (fragment.getActivity() != null) {
                    // If a particular preference flag exists and location access is missing, the
                    // user either sees the explanation dialog (showDialog true) or gets error 11
                    // without a prompt. In every other case refreshWifi runs.
                    if (PrefsHelper.contains(StringDecryptor.decrypt("")) && !hasLocationPerms()) {
                        if (showDialog) {
                            showPermDialog();
                        } else {
                            wifiResource.setValue(ListState.error(new ArrayList<>(), 11));
                        }
                    } else {
                        refreshWifi();
                    }
                } else {
                    refreshWifi();
                }
            }
        }
    }

    public interface ConnectCallback {}
}
