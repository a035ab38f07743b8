package com.n.notify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.common.util.ActivityUtils;
import com.app.common.util.ProcessUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.n.notify.activity.base.BaseCommonDialogActivity;

import dl.event.ActionEvent;

import org.greenrobot.eventbus.EventBus;

public class UninstallActivity extends BaseCommonDialogActivity {
    private static final String TAG = null;
    private String pkgName;
    // 5 = uninstall, 6 = install, 7 = update
    private int dialogType = 5;

    public static void startActivity(Context context, Intent intent) {
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        if (activityManager.getRefCount() > 0) {
            return;
        }
        intent.setClass(context, UninstallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityUtils.launchActivity(context, intent, 4001);
    }

    @Override
    public String getNativeChanceValue() {
        switch (dialogType) {
            case 5:
                return StringDecryptor.decrypt("");
            case 6:
                return StringDecryptor.decrypt("");
            case 7:
                return StringDecryptor.decrypt("");
            default:
                return null;
        }
    }

    @Override
    protected void initView() {
        super.initView();

        ivLogo.setImageResource(dialogType == 5
                ? R.drawable.logo_uninstall_dialog : R.drawable.logo_install_dialog);

        tvBlack.setVisibility(View.GONE);
        btnGo.setText(R.string.go_clean);
    }

    @Override
    protected void initData() {
        String appName = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        pkgName = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        String name = TextUtils.isEmpty(appName)
                ? 5 == dialogType ?
                "" : getString(R.string.install_success_def_appname)
                : StringDecryptor.decrypt("") + appName + StringDecryptor.decrypt("");

        tvGrey.setText(6 == dialogType ? getString(R.string.install_success, name)
                : 5 == dialogType ? getString(R.string.uninstall_success, name)
                : getString(R.string.update_success, name));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        dialogType = null != intent ? intent.getIntExtra(StringDecryptor.decrypt(""), 5) : 5;
        adsTag = TAG;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void buttonClick(View view) {
        ActionEvent<String> event = new ActionEvent<>();
        event.setAction(StringDecryptor.decrypt(""));
        event.setPkgName(pkgName);
        EventBus.getDefault().post(event);

        finish();
    }

    @Override
    protected String getScenario() {
        switch (dialogType) {
            case 5:
                return StringDecryptor.decrypt("");
            case 6:
                return StringDecryptor.decrypt("");
            case 7:
                return StringDecryptor.decrypt("");
            default:
                return StringDecryptor.decrypt("");
        }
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
