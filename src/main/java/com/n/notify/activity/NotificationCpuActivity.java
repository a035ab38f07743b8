package com.n.notify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.app.common.util.ActivityUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;
import com.n.notify.R;
import com.n.notify.activity.base.BaseNewDialogActivity;

import dl.circle.anim.CpuCircleView;
import app.ui.base.LayoutHolder;

public class NotificationCpuActivity extends BaseNewDialogActivity {

	public static void startActivity(Context context, Intent intent) {
		intent.setClass(context, NotificationCpuActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		ActivityUtils.launchActivity(context, intent, 4010);
	}

	private CpuCircleView cpuAnimManager;

	@Override protected void onFunctionProgress(RunningAppProcessInfo info) {
	}

	@Override protected LayoutHolder getNotifyViewManager() {

		cpuAnimManager = new CpuCircleView(this);
		return cpuAnimManager;
	}

	@Override protected String getScenario() {
		return StringDecryptor.decrypt("Ih9M");
	}

	@Override protected String getInitialText() {
		return getString(R.string.cpu_cooling);
	}

	@Override protected void onFunctionCompleted(TextView tvUnit, TextView tvSize, TextView btnGo, TextView tvBlack) {
		tvUnit.setText(StringDecryptor.decrypt("pse0o9j+"));
		tvSize.setText(StringDecryptor.decrypt("Eg=="));
		btnGo.setText(StringDecryptor.decrypt("d18="));
		tvBlack.setText(getString(R.string.cool_cpu2));
	}

	@Override protected int getStarResId() {
		return R.drawable.orange_star;
	}

	@Override protected int getSizeTextColor() {
		return ContextCompat.getColor(this, R.color.main_orange);
	}

	@Override protected int getSizeWrapperBgResId() {
		return R.drawable.shape_cpu_result_bg;
	}

	@Override protected int getProgressDrawableId() {
		return R.drawable.shape_progress_cpu;
	}

	@Override protected int getCircleBgResId() {
		return R.drawable.circle_cpu_bg;
	}

	@Override public String getNativeChanceValue() {
		return StringDecryptor.decrypt("Aj9s");
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addSendNum();
	}

	@Override protected void onTaskCompleted() {
		if (cpuAnimManager != null) cpuAnimManager.startPulse();
	}

	@Override protected void onDestroy() {
		cpuAnimManager.release();
		super.onDestroy();
	}
}
