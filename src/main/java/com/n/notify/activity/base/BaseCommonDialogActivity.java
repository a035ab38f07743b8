package com.n.notify.activity.base;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.wx.widget.GuideClickButton;

import dl.prefs.PrefsHelper;
import dl.event.EventTracker;
import dl.event.ActionEvent;
import dl.notify.NotifyCounter;
import app.session.SafeEventSender;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCommonDialogActivity extends BaseDialogAdActivity implements View.OnClickListener {
    private static final String TAG = null;

    protected ImageView ivSettings;
    protected ImageView ivLogo;
    protected TextView tvBlack;
    protected TextView tvGrey;
    protected TextView tvPop;
    protected GuideClickButton btnGo;
    protected TextView tvCoinNum;
    protected TextView btnCancel;
    protected RelativeLayout rlBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_dialog;
    }

    @Override
    protected void initView() {
        tvBlack = findViewById(R.id.tv_black);
        tvGrey = findViewById(R.id.tv_grey);
        ivSettings = findViewById(R.id.iv_settings);
        viewClose = findViewById(R.id.iv_close);
        btnGo = findViewById(R.id.btn_go);
        ivLogo = findViewById(R.id.iv_logo);
        tvCoinNum = findViewById(R.id.tv_coin_take);
        tvCount = findViewById(R.id.tv_count);
        btnCancel = findViewById(R.id.btn_cancel);
        nativeAdContainer = findViewById(R.id.fl_dialog_ad_wrapper);
        tvPop = findViewById(R.id.tv_pop);
        rlBtn = findViewById(R.id.rl_btn);
        mlfAdLine = findViewById(R.id.mfl_ad_wrapper);

        ivSettings.setOnClickListener(this);
        viewClose.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 4.0f, 1.0f, 4.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(1500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setInterpolator(new LinearInterpolator());

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_settings) {
            EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getScenario());
            ActionEvent<String> event = new ActionEvent<>();
            event.setAction(StringDecryptor.decrypt(""));
            EventBus.getDefault().post(event);
            finish();

        } else if (v.getId() == R.id.iv_close) {
            return;

        } else if (v.getId() == R.id.btn_go) {
            SafeEventSender.sendTaggedExtra(getSortName(), null, getScenario(), StringDecryptor.decrypt(""));
            NotifyCounter.clickTag = StringDecryptor.decrypt("");
            EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getScenario(), StringDecryptor.decrypt("") + PrefsHelper.getInt(StringDecryptor.decrypt("")));
            buttonClick(v);

        } else if (v.getId() == R.id.btn_cancel) {
            EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getScenario());

            finish();
        }
    }

    protected abstract String getSortName();

    protected abstract void buttonClick(View view);
}
