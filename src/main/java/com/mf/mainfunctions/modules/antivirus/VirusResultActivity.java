/*
 * Reads the scan's item list from the launching intent, flattens each group and its apps into one
 * list for VirusResultAdapter, and handles a tapped item by its type. App items open a detail
 * dialog that leads to the app's system details page, clipboard items clear the clipboard and mark
 * themselves done, and the notification item opens notification settings. The Done button swaps
 * this screen for the finish page.
 */
package com.mf.mainfunctions.modules.antivirus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.util.NotificationSettingsOpener;
import com.b.common.bean.BaseItemBean;
import com.mf.mainfunctions.R;
import com.su.bs.ui.activity.BaseMVPActivity;
import com.vallelia.cleaner.StringDecryptor;

import app.antivirus.dialog.AntiVirusDetailDialog;
import app.launch.ActivityNavigator;
import app.launch.PackageUtil;
import dl.item.AppItem;
import dl.item.GroupItem;
import dl.item.ScanItem;
import dl.privacy.VirusScanBase;
import dl.privacy.VirusScanContract;
import dl.scanresult.SubScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The virus scan's findings: risks and virus apps, each with its fix, and what was found safe.
 */
public class VirusResultActivity extends BaseMVPActivity<VirusScanContract> implements VirusScanBase,
        VirusResultAdapter.OnItemActionListener {

    /**
     * Request codes passed to the two system screens started from here.
     */
    private static final int REQUEST_UNINSTALL = 2001;
    private static final int REQUEST_NOTIFICATION = 2002;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private Button btnDone;
    private VirusResultAdapter adapter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_virus_result;
    }

    @Override
    protected void findView() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        btnDone = findViewById(R.id.btn_done);
    }

    @Override
    protected VirusScanContract bindPresenter() {
        return new SubScanPresenter(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle(R.string.virus_check_kill);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        fitStatusBar(toolbar);
        List<BaseItemBean> items = new ArrayList<>();
        // A missing or non-List extra leaves items empty, so the list shows no rows.
        Object extra = getIntent().getSerializableExtra(StringDecryptor.decrypt(""));
        if (extra instanceof List) {
            // a virus group is followed by its apps
            for (BaseItemBean item : (List<BaseItemBean>) extra) {
                items.add(item);
                // Example: [G with apps a1, a2, then S] becomes [G, a1, a2, S]; a group whose list
                // is null adds only itself.
                if (item instanceof GroupItem && ((GroupItem) item).getList() != null) {
                    items.addAll(((GroupItem) item).getList());
                }
            }
        }
        // The activity is both the adapter's context and its item listener, so taps arrive in
        // onItemAction.
        adapter = new VirusResultAdapter(this, items, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        btnDone.setOnClickListener(v -> {
            ActivityNavigator.startNativeDone(this, StringDecryptor.decrypt(""));
            finish();
        });
    }

    /**
     * Items that are neither AppItem nor ScanItem are ignored.
     */
    @Override
    public void onItemAction(BaseItemBean item) {
        if (item instanceof AppItem) {
            new AntiVirusDetailDialog.Builder(this)
                    .setData(item)
                    .setListener(dialog -> {
                        dialog.dismiss();
                        // Opens the app's system details page with REQUEST_UNINSTALL; the list
                        // itself is not changed here.
                        PackageUtil.openAppDetailsForResult(this, ((AppItem) item).getPackageName(), REQUEST_UNINSTALL);
                    })
                    .build()
                    .show();
        } else if (item instanceof ScanItem) {
            ScanItem scanItem = (ScanItem) item;
            if (scanItem.getDetail() != null) {
                // the clipboard's text
                new AntiVirusDetailDialog.Builder(this)
                        .setData(item)
                        .setListener(dialog -> {
                            dialog.dismiss();
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            if (clipboard != null) {
                                // Replaces the primary clip with empty plain text; with no
                                // clipboard service this step is skipped but the item is still
                                // marked.
                                clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
                            }
                            scanItem.setChecked(true);
                            // Redraws the whole list so the item's new checked state shows.
                            adapter.notifyDataSetChanged();
                        })
                        .build()
                        .show();
            } else {
                // notification protection
                NotificationSettingsOpener.open(this, REQUEST_NOTIFICATION);
            }
        }
    }
}
