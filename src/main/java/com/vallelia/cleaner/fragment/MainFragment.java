/*
 * Main screen fragment that embeds a WifiFragment as a child and turns its left, middle and right
 * module clicks into activity launches. It also opens settings and the notification organizer, and
 * keeps a notification count badge in tv_notify. The badge is updated from EventDispatcher events
 * while the view exists. Registration happens in onViewCreated and is undone in onDestroyView.
 * Request code 670 links the APK manager launch to a rescan of APKs in the child fragment once
 * that activity returns.
 */
package com.vallelia.cleaner.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.common.util.PackageUtils;
import com.app.common.util.StatusBarUtils;
import com.cc.base.BaseFragment;
import com.vallelia.cleaner.SettingActivity;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.modules.apkmanager.ApkManagerActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;
import com.mf.mainfunctions.modules.wxjunkclean.WxJunkCleanActivity;
import com.uu.wifi.assistant.R;
import com.wl.wifilib.module.main.WifiFragment;

import dl.event.EventDispatcher;
import dl.message.EventMessage;
import app.launch.ActivityNavigator;
import dl.notify.NotifyCounter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_main;
    }

    /**
     * The child fragment is created in initWidget. onActivityResult relies on it being set when
     * request 670 comes back.
     */
    private WifiFragment fragment;
    private ImageView ivSetting;
    private RelativeLayout rlNotify;
    private TextView tvNotify;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // A new child instance is created on every initWidget call and replaces whatever occupies
        // fl_content.
        fragment = new WifiFragment();

        fragment.setOnModuleClickListener(new WifiFragment.OnModuleClickListener() {
            @Override
            public void onLeftModuleClick(View button) {
                ActivityNavigator.startClassForResult(JunkCleanActivity.class, MainFragment.this.getActivity());
            }

            @Override
            public void onMiddleModuleClick(View button) {
                // The middle module depends on whether the package named by the decrypted string
                // is installed. If it is, the middle module opens WeChat-style junk cleaning;
                // otherwise it falls back to phone boost.
                if (PackageUtils.isPackageInstalled(StringDecryptor.decrypt(""))) {
                    ActivityNavigator.startClassForResult(WxJunkCleanActivity.class, MainFragment.this.getActivity());
                } else {
                    ActivityNavigator.startClassForResult(PhoneBoostActivity.class, MainFragment.this.getActivity());
                }
            }

            @Override
            public void onRightModuleClick(View button, boolean apkManager) {
                // The APK manager is started through this fragment's startActivityForResult, so
                // its result comes back to onActivityResult here with code 670. The other branches
                // go through ActivityNavigator with the host activity.
                if (apkManager) {
                    Intent toApkManager = new Intent(fragment.getActivity(), ApkManagerActivity.class);
                    startActivityForResult(toApkManager, 670);
                } else {
                    ActivityNavigator.startClassForResult(CpuCoolerActivity.class, MainFragment.this.getActivity());
                }
            }
        });

        // commitAllowingStateLoss lets the transaction go through even after state was saved,
        // where commit would throw. The replacement may then be missing after a restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
        setWeather();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 670 comes only from the APK manager launch above, and the rescan refreshes the
        // child's APK list afterwards.
        if (requestCode == 670) {
            fragment.scanApks();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the settings icon and the notification entry are dispatched here. Clicks from any
        // other view are ignored.
        if (v.getId() == R.id.iv_setting) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else {
            if (v.getId() == R.id.ll_notify_entry) {
                startActivity(new Intent(getActivity(), NotifyOriActivity.class));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This balances the register call in onViewCreated, so events stop reaching a fragment
        // whose views are gone.
        EventDispatcher.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage msg) {
        // Only event code 509 triggers an update. The count is read from the shared
        // NotifyCounter.count, not from the message itself.
        if (msg.getCode() == 509) {
            // tvNotify stays null until onViewCreated finds it, or if the layout has no tv_notify,
            // so the update is skipped in that case.
            if(tvNotify != null) {
                setNotifyCount(NotifyCounter.count);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration happens here and not in onStart, to pair with the unregister in
        // onDestroyView.
        EventDispatcher.register(this);

        ivSetting = (ImageView) view.findViewById(R.id.iv_setting);
        rlNotify = (RelativeLayout) view.findViewById(R.id.ll_notify_entry);
        tvNotify = (TextView) view.findViewById(R.id.tv_notify);

        ivSetting.setOnClickListener(this);
        rlNotify.setOnClickListener(this);
        StatusBarUtils.setTransparentStatusBar(getActivity());

    }

    /**
     * Counts below 100 show NotifyCounter.count as digits, for example 42 shows as "42". A count
     * of 100 or more shows a fixed decrypted label instead.
     */
    private void setNotifyCount(int count) {
        String text = "";
        if (count < 100) {
            text = String.valueOf(NotifyCounter.count);
        } else {
            text = StringDecryptor.decrypt("");
        }
        // A zero count hides the badge completely instead of showing "0".
        if(count == 0) {
            tvNotify.setVisibility(View.GONE);
        } else {
            tvNotify.setVisibility(View.VISIBLE);
            tvNotify.setText(text);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The transparent status bar is reapplied each time the fragment becomes visible.
        // getActivity can be null when the hint arrives before the fragment is attached, so that
        // case is skipped.
        if (isVisibleToUser) {
            if (getActivity() != null) {
                StatusBarUtils.setTransparentStatusBar(getActivity());
            }
        }
    }
}
