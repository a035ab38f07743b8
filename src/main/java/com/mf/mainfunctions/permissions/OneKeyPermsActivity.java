package com.mf.mainfunctions.permissions;

import android.view.View;

import androidx.annotation.NonNull;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.su.bs.ui.activity.BaseActivity;

import app.launch.PermissionHelper;
import dl.prefs.PrefsHelper;

/**
 * Asks once for all the permissions the app needs (home opens it on first start when the remote
 * config asks): one button requests them, the close button or the answer leaves.
 */
public class OneKeyPermsActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CODE = 105;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_one_key_perms;
    }

    @Override
    protected void initWidget() {
        // the key home checks before it opens this page
        PrefsHelper.putBoolean(StringDecryptor.decrypt(""), true);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_permission).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_permission) {
            PermissionHelper.requestPermissions(this, REQUEST_CODE, PermissionHelper.requiredPermissions);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            finish();
        }
    }
}
