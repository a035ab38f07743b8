package com.app.common.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

public class ShortcutHelper {
    public static ShortcutInfo createShortcut(Class<?> stub, String id, int icon, String longLabel, String shortLabel, Class<?> activityClass) {
        Intent intent = new Intent(AppProxy.getContext(), stub);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), id);
        ShortcutInfo shortcutInfo = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcutInfo = new ShortcutInfo.Builder(AppProxy.getContext(), id)
                    .setShortLabel(shortLabel)
                    .setLongLabel(longLabel)
                    .setActivity(new ComponentName(AppProxy.getContext(), activityClass))
                    .setIcon(Icon.createWithResource(AppProxy.getContext(), icon))
                    .setIntent(intent)
                    .build();
        }
        return shortcutInfo;
    }
}
