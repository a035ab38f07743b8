/*
 * Turns the Wi-Fi results the system already holds into a deduplicated, signal-sorted list of
 * networks, plus a separate entry for the network the device is currently joined to, and publishes
 * the result. scanWifi checks two runtime permissions and whether Wi-Fi is on. It then writes a
 * ListState into the caller's LiveData and notifies the ScanCallback. Error code 11 marks missing
 * permissions and 12 marks Wi-Fi switched off. No new scan is started here; getScanResults only
 * returns the latest cached results.
 */
package com.wl.wifilib.module.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.tencent.bugly.crashreport.CrashReport;

import app.state.ListState;
import app.wifi.PermissionNames;
import app.wifi.WifiHelper;
import dl.wifi.WifiNetwork;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WifiRepository {
    /**
     * On success, onScanned receives the same ListState object that scanWifi has just posted to
     * the LiveData.
     */
    public interface ScanCallback {
        void onScanned(ListState<List<WifiNetwork>, WifiNetwork> result);
        void onFailed(String msg);
    }
    private final Context context;
    /**
     * Source of the permission names that getRequiredPermissions returns.
     */
    private final PermissionNames wifiHelper;

    public WifiRepository(Context context) {
        this.context = context;
        this.wifiHelper = new PermissionNames();
    }


    /**
     * Copies the array into a new ArrayList, so callers such as the view model's filtering loop
     * can remove entries without touching the underlying array.
     */
    public List<String> getRequiredPermissions() {
        return new ArrayList<>(Arrays.asList(wifiHelper.permissions()));
    }

    /**
     * Runs synchronously and calls LiveData.setValue, so it must be called on the main thread. Any
     * exception while reading Wi-Fi data is reported to Bugly and swallowed, which leaves the
     * LiveData at its previous value and the callback uncalled.
     */
    @SuppressLint("MissingPermission")
    public void scanWifi(MutableLiveData<ListState<List<WifiNetwork>, WifiNetwork>> resource,
                         final ScanCallback callback) {
        if (ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            if (!WifiHelper.getInstance(AppProxy.getApp()).isWifiEnabled()) {
                // With Wi-Fi off, an empty error list with code 12 is published before the failure
                // is reported.
                resource.setValue(ListState.error(new ArrayList<>(), 12));
                callback.onFailed(StringDecryptor.decrypt(""));
            } else {
                try {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));

                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    WifiInfo info = wifiManager.getConnectionInfo();
                    WifiNetwork connectedNetwork = null;

                    // Any supplicant state other than DISCONNECTED counts as joined, so a network
                    // that is still associating or authenticating also becomes the connected
                    // entry.
                    if (info != null && info.getSupplicantState() != SupplicantState.DISCONNECTED) {
                        // 主动接入的wifi
                        connectedNetwork = new WifiNetwork();
                        connectedNetwork.setSsid(info.getSSID());
                        connectedNetwork.setRssi(info.getRssi());
                        connectedNetwork.setBssid(Formatter.formatIpAddress(info.getIpAddress()));
                        connectedNetwork.setSpeed(info.getLinkSpeed());
                        connectedNetwork.setFrequency(info.getFrequency());
                    }

                    List<WifiNetwork> items = new ArrayList<>();
                    for (ScanResult scanResult : scanResults) {
                        // Results with an empty SSID are skipped.
                        if (TextUtils.isEmpty(scanResult.SSID)) {
                            continue;
                        }
                        // Several access points can share one SSID, and only the first one in scan
                        // order is kept. Its level is therefore the one shown, which is not
                        // necessarily the strongest.
                        if (containsSsid(items, scanResult)) {
                            continue;
                        }
                        // The scan entry that matches the joined network only lends its
                        // capabilities to connectedNetwork and is left out of items, so the joined
                        // network is not listed twice.
                        if (info != null && TextUtils.equals(scanResult.SSID, info.getSSID().replace(StringDecryptor.decrypt(""), ""))) {
                            if (connectedNetwork != null) {
                                connectedNetwork.setCapabilities(scanResult.capabilities);
                            }
                        } else {
                            WifiNetwork network = new WifiNetwork();
                            network.setSsid(scanResult.SSID);
                            network.setRssi(scanResult.level);
                            network.setCapabilities(scanResult.capabilities);
                            network.setFrequency(scanResult.frequency);
                            items.add(network);
                        }
                    }

                    // Sorts by 5-bucket signal level, strongest first. For example, -50 dBm (level
                    // 4) comes before -80 dBm (level 1). Entries in the same bucket compare equal
                    // and keep their scan order, because Collections.sort is stable.
                    Collections.sort(items, new Comparator<WifiNetwork>() {
                        @Override
                        public int compare(WifiNetwork wifiNetwork, WifiNetwork t1) {
                            return WifiManager.calculateSignalLevel(t1.getRssi(), 5) -
                                    WifiManager.calculateSignalLevel(wifiNetwork.getRssi(), 5);
                        }
                    });

                    // The connected network may be null when nothing is joined.
                    ListState<List<WifiNetwork>, WifiNetwork> stateT = ListState.success(items, connectedNetwork);
                    resource.setValue(stateT);
                    if (callback != null) {
                        callback.onScanned(stateT);
                    }
                } catch (Exception e) {
                    CrashReport.postCatchedException(new Throwable(StringDecryptor.decrypt("") + e.getMessage()));
                }
            }
        } else {
            // When either permission is missing, the failure is reported first and error code 11
            // is published afterwards; 11 is the same code the view model uses for permission
            // refusal.
            callback.onFailed(StringDecryptor.decrypt(""));
            resource.setValue(ListState.error(new ArrayList<>(), 11));
        }
    }

    /**
     * Linear search over the entries already kept, matching each one's getCleanSsid against the
     * raw scan SSID. An empty list returns false.
     */
    private boolean containsSsid(List<WifiNetwork> wifiInfoList, ScanResult scanResult) {
        if (wifiInfoList.size() > 0) {
            for (WifiNetwork wifiNetwork : wifiInfoList) {
                if (TextUtils.equals(wifiNetwork.getCleanSsid(), scanResult.SSID)) {
                    return true;
                }
            }
        }

        return false;
    }

}
