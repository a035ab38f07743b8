package com.su.bs.ui.activity;

import android.view.View;

import dl.statusbar.StatusBarUtils;

public abstract class BaseFeatureActivity extends BaseActivity {

    @Override
    public void fakeFinish() {
        super.fakeFinish();
    }

    @Override
    public void fitStatusBar(View rootView) {
        StatusBarUtils.setImmersive(this);
        StatusBarUtils.fitView(this, rootView);
    }

}
