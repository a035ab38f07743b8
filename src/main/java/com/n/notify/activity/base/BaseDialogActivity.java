package com.n.notify.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.util.TimeUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.wx.widget.MoveLineFrameLayout;

import app.activity.stack.ActivityStack;
import dl.notify.NotifyCounter;
import dl.event.EventDispatcher;
import dl.homekey.EventMessage;
import dl.prefs.PrefsHelper;
import dl.report.NotificationReporter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDialogActivity extends AppCompatActivity {
    private static final String TAG = StringDecryptor.decrypt("");

    public boolean isShowAd = false;
    protected Context mContext;
    protected static ActivityStack activityManager = ActivityStack.getInstance();
    protected ViewGroup nativeAdContainer;
    protected MoveLineFrameLayout mlfAdLine;
    protected View viewClose;
    protected TextView tvCount;
    protected boolean canFinish;
    protected CountDownTimer countDownTimer;
    protected View viewLine;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        NotificationReporter.reportClose(getScenario());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        mContext = this;
        EventDispatcher.register(this);
        activityManager.pushActivity(this);
        initView();
        initData();

        if (viewClose != null) {
            viewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClicked();
                }
            });
        }
        NotificationReporter.reportShow(getScenario());
    }

    protected void onCloseClicked() {
        NotificationReporter.reportClose(getScenario());
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected abstract void initView();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePressReceive(EventMessage message) {
        message.dispatch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotifyCounter.resumeTag = StringDecryptor.decrypt("");
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityManager.decrementRefCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        NotifyCounter.pendingTags.remove(getClass().getName());
        EventDispatcher.unregister(this);
        activityManager.finishActivity(this);
    }

    protected abstract String getScenario();

    protected void setCountDownTimer() {
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCount.setText(String.valueOf((millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                canFinish = true;
                viewClose.setVisibility(View.VISIBLE);
                tvCount.setVisibility(View.GONE);
                cancel();
            }
        }.start();
    }

    protected void saveTime() {
        long nowMillis = TimeUtils.nowMillis();
        PrefsHelper.putLong(StringDecryptor.decrypt(""), nowMillis);
    }
}
