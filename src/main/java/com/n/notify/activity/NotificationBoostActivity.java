package com.n.notify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.app.common.util.ActivityUtils;
import com.vallelia.cleaner.StringDecryptor;

public class NotificationBoostActivity extends AutoBoosterActivity {

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, NotificationBoostActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		ActivityUtils.launchActivity(context, intent, 4013);
	}


	@Override protected String getScenario() {
		return StringDecryptor.decrypt("");
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addSendNum();
	}
}
