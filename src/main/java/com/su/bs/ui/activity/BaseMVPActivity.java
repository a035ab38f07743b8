/*
 * Creates the presenter from bindPresenter when BaseActivity's onCreate reaches processLogic,
 * stores it and attaches this view to it. onDestroy detaches it after the base teardown, so
 * subclasses that override processLogic must call super.
 */
package com.su.bs.ui.activity;

import dl.mvp.BasePresenter;
import dl.mvp.BaseView;

public abstract class BaseMVPActivity<T extends BasePresenter> extends BaseFeatureActivity implements BaseView {

    protected T mPresenter;

    @Override
    protected void processLogic() {
        T t = bindPresenter();
        attachView(t);
    }

    protected abstract T bindPresenter();

    private void attachView(T t) {
        this.mPresenter = t;
        t.attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mPresenter.detach();
    }

}
