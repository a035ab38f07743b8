/*
 * Lists installed apps sorted by one of four tabs and loads them through an AppSortPresenter.
 * Results arrive through the AppListView callbacks showList, showPermView and showProgress. Tab
 * positions 0 to 3 map to loading by name, date, size and rate. Selection changes from
 * AppMgrAdapter arrive in onChanged, which updates the count label and the uninstall button.
 * Pressing that button opens each selected app's details screen; on return, apps no longer
 * installed are removed from the list and the database. When the permission is missing, tab 0 is
 * forced and a default list is loaded.
 */
package com.mf.mainfunctions.modules.appmanager;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.appmgr.AppUsageUtils;
import com.app.common.util.FormatUtil;
import com.d.database.db.ExpressDatabase;
import com.d.database.entity.AppDetail;
import com.google.android.material.tabs.TabLayout;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseModuleMVPActivity;
import com.mf.mainfunctions.modules.appmanager.list.AppMgrAdapter;
import com.mf.mainfunctions.modules.appmanager.list.OnSelectedChangeListener;
import com.mf.mainfunctions.permissions.TransparentPermissionDialog;
import com.n.notify.activity.ToastPermActivity;
import com.wx.widget.KnifeLightButton;

import dl.config.AppConfigHolder;
import dl.applist.AppListView;
import dl.appsort.AppSortPresenter;
import app.common.toast.AuthorizeToast;
import dl.notify.NotifyCounter;
import dl.event.EventDispatcher;
import dl.message.EventMessage;
import dl.exitdialog.ExitDialogHelper;
import app.launch.PackageUtil;
import app.launch.PermissionHelper;
import dl.pagestat.PageStat;
import dl.permstat.PermissionStat;
import dl.prefs.PrefsHelper;
import dl.report.NotificationReporter;
import dl.event.EventTracker;
import dl.unlock.UnlockState;

import java.util.Iterator;
import java.util.List;

public class AppManagerActivity extends BaseModuleMVPActivity<AppSortPresenter> implements View.OnClickListener, AppListView, OnSelectedChangeListener {

    private static final String TAG = StringDecryptor.decrypt("");
    private static final boolean DEBUG = false;
    /**
     * Request code sent with every app-details launch; onActivityResult uses it to recheck the
     * listed apps.
     */
    private static final int UNINSTALL_REQUEST_CODE = 1;
    /**
     * Request code for the usage-access settings screen opened from the permission button.
     */
    private static final int REQUEST_CODE_USAGE = 777;

    private RecyclerView recyclerView;
    private KnifeLightButton btnClean;
    private TabLayout tabLayout;
    private AppMgrAdapter adapter;
    /**
     * Latest selection from the adapter; it stays null until onChanged first runs.
     */
    private List<AppDetail> selectedList;
    private Button btnPerm;
    private boolean goUsage;
    private TextView tvAppCount;
    private TextView tvTimeHint;
    private RelativeLayout rlPermWrapper;
    private RelativeLayout rlLoading;
    private RelativeLayout rlBarWrapper;
    /**
     * Selected tab, 0 to 3. It picks the presenter load method and the tab name for events. In
     * showList and showPermView it also picks the time hint and the permission title.
     */
    private int currentTabIndex;
    private ImageView ivHand;
    /**
     * Built later, inside a posted Runnable, so it may still be null when showList or showPermView
     * run; both check for null first.
     */
    private ObjectAnimator handAnim;
    private TextView tvPermTitle;
    private TransparentPermissionDialog mDialog;
    private View viewSwitchBg;
    private FrameLayout flAd;
    /**
     * Size of the last shown list, used to restore the total label when the selection is cleared.
     */
    private int totalCount;
    /**
     * Set by showList; showFuncTips only offers the exit dialog while it is still false.
     */
    private boolean isResultShow = false;

    /**
     * Any index outside 0 to 3 keeps the initial default name.
     */
    private String getTabName() {
        String tabName = StringDecryptor.decrypt("");
        switch (currentTabIndex) {
            case 0:
                tabName = StringDecryptor.decrypt("");
                break;
            case 1:
                tabName = StringDecryptor.decrypt("");
                break;
            case 2:
                tabName = StringDecryptor.decrypt("");
                break;
            case 3:
                tabName = StringDecryptor.decrypt("");
                break;
        }
        return tabName;
    }

    /**
     * Posted so that viewSwitchBg has been laid out and getWidth returns its real width. The
     * background, which must be a GradientDrawable, cycles from grey to blue each second without
     * end. The hand animation, moving up to the width plus 50, is only built here; showPermView
     * starts it and showList cancels it.
     */
    private void initAnim() {
        viewSwitchBg.post(new Runnable() {
            @Override
            public void run() {
                GradientDrawable drawable = (GradientDrawable) viewSwitchBg.getBackground();
                ObjectAnimator anim = ObjectAnimator.ofArgb(drawable,
                        StringDecryptor.decrypt(""),
                        new int[]{0xFFC6C5C5, 0xFF2495F3});
                anim.setDuration(1000);
                anim.setRepeatCount(ValueAnimator.INFINITE);
                anim.setRepeatMode(ValueAnimator.RESTART);
                anim.start();

                handAnim = ObjectAnimator.ofFloat(ivHand,
                        StringDecryptor.decrypt(""),
                        new float[]{0, viewSwitchBg.getWidth() + 50});
                handAnim.setDuration(1000);
                handAnim.setRepeatCount(ValueAnimator.INFINITE);
                handAnim.setRepeatMode(ValueAnimator.RESTART);
            }
        });
    }

    private void initView() {
        viewSwitchBg = findViewById(R.id.view_switch_bg);
        ivHand = (ImageView) findViewById(R.id.iv_hand);
        rlPermWrapper = (RelativeLayout) findViewById(R.id.rl_perm_wrapper);
        rlBarWrapper = (RelativeLayout) findViewById(R.id.rl_bar_wrapper);
    }

    /**
     * An open permission dialog is dismissed first and the screen finishes. Otherwise, before any
     * list has been shown and while UnlockState reports unlocked, the exit dialog is shown and the
     * screen stays open. In every other case it finishes.
     */
    private void showFuncTips() {

        AppConfigHolder.INSTANCE.onExit();

        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        } else if (!isResultShow && UnlockState.isUnLock()) {
            dialog = ExitDialogHelper.INSTANCE.showExitDialog(this, exitListener, jumpListener);
            return;
        }

        finish();
    }

    /**
     * The close button dismisses the dialog and finishes the screen. The open button sets goUsage,
     * opens usage settings, shows a guidance toast, dismisses the dialog and records the click
     * time in NotifyCounter. Touches outside do not cancel it.
     */
    private void showPermissionDialog() {
        TransparentPermissionDialog.Builder builder = new TransparentPermissionDialog.Builder(this, 100001);
        PermissionStat.onShow(StringDecryptor.decrypt(""));
        String buttonText = getResources().getString(R.string.permission_trans_open_button);
        String title = getResources().getString(R.string.permission_trans_title);
        String message = getResources().getString(R.string.permission_trans_content);
        builder.setLayout(R.layout.activity_permission_transparent);
        builder.setStyle(R.style.NotificationDialog);
        builder.setButtonText(R.id.permisssion_trans_button, buttonText);
        builder.setText(R.id.permission_trans_title, title);
        builder.setText(R.id.permission_trans_content, message);
        builder.setOnClickListener(R.id.nav_bar_close, v -> {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            finish();
        });
        builder.setOnClickListener(R.id.permisssion_trans_button, v -> {
            goUsage = true;
            AppUsageUtils.startActionActivity(this);
            AuthorizeToast.showAuthorizeToast(this, getResources().getString(R.string.go_usage_permission));
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            NotifyCounter.lastClickTime = System.currentTimeMillis();
        });
        mDialog = builder.create();

        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Saves the index in preferences so that initWidget restores this tab next time, then asks the
     * presenter for the matching sort.
     */
    private void tabSelected(TabLayout.Tab tab) {
        currentTabIndex = tab.getPosition();
        EventTracker.trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getTabName());
        PrefsHelper.putInt(StringDecryptor.decrypt(""), currentTabIndex);
        switch (tab.getPosition()) {
            case 0:
                mPresenter.loadAppsByName();
                break;
            case 1:
                mPresenter.loadAppsByDate();
                break;
            case 2:
                mPresenter.loadAppsBySize();
                break;
            case 3:
                mPresenter.loadAppsByRate();
                break;
        }
    }

    @Override
    protected void findView() {
        flAd = (FrameLayout) findViewById(R.id.fl_ad);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        btnClean = (KnifeLightButton) findViewById(R.id.btn_clean);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        btnPerm = (Button) findViewById(R.id.btn_permission);
        tvAppCount = (TextView) findViewById(R.id.tv_app_count);
        tvTimeHint = (TextView) findViewById(R.id.tv_time_hint);
        rlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        tvPermTitle = (TextView) findViewById(R.id.tv_text_title);

        // initAnim uses viewSwitchBg and ivHand, so initView must run first.
        initView();
        initAnim();

        btnClean.setOnClickListener(this);
        btnPerm.setOnClickListener(this);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_app_manager_final;
    }

    @Override
    public void hidePermView() {
        rlPermWrapper.setVisibility(View.GONE);
    }

    public void hideProgress() {
        rlLoading.setVisibility(View.GONE);
    }

    @Override
    protected void initWidget() {

        PageStat.onEnter(StringDecryptor.decrypt(""));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFuncTips();
            }
        });
        // Without the permission the saved tab is ignored and tab 0 is used, matching the default
        // list that processLogic loads in that case.
        if (PermissionHelper.needsInstallPermission((Context) this)) {
            currentTabIndex = 0;
        } else {
            currentTabIndex = PrefsHelper.getInt(StringDecryptor.decrypt(""));
        }
        EventTracker.trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getTabName());
        // The listener is added only below, so this first selection does not call tabSelected;
        // processLogic does the first load.
        tabLayout.selectTab(tabLayout.getTabAt(currentTabIndex));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new AppMgrAdapter(this, recyclerView);
        adapter.setOnSelectedChangeListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any of the opened apps may have been uninstalled, so every listed app is checked again.
        // Missing ones are removed through the iterator, which avoids a
        // ConcurrentModificationException, and deleted from the database by package name.
        if (requestCode == UNINSTALL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                List<AppDetail> data1 = adapter.getData();
                if (data1 == null) {
                    return;
                }
                Iterator<AppDetail> iterator = data1.iterator();
                AppDetail entity;
                while (iterator.hasNext()) {
                    entity = iterator.next();
                    boolean installed = PackageUtil.isPackageInstalled(this, entity.getPkgName());
                    if (!installed) {
                        iterator.remove();
                        ExpressDatabase.getInstance(this).getAppDetailDao().deleteAppInfoByPkgName(entity.getPkgName());
                    }
                }
                adapter.notifyDataSetChanged();
                adapter.calculateSize();
            }
        } else if (requestCode == REQUEST_CODE_USAGE) {
            boolean needsPermission = PermissionHelper.needsInstallPermission((Context) this);
            if (!needsPermission) {
                EventTracker.trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                mPresenter.loadApps(currentTabIndex);
            }
        }
    }

    @Override
    public void onBackPressed() {
        showFuncTips();
    }

    @Override
    public void onChanged(List<AppDetail> selectedList, long totalSize) {
        this.selectedList = selectedList;
        btnClean.setSelected(selectedList.size() > 0);
        if (selectedList.size() == 0) {
            tvAppCount.setText(getString(R.string.apps_count_total, totalCount));
        } else {
            tvAppCount.setText(getString(R.string.select_x_app, selectedList.size()));
        }

        // No selection gives the plain uninstall text. A selection with total size 0 gives a
        // count, for example 3 apps. Otherwise the text shows the formatted size.
        if (selectedList.size() <= 0) {
            btnClean.setText(R.string.uninstall_text);
        } else if (totalSize <= 0) {
            btnClean.setText(getString(R.string.uninstall_x_app_counts, selectedList.size()));
        } else {
            btnClean.setText(getString(R.string.uninstall, FormatUtil.formatSize(this, totalSize)));
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_clean) {
            // The selected state set in onChanged means selectedList has at least one app; without
            // it only a toast is shown.
            if (btnClean.isSelected()) {

                EventTracker.trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getTabName());
                // Opens one details screen per selected app, all with the same request code, so
                // every return triggers the full recheck in onActivityResult.
                for (AppDetail entity : selectedList) {
                    PackageUtil.openAppDetailsForResult(
                            this, entity.getPkgName(), UNINSTALL_REQUEST_CODE);
                }
            } else {
                Toast.makeText(this, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
            }
        } else if (i == R.id.btn_permission) {

            EventTracker.trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getTabName());

            // The settings result is handled under REQUEST_CODE_USAGE; ToastPermActivity is also
            // started with an empty intent.
            AppUsageUtils.startActionActivityForResult(this,
                    REQUEST_CODE_USAGE);
            ToastPermActivity.startActivity(AppManagerActivity.this, new Intent());
        }
    }

    @Override
    protected void onDestroy() {
        // Posts event 507 and has the presenter stop pending loading before the base teardown
        // runs.
        EventDispatcher.post(new EventMessage(507));
        mPresenter.disposeLoading();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        completeTask();
    }

    public void completeTask() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The banner is requested into flAd on every start, not just the first.
        loadBannerAd(this, flAd, StringDecryptor.decrypt(""));
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Reads currentTabIndex, so this must run after initWidget has set it.
        if (PermissionHelper.needsInstallPermission((Context) this)) {
            mPresenter.loadDefaultApps();
        } else {
            mPresenter.loadApps(currentTabIndex);
        }
    }

    @Override
    protected void reportGuidanceClick() {
        NotificationReporter.reportClick();
    }

    @Override
    public void showList(List<AppDetail> list) {
        // Kept so that onChanged can show the total again once the selection is cleared.
        totalCount = list.size();
        rlLoading.setVisibility(View.GONE);
        isResultShow = true;
        adapter.setData(list);
        tvAppCount.setText(getString(R.string.apps_count_total, list.size()));
        // Tab 3 uses adapter type 1 with the last-used hint; all other tabs use type 2 with the
        // install-time hint.
        if (currentTabIndex == 3) {
            tvTimeHint.setText(R.string.show_last_used_time);
            adapter.setType(1);
        } else {
            tvTimeHint.setText(R.string.show_install_time);
            adapter.setType(2);
        }
        adapter.notifyDataSetChanged();
        adapter.calculateSize();
        recyclerView.setVisibility(View.VISIBLE);
        rlPermWrapper.setVisibility(View.GONE);

        // Stops the hand hint started by showPermView.
        if (handAnim != null) {
            handAnim.cancel();
        }
    }

    @Override
    public void showPermView() {
        recyclerView.setVisibility(View.GONE);

        // Tab 2, size sorting, gets a storage-analysis title; every other tab gets the
        // usage-access title.
        if (currentTabIndex == 2) {
            tvPermTitle.setText(R.string.analyze_app_space_need_perm);
        } else {
            tvPermTitle.setText(R.string.analyze_app_need_usage);
        }
        rlPermWrapper.setVisibility(View.VISIBLE);

        if (handAnim != null) {
            handAnim.start();
        }
    }

    @Override
    public void showProgress() {
        rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected AppSortPresenter bindPresenter() {
        return new AppSortPresenter(this);
    }

    @Override
    protected String getFuncValue() {
        return null;
    }

    @Override
    protected String getStateValue() {
        return null;
    }
}
