/*
 * Feature-screen base whose overrides keep BaseActivity's behaviour: finishing goes straight to
 * super, and the status bar is made translucent before the root view is fitted.
 */
package com.su.bs.ui.activity;

import android.view.View;

import com.app.common.util.StatusBarUtils;

public abstract class BaseFeatureActivity extends BaseActivity {

    @Override
    public void fakeFinish() {
        super.fakeFinish();
    }

    @Override
    public void fitStatusBar(View rootView) {
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.fitView(this, rootView);
    }

}
