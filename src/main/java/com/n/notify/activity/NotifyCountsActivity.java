package com.n.notify.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.common.util.ActivityUtils;
import com.app.common.util.ProcessUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.n.notify.activity.base.BaseCommonDialogActivity;

import dl.event.ActionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 通知栏数量通知
 */
public class NotifyCountsActivity extends BaseCommonDialogActivity {
	
	private static final String TAG = null;
	
	public static void startActivity(final Context context, Intent intent) {
		if(!ProcessUtils.isMainProcess(context))
			return;

		intent.setClass(context, NotifyCountsActivity.class);
		intent.putExtra(StringDecryptor.decrypt(""), true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ActivityUtils.launchActivity(context, intent, 4006);
	}
	
	@Override
	protected void initView() {
		super.initView();

		adsTag = TAG;
		
		ivLogo.setImageResource(R.drawable.logo_notify_count);

		tvBlack.setText(getString(R.string.notification_organizer));
		btnGo.setText(R.string.clean_now);
	}

	@Override protected void buttonClick(View v) {
		ActionEvent msg = new ActionEvent();
		msg.setAction(StringDecryptor.decrypt(""));
		EventBus.getDefault().post(msg);
		finish();
	}
	
	@Override protected void initData() {
		//显示隐藏通知的数量
		Intent intent = getIntent();
		if (intent != null) {
			int data = intent.getIntExtra(StringDecryptor.decrypt(""), -1);
			String msg = getString(R.string.have_hidden_notify_counts, String.valueOf(data));
			tvGrey.setText(msg);
		}
	}
	
	@Override public String getNativeChanceValue() {
		return StringDecryptor.decrypt("");
	}

	@Override protected String getSortName() {
		return StringDecryptor.decrypt("");
	}

	@Override protected String getScenario() {
		return StringDecryptor.decrypt("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
