package com.n.notify.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.common.util.ActivityUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.n.notify.activity.base.BaseCommonDialogActivity;

import dl.event.ActionEvent;

import org.greenrobot.eventbus.EventBus;

public class WxDialogActivity extends BaseCommonDialogActivity {

    public static void startActivity(final Context context, Intent intent) {
        intent.setClass(context, WxDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityUtils.launchActivity(context, intent, 4015);
    }

    @Override
    public String getNativeChanceValue() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void initData() {
        ivLogo.setImageResource(R.drawable.icon_wx_clean_logo);
        tvBlack.setText(R.string.wx_clean);
        tvGrey.setText(R.string.phone_will_fast_after_clean);
        btnGo.setText(getString(R.string.clean_now));
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText(R.string.clean_next_time);

        tvCount.setVisibility(View.GONE);
        viewClose.setVisibility(View.VISIBLE);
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
}
