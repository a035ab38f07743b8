/*
 * Shows a settings list in a RecyclerView filled from SettingManager and redraws it on every
 * resume. On return from request code 126 it starts CoreService if notifications are now enabled.
 * It also acts as draw-ad config and ad listener in the same way as AboutActivity, with decrypted
 * tag and chance values, a strategy looked up by tag, and ad callbacks that take no action.
 */
package com.vallelia.cleaner;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.b.common.manager.SettingBean;
import com.b.common.manager.SettingManager;
import com.su.bs.ui.activity.BaseActivity;
import com.cc.service.CoreService;
import com.cc.setting.SettingAdapter;
import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.zpinterstitialV2.AdListener2;
import com.privitro.zpinterstitialV2.DrawAdConfig;
import com.privitro.zpinterstitialV2.InterstitialLoader;
import com.uu.wifi.assistant.R;

import dl.context.AppContext;

import java.util.List;

public class AbsSettingActivity extends BaseActivity implements DrawAdConfig, AdListener2 {

    private static final String TAG = null;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.setting_rv)
    RecyclerView settingRv;

    private SettingAdapter settingAdapter;

    private LinearLayoutManager linearLayoutManager;

    private InterstitialLoader mAdLoader;

    private InterstitialLoader.InterstitialScene mAdScene;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back arrow only finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list is fetched once here; onResume redraws from the adapter's data and does not
        // fetch a new list.
        List<SettingBean> settingBeanList = SettingManager.getInstance().getSettingList(this);
        linearLayoutManager = new LinearLayoutManager(this);
        settingAdapter = new SettingAdapter(this, settingBeanList);
        settingRv.setLayoutManager(linearLayoutManager);
        settingRv.setAdapter(settingAdapter);
        if (TextUtils.isEmpty("")) {
            View noPrivacyMask = findViewById(2131232804);
            // findViewById returns null when the layout lacks this id, and the check keeps
            // onCreate from failing on that.
            if (noPrivacyMask != null) {
                noPrivacyMask.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public String getAdPositionTag() {
        return StringDecryptor.decrypt("");
    }

    @Nullable
    @Override
    public List<ItemBean> getAdRequestStrategy() {
        // Looked up on each call, using the same tag that getAdPositionTag returns.
        return AdUtils.getRequestStrategy(getAdPositionTag());
    }

    /**
     * This and the ad callbacks below take no action.
     */
    @Override
    public void onAdRewarded() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdImpressed() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdVideoSkipped() {

    }

    @Override
    public void onAdPrepared() {

    }

    @Nullable
    @Override
    public String getChanceKey() {
        return StringDecryptor.decrypt("");
    }

    @Nullable
    @Override
    public String getChanceValue() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public int getDrawAdAcceptedWithInDp() {
        return DimenUtils.getAdWidthDp(0);
    }

    @Override
    public int getDrawAdAcceptedHeightInDp() {
        return DimenUtils.getAdHeightDp(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so every row is bound again from the adapter's
        // current data.
        settingAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 126 is handled. resultCode is not checked; the current notification setting
        // decides whether CoreService starts.
        if (requestCode == 126) {
            if (NotificationManagerCompat.from(AbsSettingActivity.this).areNotificationsEnabled()) {
                Intent intent = new Intent(AppContext.getContext(), CoreService.class);
                // From API 26, starting a service from the background requires
                // startForegroundService, and the started service must then call startForeground
                // soon or the system stops it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        }
    }

}
