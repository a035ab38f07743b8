package com.n.notify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.app.common.util.ActivityUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;
import com.n.notify.R;
import com.n.notify.activity.base.BaseNewDialogActivity;

import dl.circle.anim.JunkCleanCircleView;
import app.ui.base.LayoutHolder;

import java.util.Random;

public class NotificationCleanActivity extends BaseNewDialogActivity {

	private int type;
	private Random random;

	public static void startActivity(final Context context, Intent intent) {
		intent.setClass(context, NotificationCleanActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		ActivityUtils.launchActivity(context, intent, 4001);
	}

	@Override protected void initData() {
		super.initData();
		random = new Random();
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addSendNum();
	}

	@Override protected void onFunctionProgress(RunningAppProcessInfo info) {
	}

	@Override protected LayoutHolder getNotifyViewManager() {
		return new JunkCleanCircleView(this);
	}

	@Override protected String getScenario() {
		type = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
		switch (type) {
			case Type.UNINSTALL_APP://卸载三方APP
				return StringDecryptor.decrypt("");
			case Type.APP_INSTALL_REMIND:
			case Type.INSTALL_APP://安装三方APP
				return StringDecryptor.decrypt("");
			default:
				return StringDecryptor.decrypt("");
		}
	}

	private String getAppName() {
		String appName = getIntent().getStringExtra(StringDecryptor.decrypt(""));
		if (TextUtils.isEmpty(appName)) {
			if (Type.UNINSTALL_APP == type) appName = ""; else {
				appName = getString(R.string.install_success_def_appname);
			}
		} else {
			appName = StringDecryptor.decrypt("") + appName + StringDecryptor.decrypt("");
		}
		return appName;
	}

	@Override protected String getInitialText() {
		type = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
		//获取应用名称
		String appName = getAppName();
		switch (type) {
			case Type.UNINSTALL_APP://卸载三方APP
				return getString(R.string.uninstall_success_dont_leave, appName);
			case Type.APP_INSTALL_REMIND:
			case Type.INSTALL_APP://安装三方APP
				return getString(R.string.install_success_dont_leave, appName);
			default:
				return getString(R.string.stroge_space_cleaning);
		}
	}

	@Override protected void onFunctionCompleted(TextView tvUnit, TextView tvSize, TextView btnGo, TextView tvBlack) {
		tvUnit.setText(StringDecryptor.decrypt(""));
		int size;
		if (type == 0) {
			size = random.nextInt(800) + 200;
		} else {
			size = random.nextInt(21) + 30;
		}
		btnGo.setText(String.valueOf(size));

		int photoCouldSave = (int) (size / 1.5);
		type = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
		//获取应用名称
		String appName = getAppName();
		switch (type) {
			case Type.UNINSTALL_APP://卸载三方APP
				tvBlack.setText(getString(R.string.junk_to_photo_uninstall, appName, photoCouldSave));
				break;
			case Type.APP_INSTALL_REMIND:
			case Type.INSTALL_APP://安装三方APP
				tvBlack.setText(getString(R.string.junk_to_photo_install, appName, photoCouldSave));
				break;
			default:
				tvBlack.setText(getString(R.string.junk_to_photo, photoCouldSave));
				break;
		}
	}

	@Override protected int getStarResId() {
		return R.drawable.purple_star;
	}

	@Override protected int getSizeTextColor() {
		return ContextCompat.getColor(this, R.color.color_8366ff);
	}

	@Override protected int getSizeWrapperBgResId() {
		return R.drawable.shape_clean_result_bg;
	}

	@Override protected int getProgressDrawableId() {
		return R.drawable.shape_progress_clean;
	}

	@Override protected int getCircleBgResId() {
		return R.drawable.circle_clean_bg;
	}

	@Override public String getNativeChanceValue() {
		type = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
		switch (type) {
			case Type.UNINSTALL_APP://卸载三方APP
				return StringDecryptor.decrypt("");
			case Type.APP_INSTALL_REMIND:
			case Type.INSTALL_APP://安装三方APP
				return StringDecryptor.decrypt("");
		}
		return null;
	}

	/**
	 * 界面分类
	 */
	static class Type {

		static final int UNINSTALL_APP = 5;//卸载三方APP
		static final int INSTALL_APP = 6;//安装三方APP
		static final int APP_INSTALL_REMIND = 7;

	}

}
