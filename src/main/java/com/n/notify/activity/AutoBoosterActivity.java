/*
 * Provides the boost form of the dialog pop-up. The base class calls onFunctionProgress once for
 * each running process the presenter reports, and this class counts those calls. When the scan
 * ends, onFunctionCompleted shows that count where other pop-ups show a size. The remaining
 * overrides only choose the text, colour and drawables that the base class applies in initView.
 */
package com.n.notify.activity;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;
import com.n.notify.R;
import com.n.notify.activity.base.BaseNewDialogActivity;

import app.ui.base.LayoutHolder;
import dl.circle.anim.AutoBoostCircleView;

/**
 * The boost pop-up: the rocket while the background apps are stopped, then how many were.
 * Its scenario comes from the screen that shows it (NotificationBoostActivity).
 */
public abstract class AutoBoosterActivity extends BaseNewDialogActivity {

	/**
	 * Number of processes reported so far. It starts at 0 for each activity instance and is shown
	 * unchanged when the scan ends.
	 */
	private int apps = 0;

	@Override protected void onFunctionProgress(RunningAppProcessInfo info) {
		apps++;
	}

	@Override protected LayoutHolder getNotifyViewManager() {
		return new AutoBoostCircleView(this);
	}

	@Override protected String getInitialText() {
		return getString(R.string.auto_boost_closing_apps);
	}

	/**
	 * The unit and size views are emptied so the result shows only the count. The third view is
	 * the base class's value view, so seven reported processes show as "7" there.
	 */
	@Override protected void onFunctionCompleted(TextView tvUnit, TextView tvSize, TextView btnGo, TextView tvBlack) {
		tvUnit.setText("");
		tvSize.setText("");
		btnGo.setText(String.valueOf(apps));
		tvBlack.setText(getString(R.string.auto_boost_apps_closed));
	}

	@Override protected int getStarResId() {
		return R.drawable.blue_star;
	}

	@Override protected int getSizeTextColor() {
		return ContextCompat.getColor(this, R.color.main_blue);
	}

	@Override protected int getSizeWrapperBgResId() {
		return R.drawable.shape_boost_result_bg;
	}

	@Override protected int getProgressDrawableId() {
		return R.drawable.shape_progress_boost;
	}

	@Override protected int getCircleBgResId() {
		return R.drawable.circle_boost_bg;
	}
}
