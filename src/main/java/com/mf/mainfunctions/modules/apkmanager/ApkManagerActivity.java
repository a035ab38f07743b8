/*
 * Screen that lists APK files from ApkPresenter, shows their count and size, and passes the list
 * to the presenter for deletion. processLogic starts the presenter's scan, and showApkList fills
 * ApkListAdapter. The adapter's onSelected callback keeps the total line and the button in step. A
 * button tap hands the adapter's whole data list to deleteApkFiles, and deleteSuccess opens the
 * result page and finishes the screen.
 */
package com.mf.mainfunctions.modules.apkmanager;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.util.FormatUtil;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseModuleMVPActivity;
import com.mf.mainfunctions.modules.apkmanager.adapter.ApkListAdapter;
import com.vallelia.cleaner.StringDecryptor;

import app.apk.contract.ApkPresenter;
import app.apk.contract.ApkView;
import app.cache.model.CacheEntry;
import app.launch.ActivityNavigator;
import dl.apkfile.ApkFilePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * APK manager: the APK files the scan found, the installed apps' first; the button deletes the checked files
 * and opens the result page.
 */
public class ApkManagerActivity extends BaseModuleMVPActivity<ApkPresenter> implements ApkView,
        ApkListAdapter.OnSelectedListener {

    private Toolbar toolbar;
    private TextView tvTotal;
    private RecyclerView recyclerView;
    private Button btnClean;
    private ApkListAdapter adapter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_apk_manager;
    }

    @Override
    protected void findView() {
        toolbar = findViewById(R.id.toolbar);
        tvTotal = findViewById(R.id.tv_total);
        recyclerView = findViewById(R.id.recycler_view);
        btnClean = findViewById(R.id.btn_clean);
    }

    @Override
    protected void initData() {
        super.initData();
        interstitialPlacement = StringDecryptor.decrypt("");
        interstitialChKey = StringDecryptor.decrypt("");
        interstitialChValue = StringDecryptor.decrypt("");
    }

    @Override
    protected ApkPresenter bindPresenter() {
        return new ApkFilePresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle(R.string.apk_clean);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        fitStatusBar(toolbar);
        adapter = new ApkListAdapter(this);
        adapter.setOnSelectedChangedListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Starts the adapter with an empty list so it has data before the scan reports.
        adapter.setData(new ArrayList<>());
        btnClean.setOnClickListener(v -> {
            // The button is disabled before the call so a second tap cannot start another delete.
            // onSelected enables it again whenever the selected count is above zero.
            btnClean.setEnabled(false);
            // The full list goes to the presenter, not only the selected entries, so
            // deleteApkFiles decides which files go.
            mPresenter.deleteApkFiles(adapter.getData());
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mPresenter.scanApkFiles();
        loadInterstitialAd();
    }

    @Override
    public void showApkList(List<CacheEntry> apkFileList, List<CacheEntry> selectedList) {
        // A new list is built so the presenter's lists are left as they are. With 5 scanned
        // entries and 2 selected ones, the adapter gets 7, with the scanned ones first.
        List<CacheEntry> entries = new ArrayList<>(apkFileList);
        entries.addAll(selectedList);
        adapter.setData(entries);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelected(long selectedSize, long totalSize, int selectedCount, int totalCount) {
        // Example: 4 files totalling 12 MB with one 3 MB file selected show 4 and the formatted 12
        // MB here. The button shows the formatted 3 MB and is enabled; with 0 selected it is
        // disabled.
        tvTotal.setText(getString(R.string.apk_files_total, totalCount, FormatUtil.formatSize(this, totalSize)));
        btnClean.setEnabled(selectedCount > 0);
        btnClean.setText(getString(R.string.clean_x_size, FormatUtil.formatSize(this, selectedSize)));
    }

    @Override
    public void deleteSuccess() {
        // A screen that is already finishing opens no result page from a late callback.
        if (isFinishing()) {
            return;
        }
        // Records in the base class's fields that the result page was shown and when, before
        // opening it.
        isResultShow = true;
        resultLast = System.currentTimeMillis();
        ActivityNavigator.startNativeDone(this, StringDecryptor.decrypt(""));
        finish();
    }

    @Override
    protected String getFuncValue() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getStateValue() {
        return funcState;
    }
}
