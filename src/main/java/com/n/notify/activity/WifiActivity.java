package com.n.notify.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.common.util.ActivityUtils;
import com.app.common.util.ProcessUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.n.notify.activity.base.BaseCommonDialogActivity;

import dl.event.ActionEvent;
import app.cooldown.CooldownManager;

import org.greenrobot.eventbus.EventBus;

public class WifiActivity extends BaseCommonDialogActivity {
    private static final String TAG = null;

    public static void startActivity(Context context, Intent intent) {
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        intent.setClass(context, WifiActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityUtils.launchActivity(context, intent, 4003);
    }

    @Override
    public String getNativeChanceValue() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void initView() {
        super.initView();

        adsTag = TAG;
        CooldownManager.markChecked(7);
        ivLogo.setImageResource(R.drawable.logo_wifi);
        tvGrey.setText(R.string.close_back_app);
        btnGo.setText(R.string.go_boost);
    }

    @Override
    protected void initData() {
        super.initData();
        String name = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        if (name == null || name.contains(StringDecryptor.decrypt(""))) {
            tvBlack.setText(getString(R.string.wifi_connected_no_name));
        } else {
            tvBlack.setText(getString(R.string.have_connectted, name));
        }
    }

    @Override
    protected void buttonClick(View view) {
        ActionEvent<String> event = new ActionEvent<>();
        event.setAction(StringDecryptor.decrypt(""));
        EventBus.getDefault().post(event);

        finish();
    }

    @Override
    protected String getScenario() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getSortName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
