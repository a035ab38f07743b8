package com.n.notify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.app.common.util.ActivityUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.activity.base.BaseDialogActivity;

public final class OnePixelActivity extends BaseDialogActivity {

	@Override protected int getLayoutId() {
		return 0;
	}

	@Override protected void initView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Window mWindow = getWindow();
		mWindow.setGravity(Gravity.START | Gravity.TOP); // 设置靠左对齐
		WindowManager.LayoutParams params = mWindow.getAttributes();
		params.x = 0; // 设置x坐标
		params.y = 0; // 设置y坐标
		params.height = 500; // 设置宽、高
		params.width = 500;
		mWindow.setAttributes(params);

		checkScreenOn();
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkScreenOn();
	}

	/**
	 * 屏幕亮起且本界面在最上层时关闭本界面
	 */
	private void checkScreenOn() {

		PowerManager mPowerManager = (PowerManager) getSystemService(StringDecryptor.decrypt(""));
		if (mPowerManager.isScreenOn()) {
			if (ActivityUtils.isTopActivity(this, OnePixelActivity.class.getName())) finish();
		}
	}


	/**
	 * 启动到当前界面
	 */
	public static void startActivity(Context context, Intent intent) {
		intent.setClass(context, OnePixelActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		ActivityUtils.launchActivity(context, intent, 4019);
	}

	@Override protected String getScenario() {
		return StringDecryptor.decrypt("");
	}

}
