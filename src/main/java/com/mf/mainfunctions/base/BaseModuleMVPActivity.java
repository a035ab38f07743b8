/*
 * MVP base activity that fades in on creation and fades out on finish. processLogic attaches the
 * presenter returned by the subclass's bindPresenter, and onDestroy detaches it. Enter, stay and
 * done reports are sent with times formatted from the creation time and from resultLast.
 */
package com.mf.mainfunctions.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vallelia.cleaner.StringDecryptor;

import dl.mvp.BasePresenter;
import dl.mvp.BaseView;
import dl.report.AdReporter;
import app.timeago.ElapsedFormatter;

public abstract class BaseModuleMVPActivity<T extends BasePresenter> extends BaseFuncActivity implements BaseView {

    private static final String TAG = null;
    protected boolean isResultShow = false;
    protected T mPresenter;
    protected long last = 0L;
    protected long resultLast = 0L;
    protected String funcState = StringDecryptor.decrypt("");
    /**
     * This field hides BaseFuncActivity.source; the value read from the intent in the superclass
     * onCreate goes to the superclass field, not this one.
     */
    protected int source = 130000;

    private void attachView(T presenter) {
        this.mPresenter = presenter;
        mPresenter.attach(this);
    }

    protected void activityAnim() {
        // Called both before onCreate and after finish(), so entering and leaving use the same
        // fade pair.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        activityAnim();
    }

    protected abstract T bindPresenter();

    protected String getLast(long last) {
        return ElapsedFormatter.formatAge(last);
    }

    protected String getDoneLast(long doneLast) {
        return ElapsedFormatter.formatRecent(doneLast);
    }

    /**
     * 获取功能值
     */
    protected String getFuncValue() {
        return null;
    }

    /**
     * 获取状态值
     */
    protected String getStateValue() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The transition is set before super.onCreate, ahead of any setup the superclass does.
        activityAnim();
        super.onCreate(savedInstanceState);
        // Start time that getLast formats in onDestroy as the stay duration.
        last = System.currentTimeMillis();
        // TextUtils.equals(null, x) is true only when x is null, so the enter report is sent only
        // when a subclass returns a non-null function value.
        if (!TextUtils.equals(null, getFuncValue())) {
            AdReporter.reportEnter(getFuncValue(), getStateValue());
        }
    }

    @Override
    protected void onDestroy() {
        // The stay report is sent even when getFuncValue() is null, unlike the enter and done
        // reports.
        AdReporter.reportStay(getFuncValue(), getStateValue(), getLast(last));

        if (!TextUtils.equals(null, getFuncValue())) {
            // resultLast is 0 unless a subclass sets it before destruction.
            AdReporter.reportDone(getFuncValue(), getStateValue(), getDoneLast(resultLast));
        }
        super.onDestroy();
        // Relies on processLogic having set mPresenter; detaching happens after the superclass
        // teardown.
        mPresenter.detach();
    }

    @Override
    protected void processLogic() {
        attachView(bindPresenter());
    }
}
