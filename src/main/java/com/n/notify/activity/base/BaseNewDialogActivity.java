/*
 * Runs a pop-up in which a BoostPresenter reports running processes one by one while a progress
 * bar advances, then swaps the progress area for a result block. initView binds the views, inserts
 * the subclass's layout holder and applies the subclass's drawables, colour and first text.
 * initData loads the holder and starts the presenter, whose onScan and onBoostCompleted callbacks
 * drive the bar and the subclass hooks. onDestroy detaches the presenter and releases the holder.
 * initData uses the holder created in initView, so initView must run first.
 */
package com.n.notify.activity.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;
import com.n.notify.R;

import app.ui.base.LayoutHolder;
import dl.boost.BoostPresenter;
import dl.boostcontract.BoostView;
import dl.prefs.PrefsHelper;

/**
 * The pop-ups that do their job in front of the user: a circle animation (the subclass's
 * {@link LayoutHolder}) and a progress bar while the background apps are stopped one by one
 * ({@link BoostPresenter}), then the result the subclass writes into the four result views.
 */
public abstract class BaseNewDialogActivity extends BaseDialogAdActivity implements BoostView {

    /**
     * Preference key for the count kept by addSendNum. Because it is stored through PrefsHelper,
     * the count outlives each activity instance.
     */
    private static final String SEND_NUM_KEY = "new_dialog_send_num";

    private LayoutHolder notifyViewManager;
    private BoostPresenter presenter;

    private ProgressBar progressBar;
    private TextView tvFunctionText;
    private View llResult;
    private TextView tvUnit;
    private TextView tvSize;
    private TextView tvValue;
    private TextView tvBlack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_dialog;
    }

    @Override
    protected void initView() {
        // viewClose, tvCount, nativeAdContainer and mlfAdLine are fields of the parent class,
        // bound here from this layout.
        viewClose = findViewById(R.id.iv_close);
        tvCount = findViewById(R.id.tv_count);
        nativeAdContainer = findViewById(R.id.fl_dialog_ad_wrapper);
        mlfAdLine = findViewById(R.id.mfl_ad_wrapper);
        progressBar = findViewById(R.id.pb_function);
        tvFunctionText = findViewById(R.id.tv_function_text);
        llResult = findViewById(R.id.ll_result);
        tvUnit = findViewById(R.id.tv_result_unit);
        tvSize = findViewById(R.id.tv_result_size);
        tvValue = findViewById(R.id.tv_result_value);
        tvBlack = findViewById(R.id.tv_result_desc);

        ViewGroup flCircle = findViewById(R.id.fl_circle);
        flCircle.setBackgroundResource(getCircleBgResId());
        // The holder is created once and kept, so that initData can load it and onDestroy can
        // release it.
        notifyViewManager = getNotifyViewManager();
        flCircle.addView(notifyViewManager.getRootView());

        progressBar.setProgressDrawable(ContextCompat.getDrawable(this, getProgressDrawableId()));
        ((ImageView) findViewById(R.id.iv_star)).setImageResource(getStarResId());
        findViewById(R.id.ll_result_size).setBackgroundResource(getSizeWrapperBgResId());
        tvValue.setTextColor(getSizeTextColor());
        tvFunctionText.setText(getInitialText());
    }

    @Override
    protected void initData() {
        notifyViewManager.loadData();
        presenter = new BoostPresenter(this);
        presenter.attach(this);
        // The presenter is attached before the scan starts so that its onScan callbacks reach this
        // view.
        presenter.startBoost();
    }

    @Override
    public void onScan(float current, int process, RunningAppProcessInfo running, int clean) {
        // The float progress is truncated, so 42.9 becomes 42.
        progressBar.setProgress((int) current);
        onFunctionProgress(running);
    }

    @Override
    public void onBoostCompleted() {
        // Skips all result work when the activity is already closing, since this callback can
        // arrive after the user has left.
        if (isFinishing()) {
            return;
        }
        // Fills the bar even if the last onScan value fell short, so onTaskCompleted runs with the
        // bar at its maximum.
        progressBar.setProgress(progressBar.getMax());
        onTaskCompleted();
        progressBar.setVisibility(View.GONE);
        tvFunctionText.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);
        // Views are passed as unit, size, value, description; subclasses receive the value view as
        // their third parameter.
        onFunctionCompleted(tvUnit, tvSize, tvValue, tvBlack);
    }

    /** Counts one more showing of these pop-ups. */
    protected void addSendNum() {
        // Reads the stored count and writes it back plus one, so a stored 4 becomes 5.
        PrefsHelper.putInt(SEND_NUM_KEY, PrefsHelper.getInt(SEND_NUM_KEY) + 1);
    }

    /**
     * Hook that runs after the bar is filled and before the result views appear; it does nothing
     * unless overridden.
     */
    protected void onTaskCompleted() {
    }

    @Override
    protected void onDestroy() {
        // Either field can still be null if the activity is destroyed before initView or initData
        // has run.
        if (presenter != null) {
            presenter.detach();
        }
        if (notifyViewManager != null) {
            notifyViewManager.release();
        }
        super.onDestroy();
    }

    protected abstract void onFunctionProgress(RunningAppProcessInfo info);

    protected abstract LayoutHolder getNotifyViewManager();

    protected abstract String getInitialText();

    protected abstract void onFunctionCompleted(TextView tvUnit, TextView tvSize, TextView btnGo, TextView tvBlack);

    protected abstract int getStarResId();

    protected abstract int getSizeTextColor();

    protected abstract int getSizeWrapperBgResId();

    protected abstract int getProgressDrawableId();

    protected abstract int getCircleBgResId();
}
