package com.b.common.manager;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.vallelia.cleaner.StringDecryptor;

import com.google.gson.reflect.TypeToken;
import dl.prefs.PrefsHelper;

import java.io.InputStream;
import java.util.List;

public class SettingManager {

    private static class SettingHolder {
        private static final SettingManager INSTANCE = new SettingManager();
    }

    public static final SettingManager getInstance() {
        return SettingHolder.INSTANCE;
    }

    public List<SettingBean> getSettingList(Context context) {
        try {
            InputStream inputStream = context.getAssets().open(StringDecryptor.decrypt(""));
            int size = inputStream.available();
            // 读入流中
            byte[] bs = new byte[size];
            inputStream.read(bs);
            inputStream.close();
            String json = new String(bs, StringDecryptor.decrypt(""));
            return new Gson().fromJson(json, new TypeToken<List<SettingBean>>() {
            }.getType());
        } catch (Exception e) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            return null;
        }
    }

    /**
     * 开关状态
     */

    public boolean isSwitchOpen(String key) {
        return PrefsHelper.getBooleanOrDefault(key, true);
    }

    private SettingManager() {
    }
}
