/*
 * Hosts the junk clean flow inside lay_container, where FragmentTabManager swaps in either a
 * permission fragment or a JunkCleanFragment. Each resume calls grantPermission unless the package
 * name matches a fixed string. grantPermission checks the first permission group and picks which
 * fragment to show. isScanShow stops repeated resumes from rebuilding the scan fragment. Once that
 * fragment exists, back presses go to it. A usage-access dialog and the permission callbacks log
 * their own events. completeTask records a state string and a timestamp that the getters expose.
 */
package com.mf.mainfunctions.modules.junkclean;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvono.appmgr.AppUsageUtils;
import com.privitro.common.config.PriviTroConfig;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseFuncActivity;
import com.mf.mainfunctions.modules.junkclean.fragment.JunkCleanFragment;
import com.mf.mainfunctions.modules.junkclean.fragment.PermissionFragment;
import com.mf.mainfunctions.permissions.TransparentPermissionDialog;

import dl.event.EventDispatcher;
import dl.message.EventMessage;
import app.log2.EventLogger;
import dl.notify.NotifyCounter;
import app.launch.PermissionHelper;
import dl.report.NotificationReporter;
import dl.stats.StatsReporter;
import app.policy.FragmentTabManager;
import app.timeago.ElapsedFormatter;
import app.common.toast.AuthorizeToast;
import dl.event.EventTracker;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class JunkCleanActivity extends BaseFuncActivity implements FragmentTabManager.OnTabChangedListener<Integer>, EasyPermissions.PermissionCallbacks {

    private static final String TAG = null;

    /**
     * Created in initData and cleared and nulled in onDestroy.
     */
    private FragmentTabManager<Integer> mNavHelper;
    /**
     * Assigned only in needToReScan. Once it is set, back presses go to the fragment instead of
     * closing the activity.
     */
    private JunkCleanFragment junkFr;

    private static final int JUNK_CLEAN_FRAGMENT = 101;
    private static final int PERMISSION_FRAGMENT = 102;
    private static final int SHOW_AUTHRITY_TOAST = 11001;

    /**
     * Records which tab was last selected. The starting value 100 matches neither tab key.
     */
    private int FRAGMENT_STATUS = 100;
    /**
     * Set to true on the first scan build and reset to false whenever the permission group is
     * missing. After the user grants it, the next resume builds the scan fragment again.
     */
    private boolean isScanShow;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_white_bg;
    }

    /**
     * Set when the user leaves for usage settings. onResume clears it once and logs the return.
     */
    private boolean goUsage;

    /**
     * Stays 0 until completeTask runs.
     */
    private long resultLast = 0;
    private String funcState = StringDecryptor.decrypt("");

    private TransparentPermissionDialog mUsagePermissionDialog;

    @Override
    protected void initData() {
        StatsReporter.logEvent(StringDecryptor.decrypt(""));
        interstitialPlacement = StringDecryptor.decrypt("");
        interstitialChKey = StringDecryptor.decrypt("");
        interstitialChValue = StringDecryptor.decrypt("");
        // Passes this activity as the tab listener, though onTabChanged does nothing.
        mNavHelper = new FragmentTabManager<>(this, R.id.lay_container, getSupportFragmentManager(), this);
    }

    @Override
    public void onTabChanged(FragmentTabManager.TabInfo<Integer> oldTab, FragmentTabManager.TabInfo<Integer> newTab) {
    }

    @Override
    public void onBackPressed() {
        // The fragment's onBack decides how back is handled; the activity does not finish on its
        // own here.
        if(junkFr != null) {
            junkFr.onBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void reportGuidanceClick() {
        NotificationReporter.logGuidanceClick();
    }

    private void grantPermission() {
        // If any permission in the first group is missing, the permission fragment is shown.
        // Otherwise the scan fragment is shown.
        if (!PermissionHelper.hasPermissions(this, PermissionHelper.firstPermissionGroup)) {
            isScanShow = false;
            needToAccessPermission(null);
        } else {
            needToReScan(null);
        }
    }

    private void needToAccessPermission(Bundle args) {
        String className = PermissionFragment.class.getName();
        // Dropping the cached fragment and the old tab before re-adding forces a fresh
        // PermissionFragment on every call.
        mNavHelper.removeCachedFragment(className);
        mNavHelper.removeTab(PERMISSION_FRAGMENT);
        FragmentTabManager.TabInfo tabInfo = new FragmentTabManager.TabInfo(PermissionFragment.class, PERMISSION_FRAGMENT);
        mNavHelper.addTab(PERMISSION_FRAGMENT, tabInfo);
        PermissionFragment permissionFragment = (PermissionFragment) Fragment.instantiate(this, className, args);
        mNavHelper.cacheFragment(className, permissionFragment);
        mNavHelper.selectTab(PERMISSION_FRAGMENT);
        FRAGMENT_STATUS = PERMISSION_FRAGMENT;
    }

    private void needToReScan(Bundle args) {
        // Stops a second resume from replacing a scan fragment that is already shown.
        if(isScanShow){
            return;
        }
        isScanShow = true;
        JunkCleanFragment junkCleanFragment = (JunkCleanFragment) mNavHelper.getCachedFragment(JunkCleanFragment.class.getName());
        // A finished scan keeps its fragment and results. isScanShow has already been set at this
        // point.
        if(junkCleanFragment != null && junkCleanFragment.isScannerCompleted()){
            return;
        }
        String className = JunkCleanFragment.class.getName();
        // Same remove-then-add sequence as the permission path, so each rebuild starts a new scan.
        mNavHelper.removeCachedFragment(className);
        mNavHelper.removeTab(JUNK_CLEAN_FRAGMENT);
        FragmentTabManager.TabInfo tabInfo = new FragmentTabManager.TabInfo(JunkCleanFragment.class, JUNK_CLEAN_FRAGMENT);
        mNavHelper.addTab(JUNK_CLEAN_FRAGMENT, tabInfo);
        junkFr = (JunkCleanFragment) Fragment.instantiate(this, className, args);
        junkFr.setArguments(args);
        mNavHelper.cacheFragment(className, junkFr);
        mNavHelper.selectTab(JUNK_CLEAN_FRAGMENT);
        FRAGMENT_STATUS = JUNK_CLEAN_FRAGMENT;
    }

    private void showUsagePermissionDialog() {
        // Build usage access dialog
        TransparentPermissionDialog.Builder builder = new TransparentPermissionDialog.Builder(this, 100001);
        EventLogger.logSessionEvent(StringDecryptor.decrypt(""));
        String buttonText = getResources().getString(R.string.permission_trans_open_button);
        String title = getResources().getString(R.string.permission_trans_title);
        String content = getResources().getString(R.string.permission_trans_content);
        builder.setLayout(R.layout.activity_permission_transparent);
        builder.setStyle(R.style.NotificationDialog);
        builder.setButtonText(R.id.permisssion_trans_button, buttonText);
        builder.setText(R.id.permission_trans_title, title);
        builder.setText(R.id.permission_trans_content, content);
        builder.setOnClickListener(R.id.nav_bar_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog also finishes the activity, so the user leaves without
                // granting usage access.
                mUsagePermissionDialog.dismiss();
                mUsagePermissionDialog = null;
                finish();
            }
        });
        builder.setOnClickListener(R.id.permisssion_trans_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving so that onResume can recognise the return from settings.
                goUsage = true;
                EventLogger.logSessionEvent(StringDecryptor.decrypt(""));
                AppUsageUtils.startActionActivity(JunkCleanActivity.this);
                AuthorizeToast.showAuthorizeToast(JunkCleanActivity.this, getResources().getString(R.string.go_usage_permission));
                mUsagePermissionDialog.dismiss();
                mUsagePermissionDialog = null;
                // Stamps when usage settings were last opened, in the shared NotifyCounter field.
                NotifyCounter.lastUsageSettingsTime = System.currentTimeMillis();
            }
        });
        mUsagePermissionDialog = builder.create();
        // With outside touches ignored, only the close and open buttons dismiss the dialog.
        mUsagePermissionDialog.setCanceledOnTouchOutside(false);
        mUsagePermissionDialog.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mNavHelper != null) {
            mNavHelper.clearCache();
            mNavHelper = null;
        }
        // Posts event 507 before the framework's own teardown runs.
        EventDispatcher.post(new EventMessage(507));
        super.onDestroy();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Toast.makeText(this, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Configuration is reloaded on any grant. The session pause is logged only when the first
        // group is held and the install permission is still needed.
        PriviTroConfig.initAllConfig(this);
        if (PermissionHelper.hasPermissions(this, PermissionHelper.firstPermissionGroup)) {
            if (PermissionHelper.needsInstallPermission(this)) {
                EventLogger.logSessionPause();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any usage dialog still showing is dismissed when the user comes back.
        if (mUsagePermissionDialog != null) {
            mUsagePermissionDialog.dismiss();
        }
        // Runs on every resume, so returning from a permission screen re-checks the grants and
        // switches fragments.
        if (!StringDecryptor.decrypt("").equals(this.getPackageName())) {
            grantPermission();
        }
        if(goUsage){
            goUsage = false;
            EventTracker.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    /**
     * Replaces the state string and records the completion time in milliseconds.
     */
    public void completeTask() {
        funcState = StringDecryptor.decrypt("");
        resultLast = System.currentTimeMillis();
    }

    public String getStateValue() {
        return funcState;
    }

    public long getResultTime() {
        return resultLast;
    }

    /**
     * Formatting is delegated to ElapsedFormatter.formatAge.
     */
    public String getLast(long timestampTime) {
        return ElapsedFormatter.formatAge(timestampTime);
    }

    public String getDoneLast(long timeText) {
        return ElapsedFormatter.formatRecent(timeText);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish of this activity uses a fade in and out transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public String getFuncValue() {
        return StringDecryptor.decrypt("");
    }
}
