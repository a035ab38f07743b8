package com.n.notify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.app.common.util.ActivityUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;

public class NewLowPowerActivity extends NotificationBatteryActivity {

	public static void startActivity(Context context, Intent intent) {
		intent.setClass(context, NewLowPowerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		ActivityUtils.launchActivity(context, intent, 4012);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getInitialText() {
		return getString(R.string.battery_low);
	}

	@Override
	protected String getScenario() {
		return StringDecryptor.decrypt("");
	}

	@Override
	public String getNativeChanceValue() {
		return StringDecryptor.decrypt("");
	}
}
