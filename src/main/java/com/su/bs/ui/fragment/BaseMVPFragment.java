package com.su.bs.ui.fragment;

import dl.mvp.BasePresenter;
import dl.mvp.BaseView;

/**
 * An ad fragment with a presenter: the presenter is bound and attached when the view is made and
 * detached when the fragment ends.
 */
public abstract class BaseMVPFragment<P extends BasePresenter> extends BaseAdFragment implements BaseView {

    protected P mPresenter;

    protected abstract P bindPresenter();

    @Override
    protected void processLogic() {
        mPresenter = bindPresenter();
        mPresenter.attach(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }
}
