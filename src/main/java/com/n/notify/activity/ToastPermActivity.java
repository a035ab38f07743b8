package com.n.notify.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.util.ActivityUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;

public class ToastPermActivity extends Activity {
    private ObjectAnimator moveAnimator, colorAnimator;

    public static void startActivity(Context context, Intent intent) {
        intent.setClass(context, ToastPermActivity.class);
        ActivityUtils.launchActivity(context, intent, 4022);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toast_perm);

        ImageView ivHand = findViewById(com.wx.widget.R.id.iv_hand);
        View viewSwitchBg = findViewById(com.wx.widget.R.id.view_switch_bg);
        TextView tvText = findViewById(com.wx.widget.R.id.tv_text);

        TextView tvPermText = findViewById(com.wx.widget.R.id.tv_perm_text);
        String from = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        if (from != null) {
            tvPermText.setText(from);
        }
        tvText.setText(getString(R.string.please_permission));

        viewSwitchBg.post(new Runnable() {
            @Override
            public void run() {
                GradientDrawable bgDrawable = (GradientDrawable) viewSwitchBg.getBackground();
                colorAnimator = ObjectAnimator.ofArgb(bgDrawable, StringDecryptor.decrypt(""),
                        new int[]{0xFFC6C5C5, 0xFF2495F3});
                colorAnimator.setDuration(1000);
                colorAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                colorAnimator.setRepeatMode(ObjectAnimator.RESTART);
                colorAnimator.start();

                moveAnimator = ObjectAnimator.ofFloat(ivHand, StringDecryptor.decrypt(""),
                        0f, viewSwitchBg.getWidth() - 50);
                moveAnimator.setDuration(1000);
                moveAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                moveAnimator.setRepeatMode(ObjectAnimator.RESTART);
                moveAnimator.start();
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.rl_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (moveAnimator != null) {
            moveAnimator.cancel();
        }
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
    }
}
