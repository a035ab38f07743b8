package com.app.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

import java.io.File;

public class PackageUtils {
    public static boolean isPackageInstalled(String packageName) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = AppProxy.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // package not installed
        }

        return packageInfo != null;
    }

    public static void openFile(Context context, File file) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = FileProvider.getUriForFile(AppProxy.getContext(), AppProxy.getContext().getPackageName() + StringDecryptor.decrypt(""), file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, StringDecryptor.decrypt(""));
        context.startActivity(intent);
    }
}
