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

import dl.circle.anim.BatteryCircleView;
import app.ui.base.LayoutHolder;

public class NotificationBatteryActivity extends BaseNewDialogActivity {

	private int apps = 0;

	public static void startActivity(Context context, Intent intent) {
		intent.setClass(context, NotificationBatteryActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		ActivityUtils.launchActivity(context, intent, 4011);
	}

	@Override protected void onFunctionProgress(RunningAppProcessInfo info) {
		apps++;
	}

	@Override protected LayoutHolder getNotifyViewManager() {
		return new BatteryCircleView(this);
	}

	@Override protected String getScenario() {
		return StringDecryptor.decrypt("");
	}

	@Override protected String getInitialText() {
		return getString(R.string.analyze_app);
	}

	@Override protected void onFunctionCompleted(TextView tvUnit, TextView tvSize, TextView btnGo, TextView tvBlack) {
		tvUnit.setText(StringDecryptor.decrypt(""));
		tvSize.setText(StringDecryptor.decrypt(""));
		btnGo.setText(String.valueOf(apps));
		tvBlack.setText(getString(R.string.battery_save));
	}

	@Override protected int getStarResId() {
		return R.drawable.green_star;
	}

	@Override protected int getSizeTextColor() {
		return ContextCompat.getColor(this, R.color.main_green);
	}

	@Override protected int getSizeWrapperBgResId() {
		return R.drawable.shape_battery_result_bg;
	}

	@Override protected int getProgressDrawableId() {
		return R.drawable.shape_progress_battery;
	}

	@Override protected int getCircleBgResId() {
		return R.drawable.circle_battery_bg;
	}

	@Override public String getNativeChanceValue() {
		return StringDecryptor.decrypt("");
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addSendNum();
	}
}
