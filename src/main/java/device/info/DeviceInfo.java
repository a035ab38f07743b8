package device.info;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class DeviceInfo {
    public static String imei = "";
    public static String androidId = "";
    public static String macAddress = "";
    public static String meid = "";
    public static String simSerial = "";
    public static String subscriberId = "";
    public static boolean imeiChecked = false;
    public static boolean imeiFailed = false;
    public static String[] imeis = new String[]{"", ""};

    public static boolean subscriberIdFailed = false;
    public static boolean simSerialFailed = false;
    public static boolean androidIdFailed = false;

    public static boolean meidFailed = false;

    public static boolean isCharging(Context context) {
        boolean is = false;
        if (context == null) {
            return false;
        }

        if (!PermissionGuard.getInstance(context).isAllowed(512)) {
            return false;
        }
        Intent batteryIntent = getBatteryIntent(context);
        if (batteryIntent == null) return is;
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        is =  status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        return is;
    }

    // 1 = USB, 2 = AC, 3 = wireless, 0 = unplugged, -1 = unknown
    public static int chargePlugType(Context context) {
        if (context == null) {
            return -1;
        }

        if (!PermissionGuard.getInstance(context).isAllowed(512)) {
            return -1;
        }

        int type = -1;
        Intent batteryIntent = getBatteryIntent(context);
        if (batteryIntent != null) {
            int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                type = 1;
            } else if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                type = 2;
            } else if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                type = 3;
            } else if (plugged == 0) {
                type = 0;
            }
        }
        return type;
    }

    // Unknown stream ids fall back to the voice call stream
    public static int toAudioStream(int streamId) {
        switch (streamId) {
            case AudioManager.STREAM_VOICE_CALL:
                return AudioManager.STREAM_VOICE_CALL;

            case AudioManager.STREAM_SYSTEM:
                return AudioManager.STREAM_SYSTEM;

            case AudioManager.STREAM_RING:
                return AudioManager.STREAM_RING;

            case AudioManager.STREAM_MUSIC:
                return AudioManager.STREAM_MUSIC;

            case AudioManager.STREAM_ALARM:
                return AudioManager.STREAM_ALARM;

            case AudioManager.STREAM_NOTIFICATION:
                return AudioManager.STREAM_NOTIFICATION;

            default:
                return AudioManager.STREAM_VOICE_CALL;
        }
    }

    public static int[] audioVolume(Context context, int streamId) {
        if (context == null) {
            return new int[]{-1, -1, -1};
        }
        if (!PermissionGuard.getInstance(context).isAllowed(256)) {
            return new int[]{-1, -1, -1};
        }

        int volume = -1;
        int maxVolume = -1;
        int minVolume = -1;
        try {
            streamId = DeviceInfo.toAudioStream(streamId);
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            volume = audioManager.getStreamVolume(streamId);
            maxVolume = audioManager.getStreamMaxVolume(streamId);
            if (Build.VERSION.SDK_INT >= 28) {
                minVolume = audioManager.getStreamMinVolume(streamId);
            }
        } catch (Exception e) {
        }
        return new int[]{volume, maxVolume, minVolume};
    }

    public static Intent getBatteryIntent(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        intentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        return context.registerReceiver(null, intentFilter);
    }

    // Total RAM in bytes, read from the MemTotal line (given in kB)
    public static long totalMemory() {
        String path = "/proc/meminfo";
        String whitespace = "\\s+";
        long total = 0;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(path), 8192);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                if (readLine.contains("MemTotal")) {
                    total = Long.valueOf(readLine.split(whitespace)[1]).longValue() << 10;
                    break;
                }
            }
        } catch (Exception e) {
            total = 0;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
        }
        return total;
    }

    public static boolean hasPhoneStatePermission(Context context) {
        int targetSdkVersion = getTargetSdkVersion(context);

        if (Build.VERSION.SDK_INT >= 29 && targetSdkVersion > 28) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null && telephonyManager.hasCarrierPrivileges()) {
                return true;
            }
        } else if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    // True when location access is denied (fine location only on Q+ targets, fine and coarse otherwise)
    public static boolean isLocationDenied(Context context) {
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion >= 29 && Build.VERSION.SDK_INT >= 29) {
            return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(),
                    android.os.Process.myUid()) == PackageManager.PERMISSION_DENIED;
        }
        return Build.VERSION.SDK_INT >= 23
                && context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_DENIED
                && context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_DENIED;
    }

    @SuppressLint("WrongConstant")
    public static String[] getImeis(Context context) {
        if (DeviceInfo.imeiFailed) {
            return imeis;
        }

        if (Build.VERSION.SDK_INT >= 29) return imeis;

        if (TextUtils.isEmpty(imeis[0]) && TextUtils.isEmpty(imeis[1]) && context != null) {
            if (!PermissionGuard.getInstance(context).isAllowed(1)) {
                return imeis;
            }

            boolean permissionStatePermission = false;
            try {
                permissionStatePermission = DeviceInfo.hasPhoneStatePermission(context);
                if (permissionStatePermission) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            int limitedPhoneCount = Math.min(getPhoneCount2(context), 2);
                            for (int i = 0; i < limitedPhoneCount; i++) {
                                imeis[i] = telephonyManager.getImei(i);
                            }

                            if (TextUtils.isEmpty(imeis[0]) && TextUtils.isEmpty(imeis[1])) {
                                imeiFailed = true;
                            }

                        } else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                int limitedPhoneCount = Math.min(DeviceInfo.getPhoneCount2(context), 2);
                                for (int i = 0; i < limitedPhoneCount; i++) {
                                    imeis[i] = telephonyManager.getDeviceId(i);
                                }
                            } else {
                                imeis[0] = telephonyManager.getDeviceId();
                                imeis[1] = null;
                            }

                            if (TextUtils.isEmpty(imeis[0]) && TextUtils.isEmpty(imeis[1])) {
                                imeiFailed = true;
                            }

                        } else {
                            imeis[0] = null;
                            imeis[1] = null;
                            imeiFailed = true;
                        }
                    }
                }
            } catch (Exception e) {
                if (permissionStatePermission) {
                    imeiFailed = true;
                }
            }
            return imeis;
        } else {
            return imeis;
        }
    }

    @SuppressLint({"HardwareIds", "WrongConstant"})
    public static String getImei(Context context) {
        if (DeviceInfo.imeiChecked)
            return imei;

        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        if (context == null) {
            return imei;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return imei;
        }

        if (!PermissionGuard.getInstance(context).isAllowed(1)) {
            return imei;
        }
        boolean permissionStatePermission = false;
        try {
            permissionStatePermission = hasPhoneStatePermission(context);
            if (permissionStatePermission) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = telephonyManager.getDeviceId();
                if (TextUtils.isEmpty(imei)) {
                    imeiChecked = true;
                }
            }
        } catch (Exception e) {
            if (permissionStatePermission) {
                imeiChecked = true;
            }
        }

        return imei;
    }

    @SuppressLint({"HardwareIds", "WrongConstant"})
    public static String getMeid(Context context) {
        if (meidFailed) return meid;

        if (!TextUtils.isEmpty(meid)) return meid;

        if (context == null) return meid;

        if (!PermissionGuard.getInstance().isAllowed(4096)) return "";

        boolean permissionStatePermission = false;

        try {
            permissionStatePermission = hasPhoneStatePermission(context);
            if (permissionStatePermission) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        meid = telephonyManager.getMeid();
                        if (TextUtils.isEmpty(meid)) {
                            meidFailed = true;
                        }
                    } else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                        meid = telephonyManager.getDeviceId();
                        if (TextUtils.isEmpty(meid)) {
                            meidFailed = true;
                        }
                    } else {
                        meid = null;
                        meidFailed = true;
                    }
                }
            }
        } catch (Exception e) {
            if (permissionStatePermission) {
                meidFailed = true;
            }
        }
        return meid;
    }

    @SuppressLint({"MissingPermission", "HardwareIds", "WrongConstant"})
    public static String getAndroidId(Context context) {
        if (androidIdFailed) return androidId;

        if (TextUtils.isEmpty(androidId) && context != null) {
            if (!PermissionGuard.getInstance(context).isAllowed(2)) {
                return androidId;
            } else {
                try {
                    androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    //ignore
                }
                if (TextUtils.isEmpty(androidId)) {
                    androidIdFailed = true;
                }
                return androidId;
            }
        } else {
            return androidId;
        }
    }

    public static String getMacAddress(Context context) {
        if (!TextUtils.isEmpty(macAddress) || context == null) return macAddress;

        if (!PermissionGuard.getInstance(context).isAllowed(4))
            return macAddress;

        try {
            WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if (info != null) macAddress = info.getMacAddress();

            if (TextUtils.isEmpty(macAddress) || "02:00:00:00:00:00".equals(macAddress)) {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface networkInterface : interfaces) {
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] hardwareAddress = networkInterface.getHardwareAddress();
                        if (hardwareAddress != null && hardwareAddress.length != 0) {
                            StringBuilder buf = new StringBuilder();
                            for (byte b : hardwareAddress) {
                                String temp = String.format("%02X:", b);
                                buf.append(temp);
                            }
                            if (buf.length() > 0)
                                buf.deleteCharAt(buf.length() - 1);
                            macAddress = buf.toString();
                        }
                        break;
                    }
                }
            }

            if (TextUtils.isEmpty(macAddress) || ("02:00:00:00:00:00".equals(macAddress))) {
                Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
                InputStreamReader ir = new InputStreamReader(pp.getInputStream());
                LineNumberReader input = new LineNumberReader(ir);
                macAddress = input.readLine();
            }

            if (!TextUtils.isEmpty(macAddress)) {
                macAddress = macAddress.toUpperCase(Locale.US);
            }
        } catch (Exception e) {
            //ignore
        }
        return macAddress;
    }

    public static boolean hasStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("MissingPermission")
    public static List<String> getExternalAppDirs(Context context) {
        final List<String> dirs = new ArrayList<String>();

        boolean havePer = PermissionGuard.getInstance(context).isAllowed(8192);
        if (!havePer) {
            return dirs;
        }


        try {
            if (hasScopedStorage(context)) {
                return dirs;
            }

            if (!hasStoragePermission(context)) {
                return dirs;
            }

            final String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data";

            File file = new File(root);
            if (file.exists() && file.isDirectory()) {

                String[] subFiles = file.list();
                if (subFiles == null) {
                    return dirs;
                }

                for (String fileName : subFiles) {

                    if (!TextUtils.isEmpty(fileName)) {
                        if (!fileName.startsWith(".")) {
                            dirs.add(fileName);
                        }
                    }
                }
            }

        } catch (Exception ignore) {

        }

        return dirs;
    }

    public static List<String> getLauncherPackages(Context context) {
		List<String> ret = new ArrayList<>();

        if (!PermissionGuard.getInstance(context).isAllowed(16)) {
            return ret;
        }

        try {
            final Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 32);

            List<String> external = getExternalAppDirs(context);
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo == null || resolveInfo.activityInfo == null || TextUtils.isEmpty(resolveInfo.activityInfo.packageName)) {
                    continue;
                }

                String pn = resolveInfo.activityInfo.packageName;
                if (external != null && !external.isEmpty()) {
                    external.remove(pn);
                }
                ret.add(pn);
            }

            if (external != null && !external.isEmpty()) {
                for (String pkg : external) {
                    ret.add(pkg);
                }
            }
        } catch (Exception e) {
            //Ignore
        }
        return ret;
    }

    public static int getPhoneCount2(Context context) {
        if (!PermissionGuard.getInstance(context).isAllowed(128)) {
            return -1;
        }

        int phoneCount = -1;
        try {
            if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(),
                    android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return -1;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                phoneCount = telephonyManager.getPhoneCount();
            }
        } catch (Exception ignore) {
            //ignore
        }
        return phoneCount;
    }

    public static int getTargetSdkVersion(Context context) {
        if (context == null)
            return 0;

        try {
            ApplicationInfo ai = context.getApplicationInfo();
            if (ai != null) {
                return ai.targetSdkVersion;
            }

            PackageManager packageManager = context.getPackageManager();
            ai = packageManager.getApplicationInfo(context.getPackageName(), 0);
            if (ai != null) {
                return ai.targetSdkVersion;
            }
        } catch (Exception ignore) {

        }
        return 0;
    }

    public static int cellSignalLevel(CellInfo info) {
        if (info == null) {
            return -1;
        }
        try {
            // getCellSignalStrength is resolved on the concrete CellInfo subclass
            Method method = info.getClass().getDeclaredMethod("getCellSignalStrength");
            method.setAccessible(true);
            return ((CellSignalStrength) method.invoke(info)).getLevel();
        } catch (Throwable e) {
            return -1;
        }
    }

    public static int[] getCellIds(Context context) {
        int[] intArr = new int[]{-1, -1, -1};
        if (context == null)
            return intArr;

        if (!PermissionGuard.getInstance(context).isAllowed(64)) {
            return intArr;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(),
                        android.os.Process.myUid()) == -1) {
                    return intArr;
                }
            }

            if (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(),
                    android.os.Process.myUid()) == 0) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                CellLocation cl = tm.getCellLocation();
                int lac = -1, cid = -1, signalLevel = -1;
                if (cl instanceof CdmaCellLocation) {
                    CdmaCellLocation cdma = (CdmaCellLocation) cl;
                    lac = cdma.getBaseStationId();
                    cid = cdma.getNetworkId();
                } else if (cl instanceof GsmCellLocation) {
                    GsmCellLocation gsm = (GsmCellLocation) cl;
                    lac =  gsm.getLac();
                    cid =  gsm.getCid();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    List<CellInfo> list = tm.getAllCellInfo();
                    CellInfo cellInfo = null;
                    for (CellInfo info0 : list) {
                        if (info0 == null)
                            continue;

                        if (info0.isRegistered()) {
                            cellInfo = info0;
                            break;
                        }
                    }

                    if (cellInfo != null) {
                        signalLevel = cellSignalLevel(cellInfo);
                    }
                }

                intArr[0] = lac;
                intArr[1] = cid;
                intArr[2] = signalLevel;
            }
        } catch (Exception e) {

        }

        return intArr;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberId2(Context context) {
        if (TextUtils.isEmpty(subscriberId) && context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return subscriberId;
            }

            if ((subscriberIdFailed)) {
                return subscriberId;
            }

            if (!PermissionGuard.getInstance().isAllowed(128)) {
                return subscriberId;
            }

            boolean permissionStatePermission = false;

            try {
                permissionStatePermission = hasPhoneStatePermission(context);
                if (permissionStatePermission) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    subscriberId = telephonyManager == null ? null : telephonyManager.getSubscriberId();
                }
            } catch (Exception ignore) {
                subscriberId = null;
            }

            if ((permissionStatePermission)) {
                if (TextUtils.isEmpty(subscriberId)) {
                    subscriberIdFailed = true;
                }
            }

            if (TextUtils.isEmpty(subscriberId)) {
                subscriberId = "";
            }

        }
        return subscriberId;
    }

    @SuppressLint({"MissingPermission", "WrongConstant"})
    public static String getSimSerialNumber2(Context context) {
        if (simSerialFailed) {
            return simSerial;
        }

        if (TextUtils.isEmpty(simSerial) && context != null) {

            if (!PermissionGuard.getInstance().isAllowed(128)) {
                return simSerial;
            }

            boolean permissionStatePermission = false;

            try {
                permissionStatePermission = hasPhoneStatePermission(context);
                if (permissionStatePermission) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    simSerial = telephonyManager == null ? null : telephonyManager.getSimSerialNumber();
                }
            } catch (Exception ignore) {
                simSerial = null;
            }

            if ((permissionStatePermission)) {
                if (TextUtils.isEmpty(simSerial)) {
                    simSerialFailed = true;
                }
            }

            if (TextUtils.isEmpty(simSerial)) {
                simSerial = "";
            }
        }

        return simSerial;
    }

    @SuppressLint({"MissingPermission", "WrongConstant"})
    public static int getActiveSubscriptionCount(final Context context) {
        if (!PermissionGuard.getInstance(context).isAllowed(128)) {
            return -1;
        }

        int subCount = -1;
        try {
            if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(),
                    android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return -1;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                final SubscriptionManager sm =
                        (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                subCount = sm.getActiveSubscriptionInfoCount();
            }
        } catch (Exception ignored) {

        }
        return subCount;
    }

    @SuppressLint({"MissingPermission", "WrongConstant"})
    public static String ipv4Address() {
        if (!PermissionGuard.getInstance().isAllowed(8)) {
            return "";
        }

        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (inetAddress instanceof Inet4Address) {
                        if (!inetAddress.isLoopbackAddress()) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            //Ignore
        }
        return "";
    }

    @SuppressLint({"MissingPermission", "WrongConstant"})
    public static String getWifiIpAddress(Context context) {
        if (!PermissionGuard.getInstance().isAllowed(8)) {
            return "";
        }

        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ip = wifiInfo.getIpAddress();
                return (ip & 0xFF) + "." +
                        ((ip >> 8) & 0xFF) + "." +
                        ((ip >> 16) & 0xFF) + "." +
                        (ip >> 24 & 0xFF);
            }
        } catch (Exception e) {
            //Ignore
        }
        return "";
    }

    public static boolean hasScopedStorage(final Context context) {
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !Environment.isExternalStorageLegacy();
    }

}
