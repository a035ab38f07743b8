/*
 * Runs the junk scan through the presenter and keeps only the groups whose type matches the
 * junkType extra, where 0 keeps every type. Kept groups build up in groups, in a flat entries list
 * shown row by row, and in a running junkSize total. While scanning, the current path is shown.
 * When the scan completes, the clean button is enabled if anything was found. A click passes the
 * collected groups to startClean, and onCleanCompleted opens NativeDoneActivity with the type and
 * total size, then finishes. The scanning flag lets onDestroy stop an unfinished scan.
 */
package com.mf.mainfunctions.modules.wxjunkclean;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.util.FormatUtil;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseModuleMVPActivity;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;
import com.vallelia.cleaner.StringDecryptor;

import app.junk.model.JunkEntry;
import app.junk.model.JunkGroup;
import app.launch.ActivityNavigator;
import dl.directory.TempDirectory;
import dl.junkclean.JunkCleanPresenter;
import dl.junkcontract.JunkCleanContract;
import dl.junkcontract.JunkCleanView;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat-app junk: the junk scan's groups of one kind (temp folders 6, cache folders 10, paths 15; all kinds
 * when opened without one), their size and files; the button cleans them and opens the result page.
 */
public class WxJunkCleanActivity extends BaseModuleMVPActivity<JunkCleanContract> implements JunkCleanView {

    private Toolbar toolbar;
    private TextView tvSize, tvScanPath;
    private RecyclerView recyclerView;
    private Button btnClean;
    /**
     * Read from the intent in initData; 0 when the extra is absent, which isShown treats as every
     * type.
     */
    private int junkType;
    /**
     * True from processLogic until onScanCompleted.
     */
    private boolean scanning;
    private final List<JunkGroup> groups = new ArrayList<>();
    /**
     * All items of the kept groups, flattened in arrival order; the adapter's positions index into
     * this list.
     */
    private final List<JunkEntry> entries = new ArrayList<>();
    /**
     * Sum of getTotalSize over the kept groups; the result page receives it.
     */
    private long junkSize;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_wx_junk_clean;
    }

    @Override
    protected void findView() {
        toolbar = findViewById(R.id.toolbar);
        tvSize = findViewById(R.id.tv_size);
        tvScanPath = findViewById(R.id.tv_scan_path);
        recyclerView = findViewById(R.id.recycler_view);
        btnClean = findViewById(R.id.btn_clean);
    }

    @Override
    protected void initData() {
        super.initData();
        junkType = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        interstitialPlacement = StringDecryptor.decrypt("");
        interstitialChKey = StringDecryptor.decrypt("");
        interstitialChValue = StringDecryptor.decrypt("");
    }

    @Override
    protected JunkCleanContract bindPresenter() {
        return new JunkCleanPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle(R.string.wx_clean_title_bar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        fitStatusBar(toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new EntryAdapter());
        tvSize.setText(FormatUtil.formatSize(this, 0));
        // Stays off until onScanCompleted finds a non-zero size.
        btnClean.setEnabled(false);
        btnClean.setText(R.string.clean);
        btnClean.setOnClickListener(v -> {
            // Turned off on click so a second tap cannot start another clean.
            btnClean.setEnabled(false);
            mPresenter.startClean(groups);
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        scanning = true;
        mPresenter.startScan();
        loadInterstitialAd();
    }

    private boolean isShown(int type) {
        // Example: with junkType 10, type 10 passes and type 6 does not; with junkType 0, both
        // pass.
        return junkType == 0 || junkType == type;
    }

    @Override
    public void onSizeUpdate(int type, String path, int count, int total, long size) {
        tvScanPath.setText(path);
    }

    @Override
    public void onScan(int type, List<JunkGroup> found) {
        if (!isShown(type)) {
            return;
        }
        // Each call appends to the lists and adds to the total; nothing is cleared between calls.
        for (JunkGroup group : found) {
            groups.add(group);
            entries.addAll(group.getItems());
            // Example: groups of 3 MB and 2 MB give a junkSize of 5 MB.
            junkSize += group.getTotalSize();
        }
        tvSize.setText(FormatUtil.formatSize(this, junkSize));
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onScanCompleted(List<JunkGroup> all) {
        scanning = false;
        tvScanPath.setText(null);
        // An empty scan leaves the button disabled.
        btnClean.setEnabled(junkSize > 0);
    }

    @Override
    public void onThumbnailCompleted(int type, TempDirectory group) {
    }

    @Override
    public void onAllThumbnailCompleted(int type, TempDirectory group) {
    }

    @Override
    public void onCleanCompleted() {
        if (isFinishing()) {
            return;
        }
        isResultShow = true;
        resultLast = System.currentTimeMillis();
        Intent intent = new Intent(this, NativeDoneActivity.class);
        // Passes the filtered type and the accumulated size, not a size measured after cleaning.
        intent.putExtra(StringDecryptor.decrypt(""), junkType);
        ActivityNavigator.startWithExtra(this, StringDecryptor.decrypt(""), junkSize, intent);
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

    @Override
    protected void onDestroy() {
        // stopScans is called only while a scan is still running.
        if (scanning) {
            mPresenter.stopScans();
        }
        super.onDestroy();
    }

    private class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wx_junk, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            JunkEntry entry = entries.get(position);
            holder.tvName.setText(entry.getName());
            // Each row shows one file's name and formatted size; groups have no rows of their own.
            holder.tvSize.setText(FormatUtil.formatSize(WxJunkCleanActivity.this, entry.getSize()));
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvName;
            final TextView tvSize;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvSize = itemView.findViewById(R.id.tv_size);
            }
        }
    }
}
