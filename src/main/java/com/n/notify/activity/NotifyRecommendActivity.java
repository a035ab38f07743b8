package com.n.notify.activity;

import android.view.View;

import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.n.notify.activity.base.BaseCommonDialogActivity;

import dl.event.ActionEvent;
import dl.event.EventTracker;

import org.greenrobot.eventbus.EventBus;

public class NotifyRecommendActivity extends BaseCommonDialogActivity {

	@Override
	protected void initView() {

		super.initView();

		EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		ivLogo.setImageResource(R.drawable.logo_notify_recommend);

		tvBlack.setText(R.string.always_bothered_by_notify);
		tvGrey.setText(R.string.cut_useless_notify);
		btnGo.setText(R.string.clean_now);
	}

	@Override public void onBackPressed() {
	}

	@Override public void onCloseClicked() {
		super.onCloseClicked();
		setResult(1);
	}

	@Override protected void buttonClick(View v) {

		ActionEvent msg = new ActionEvent();
		msg.setAction(StringDecryptor.decrypt(""));
		EventBus.getDefault().post(msg);

		finish();
	}

	@Override public String getNativeChanceValue() {
		return null;
	}

	@Override protected String getSortName() {
		return StringDecryptor.decrypt("");
	}

	@Override protected String getScenario() {
		return StringDecryptor.decrypt("");
	}

}
