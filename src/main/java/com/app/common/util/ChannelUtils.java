package com.app.common.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

import app.diagnostics.AppLog;
import dl.prefs.PrefsHelper;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * <b>类描述：</b>渠道号获取类<br>
 */
public class ChannelUtils {

    private static final String cacheKey = StringDecryptor.decrypt("");
    private static final String channelKey = StringDecryptor.decrypt("");
    private static final String appIdKey = StringDecryptor.decrypt("");
    private static String overrideChannel = null;
    private static String cachedChannel = null;

    public static String getChannel() {
        return PrefsHelper.getString(channelKey);
    }

    public static String getAppId() {
        return PrefsHelper.getString(appIdKey);
    }

    /**
     * 获取应用程序信息
     */
    private static ApplicationInfo getAppInfo() {
        try {
            Application app = AppProxy.getApplication();
            if (app == null) {
                return null;
            }

            PackageManager pkgMgr = app.getPackageManager();
            if (pkgMgr == null) {
                return null;
            }

            try {
                ApplicationInfo appInfo = pkgMgr.getApplicationInfo(app.getPackageName(),
                        PackageManager.GET_META_DATA);
                return appInfo;
            } catch (PackageManager.NameNotFoundException e1) {
                AppLog.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e1);
            }
        } catch (Exception e) {
            AppLog.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }

        return null;
    }

    private static Bundle getMetaDataBundle() {
        ApplicationInfo appInfo = getAppInfo();
        if (appInfo != null) {
            return appInfo.metaData;
        }

        return null;
    }

    /**
     * 判断是否为主包
     */
    public static boolean isMainPackage() {
        boolean isMain = false;

        String mainPackageName = StringDecryptor.decrypt("");
        Application app = AppProxy.getApplication();
        final String packageName = app.getPackageName();
        if (mainPackageName.equalsIgnoreCase(packageName)) {
            isMain = true;
        }

        return isMain;
    }

    public static String resolveChannel(Context context) {
        if (TextUtils.isEmpty(cachedChannel)) {
            if (TextUtils.isEmpty(overrideChannel)) {
                String channel = PrefsHelper.getString(cacheKey);
                if (TextUtils.isEmpty(channel)) {
                    String assetChannel = readAssetText(context, StringDecryptor.decrypt(""));
                    if (assetChannel != null) {
                        channel = assetChannel.replaceAll("\n", "");
                    }
                    AppLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + channel + StringDecryptor.decrypt(""));
                }

                if (TextUtils.isEmpty(channel)) { // 从meta-data中获取的渠道
                    channel = getMetaData(StringDecryptor.decrypt(""));
                    AppLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + channel);
                }

                if (TextUtils.isEmpty(channel) == false) {
                    cachedChannel = channel;
                    PrefsHelper.putStringValue(cacheKey, channel);
                } else {
                    channel = StringDecryptor.decrypt("");
                    cachedChannel = channel;
                }
                AppLog.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + channel);
            } else {
                cachedChannel = overrideChannel;
            }
        }
        return cachedChannel;
    }

    /**
     * 设置重写渠道号 主要是作为在应用程序内部定义的
     */
    public static void setOverrideChannel(String channel) {
        overrideChannel = channel;
    }

    /**
     * 获取AndroidManifest.xml文件中的meta-data
     */
    public static String getMetaData(String key) {
        String ret = "";

        do {
            if (TextUtils.isEmpty(key)) {
                break;
            }

            Bundle metaData = getMetaDataBundle();
            if (metaData == null) {
                break;
            }

            ret = metaData.getString(key);
        } while (false);

        return ret;
    }

    /**
     * 读取Assets文本文件
     */
    private static String readAssetText(Context context, String fileName) {
        String ret = null;

        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            if (is != null) {
                int len = -1;
                int bufSize = 1024;
                byte[] buf = new byte[bufSize];
                ByteArrayOutputStream out = new ByteArrayOutputStream();

                while ((len = is.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }

                is.close();
                out.close();

                ret = new String(out.toByteArray());
            }
        } catch (FileNotFoundException e) {
            AppLog.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        } catch (IOException e) {
            AppLog.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return ret;
    }
}
