package com.mf.mainfunctions.modules.picturecompress.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.util.FormatUtil;
import com.bumptech.glide.Glide;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseModuleMVPActivity;
import com.vallelia.cleaner.StringDecryptor;

import app.launch.ActivityNavigator;
import dl.compress.CompressView;
import dl.compresstask.CompressPresenter;
import dl.model.PhotoItem;
import dl.photoscan.PhotoScanView;
import dl.photoscan.impl.PhotoScanPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo compression: the photos the scan found, the first ones checked; the button compresses the checked
 * photos, then opens the result page with the count and the space saved.
 */
public class GalleryActivity extends BaseModuleMVPActivity<PhotoScanPresenter> implements PhotoScanView, CompressView {

    private Toolbar toolbar;
    private TextView tvTotal, tvSelect, tvProgress;
    private RecyclerView recyclerView;
    private Button btnCompress;
    private View compressWrapper;
    private ProgressBar progressBar;
    private final List<PhotoItem> photos = new ArrayList<>();
    private CompressPresenter compressPresenter;
    private int compressedCount;
    private long savedBytes;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void findView() {
        toolbar = findViewById(R.id.toolbar);
        tvTotal = findViewById(R.id.tv_total);
        tvSelect = findViewById(R.id.tv_select);
        recyclerView = findViewById(R.id.recycler_view);
        btnCompress = findViewById(R.id.btn_compress);
        compressWrapper = findViewById(R.id.ll_compress);
        progressBar = findViewById(R.id.progress_bar);
        tvProgress = findViewById(R.id.tv_progress);
    }

    @Override
    protected void initData() {
        super.initData();
        interstitialPlacement = StringDecryptor.decrypt("");
        interstitialChKey = StringDecryptor.decrypt("");
        interstitialChValue = StringDecryptor.decrypt("");
    }

    @Override
    protected PhotoScanPresenter bindPresenter() {
        return new PhotoScanPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle(R.string.picture_management);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        fitStatusBar(toolbar);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new PhotoAdapter());
        compressWrapper.setVisibility(View.GONE);
        tvTotal.setText(R.string.photo_scanning);
        setSelectInfo(0, 0, 0);
        btnCompress.setOnClickListener(v -> startCompress());
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        compressPresenter = new CompressPresenter(this);
        compressPresenter.attach(this);
        mPresenter.startScan();
        loadInterstitialAd();
    }

    @Override
    public void setPhotos(List<PhotoItem> list) {
        photos.clear();
        photos.addAll(list);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setSelectInfo(int selectCount, long selectSize, int count) {
        tvSelect.setText(getString(R.string.photo_selected, selectCount, FormatUtil.formatSize(this, selectSize)));
        btnCompress.setEnabled(selectCount > 0);
    }

    @Override
    public void setTotalInfo(int total, long totalSize) {
        tvTotal.setText(getString(R.string.x_photo_can_compress, total, totalSize / 1000000L));
    }

    @Override
    public void scanFailed() {
        tvTotal.setText(R.string.photo_scan_failed);
    }

    // selection changed by a tap: the estimate is the same as the presenter's (0.82 of the size)
    private void updateSelectInfo() {
        int count = 0;
        long size = 0;
        for (PhotoItem photo : photos) {
            if (photo.isChecked()) {
                count++;
                size += photo.getPreSize();
            }
        }
        setSelectInfo(count, (long) (size * 0.82f), photos.size());
    }

    private void startCompress() {
        List<PhotoItem> checked = new ArrayList<>();
        for (PhotoItem photo : photos) {
            if (photo.isChecked()) {
                checked.add(photo);
            }
        }
        btnCompress.setEnabled(false);
        compressWrapper.setVisibility(View.VISIBLE);
        setProgress(0f);
        compressPresenter.compressFiles(checked);
    }

    @Override
    public void setProgress(float percent) {
        int value = (int) (percent * 100);
        progressBar.setProgress(value);
        tvProgress.setText(getString(R.string.scan_percent, value));
    }

    @Override
    public void onItemCompressed(int compressedCount, int itemSize, long savedBytes) {
        this.compressedCount = compressedCount;
        this.savedBytes = savedBytes;
    }

    @Override
    public void currentCompress(PhotoItem photoItem) {
    }

    @Override
    public void onComplete() {
        if (isFinishing()) {
            return;
        }
        isResultShow = true;
        resultLast = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecryptor.decrypt(""), compressedCount);
        bundle.putLong(StringDecryptor.decrypt(""), savedBytes);
        ActivityNavigator.startNativeDoneWithExtras(this, bundle, StringDecryptor.decrypt(""));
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
        compressPresenter.cancel();
        compressPresenter.detach();
        super.onDestroy();
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PhotoItem photo = photos.get(position);
            Glide.with(GalleryActivity.this).load(new File(photo.getPath())).into(holder.ivPhoto);
            holder.cbCheck.setChecked(photo.isChecked());
            holder.itemView.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                PhotoItem item = photos.get(index);
                item.setChecked(!item.isChecked());
                holder.cbCheck.setChecked(item.isChecked());
                updateSelectInfo();
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView ivPhoto;
            final CheckBox cbCheck;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivPhoto = itemView.findViewById(R.id.iv_photo);
                cbCheck = itemView.findViewById(R.id.cb_check);
            }
        }
    }
}
