/*
 * Wraps the system WifiManager for turning Wi-Fi on, finding, adding, removing and enabling saved
 * network configurations, and checking internet reachability. Saved-network lookups go through
 * findConfiguration, which returns null without the decoded permission. In that case forgetNetwork
 * does nothing and isConnectedTo returns false. connect and connectOpen disable the current
 * network, build a fresh configuration (removing any saved one with the same SSID), add it and
 * enable it. checkInternet answers from NetworkCapabilities on API 23+ and from a background
 * PingTask below that.
 */
package app.wifi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

import java.util.Iterator;
import java.util.List;

public class WifiHelper {
    private WifiManager wifiManager;
    /**
     * Shared instance created lazily by getInstance. The public constructor can still create
     * separate instances.
     */
    private static WifiHelper instance;

    public WifiHelper(Context context) {
        // Uses the application context, so a helper held in the static field doesn't keep an
        // Activity alive.
        this.wifiManager = (WifiManager)context.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
    }

    /**
     * Only the context passed by the call that creates the instance is used. Later context
     * arguments are ignored.
     */
    public static WifiHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiHelper.class) {
                if (instance == null) {
                    instance = new WifiHelper(context);
                }
            }
        }

        return instance;
    }

    public void enableWifi() {
        // Skips the call if Wi-Fi is already on or no WifiManager was obtained.
        if (wifiManager != null && !this.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }

    }

    public WifiConfiguration findConfiguration(String ssid) {
        // Without the permission it returns null, and callers treat that the same as no matching
        // network.
        if (ContextCompat.checkSelfPermission(AppProxy.getContext(),
                StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        List<WifiConfiguration> cfgList = wifiManager.getConfiguredNetworks();
        if (cfgList != null && cfgList.size() != 0) {
            Iterator<WifiConfiguration> iterator = cfgList.iterator();

            while(iterator.hasNext()) {
                WifiConfiguration cfg = iterator.next();
                // Saved SSIDs carry the same decoded prefix and suffix that buildConfiguration
                // adds, so the bare ssid is wrapped before comparing. The first match wins.
                if (TextUtils.equals(cfg.SSID, StringDecryptor.decrypt("") + ssid + StringDecryptor.decrypt(""))) {
                    return cfg;
                }
            }
        }

        return null;
    }

    public void forgetNetwork(String ssid) {
        WifiConfiguration cfg = findConfiguration(ssid);
        if (cfg != null) {
            wifiManager.removeNetwork(cfg.networkId);
        }

    }

    public boolean isConnectedTo(String ssid) {
        WifiConfiguration cfg = findConfiguration(ssid);
        // Checks the saved configuration's status flag rather than the live connection. Returns
        // false when there is no match or no permission.
        return cfg != null && cfg.status == WifiConfiguration.Status.ENABLED;
    }

    public boolean isWifiEnabled() {
        return this.wifiManager != null && this.wifiManager.isWifiEnabled();
    }

    public boolean connect(String ssid, String pwd) {
        // disableReason holds the id of the current connection, which is disabled before the new
        // network is added.
        int disableReason = this.wifiManager.getConnectionInfo().getNetworkId();
        this.wifiManager.disableNetwork(disableReason);
        // addNetwork returns -1 on failure, and the caller receives whatever enableNetwork returns
        // for that id.
        int id = this.wifiManager.addNetwork(this.buildConfiguration(ssid, pwd, true));
        return this.wifiManager.enableNetwork(id, true);
    }

    public boolean connectOpen(String ssid) {
        int disableReason = this.wifiManager.getConnectionInfo().getNetworkId();
        this.wifiManager.disableNetwork(disableReason);
        int id = this.wifiManager.addNetwork(this.buildConfiguration(ssid, "", false));
        return this.wifiManager.enableNetwork(id, true);
    }

    public void enableNetwork(int networkID) {
        this.wifiManager.enableNetwork(networkID, true);
    }

    /**
     * Starts from cleared cipher and protocol sets, so only the bits set below apply. It also
     * removes any saved network with the same SSID, so addNetwork doesn't leave two entries for
     * one name.
     */
    private WifiConfiguration buildConfiguration(String ssid, String pwd, boolean isWpa) {
        WifiConfiguration cfg = new WifiConfiguration();
        cfg.allowedAuthAlgorithms.clear();
        cfg.allowedGroupCiphers.clear();
        cfg.allowedKeyManagement.clear();
        cfg.allowedPairwiseCiphers.clear();
        cfg.allowedProtocols.clear();
        cfg.SSID = StringDecryptor.decrypt("") + ssid + StringDecryptor.decrypt("");
        WifiConfiguration tempConfig = this.findConfiguration(ssid);
        if (tempConfig != null) {
            this.wifiManager.removeNetwork(tempConfig.networkId);
        }

        // The WPA branch allows both TKIP and CCMP ciphers, so the configuration fits either. The
        // open branch sets only key management NONE.
        if (isWpa) {
            cfg.preSharedKey = StringDecryptor.decrypt("") + pwd + StringDecryptor.decrypt("");
            cfg.hiddenSSID = true;
            cfg.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            cfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            cfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            cfg.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            cfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            cfg.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            cfg.status = WifiConfiguration.Status.ENABLED;
        } else {
            cfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        return cfg;
    }

    /**
     * With Wi-Fi off it returns without ever calling the callback. On API 23+ the callback runs
     * synchronously, and is skipped when the active network has no capabilities. Below API 23 the
     * result arrives later through a Handler bound to the calling thread's Looper, so the caller's
     * thread must have one.
     */
    public void checkInternet(final NetworkCallback callback) {
        if (!isWifiEnabled()) {
            return ;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager)AppProxy.getContext().getSystemService(StringDecryptor.decrypt(""));
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities
                    (connectivityManager.getActiveNetwork());
            if (callback != null && networkCapabilities != null) {
                // VALIDATED means the system confirmed the network reaches the internet, not
                // merely that it is connected.
                callback.onResult(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
            }
        } else {
            Handler mainHandler = new Handler();
            Thread pingThread = new Thread(new PingTask(this, mainHandler, callback));
            pingThread.start();
        }

    }

    public interface NetworkCallback {
        void onResult(boolean hasInternet);
    }
}
