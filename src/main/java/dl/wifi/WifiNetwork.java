/*
 * Serializable holder for one scanned WLAN network's fields, filled in through setters. Helpers
 * turn its capabilities, RSSI, link speed and frequency into labels and flags. All label text
 * comes from StringDecryptor at call time. ssid must be set before getCleanSsid is called, since
 * that method dereferences it.
 */
package dl.wifi;

import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;

import java.io.Serializable;

/**
 * Represents a WLAN network
 *
 */
public class WifiNetwork implements Serializable {

    private String ssid, bssid, capabilities;
    private int rssi;
    /**
     * -1 marks an unknown speed, for which getSpeedLabel returns an empty string.
     */
    private int speed = -1;
    private int frequency;

    public boolean isEncrypted() {
        // True when capabilities contains either of two decrypted markers; null capabilities gives
        // false.
        return (capabilities != null && (capabilities.contains(StringDecryptor.decrypt("")) || capabilities.contains(StringDecryptor.decrypt(""))));
    }

    public String getSpeedLabel() {
        if (speed != -1) {
            return speed + " " + StringDecryptor.decrypt("");
        } else {
            return "";
        }
    }

    /**
     * Returns the SSID of the WLAN network
     *
     * @return String name of the network
     */
    public String getCleanSsid() {
        // Removes every occurrence of a decrypted substring from ssid.
        return ssid.replace(StringDecryptor.decrypt(""), "");
    }

    /**
     * Returns the BSSID of the router.
     *
     * @return BSSID eg 00:11:22:33:44:55
     */
    public String getBssid() {
        return bssid;
    }

    /**
     * Signal strength of network
     *
     * @return rssi
     */
    public int getRssi() {
        return rssi;
    }

    /**
     * Returns the textual representation of the rssi (signal strength)
     *
     * @return String describing (in words) the rssi.
     */
    public String getSignalLabel() {
        // With 5 levels rssi maps to 0 through 4; level 4 and level 3 each get their own label, 2
        // gets its own, and 0 or 1 share the last label.
        int currentLevel = WifiManager.calculateSignalLevel(rssi, 5);
        if (currentLevel >= 4) {
            return StringDecryptor.decrypt("");
        } else if (currentLevel == 3) {
            return StringDecryptor.decrypt("");
        } else if (currentLevel == 2) {
            return StringDecryptor.decrypt("");
        } else {
            return StringDecryptor.decrypt("");
        }
    }


    public boolean is5GHz() {
        // Open interval, so 4900 and 5900 themselves are not counted; e.g. 5180 is 5 GHz and 2412
        // is not.
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * Returns the encryption used by the WLAN network
     */
    public String getSecurityType() {
        if (capabilities == null){
            return StringDecryptor.decrypt("");
        }
        // The first marker pair sets a base label. The second pair either sets its own label or
        // appends to the base. If neither matched, a fallback label is used, and null capabilities
        // already returned a separate label above.
        String EncryptionString = null;
        if (capabilities.contains(StringDecryptor.decrypt("")) || capabilities.contains(StringDecryptor.decrypt(""))){
            EncryptionString = StringDecryptor.decrypt("");
        }
        if (capabilities.contains(StringDecryptor.decrypt("")) || capabilities.contains(StringDecryptor.decrypt(""))) {
            if (TextUtils.isEmpty(EncryptionString)) {
                EncryptionString = StringDecryptor.decrypt("");
            } else {
                EncryptionString += StringDecryptor.decrypt("");
            }
        }

        if (TextUtils.isEmpty(EncryptionString)) {
            EncryptionString = StringDecryptor.decrypt("");
        }

        return EncryptionString;
    }


    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
