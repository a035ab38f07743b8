/*
 * Fragment base that attaches the presenter from bindPresenter during processLogic and detaches it
 * in onDestroy, skipping the detach when none was bound.
 */
package com.mf.mainfunctions.base;

import dl.mvp.BasePresenter;
import dl.mvp.BaseView;

public abstract class BaseModuleMVPFragment<T extends BasePresenter> extends BaseModuleFutureFragment implements BaseView {
    protected T mPresenter;


    @Override
    protected void processLogic() {
        mPresenter = bindPresenter();
        mPresenter.attach(this);
    }

    protected abstract T bindPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }

    }
}
