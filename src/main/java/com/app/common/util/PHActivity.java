package com.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 占位页：打开即关闭，不显示界面。
 * Needs a translucent theme in the manifest, so that the page under it is not stopped.
 */
public class PHActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PHActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
