/*
 * Holds the views of one app cache group row and fills them from a CacheGroup: the icon from
 * loadIcon through Glide, the name, the formatted total size and the checked state. The adapter
 * reads the public fields to attach its row and checkbox click handlers.
 */
package com.mf.mainfunctions.modules.junkclean.recyclerview.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.common.util.FormatUtil;
import com.bumptech.glide.Glide;
import com.mf.mainfunctions.R;

import app.cache.model.CacheGroup;

public class AppCacheViewHolder extends BaseJunkViewHolder<CacheGroup> {

    public ImageView appIcon;
    public TextView tvAppName;
    public TextView tvSize;
    public CheckBox cbTitleCheck;

    public AppCacheViewHolder(@NonNull View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        appIcon = itemView.findViewById(R.id.app_icon);
        tvAppName = itemView.findViewById(R.id.tv_app_name);
        tvSize = itemView.findViewById(R.id.tv_size);
        cbTitleCheck = itemView.findViewById(R.id.cb_title_check);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseJunkViewHolder holder, CacheGroup data, int position) {
        // Glide ties the load to the item view's context and replaces any pending load on appIcon
        // when a recycled row is rebound.
        Glide.with(this.itemView.getContext()).load(data.loadIcon()).into(appIcon);
        tvAppName.setText(data.getName());
        tvSize.setText(FormatUtil.formatSize(this.itemView.getContext(), data.getTotalSize()));
        // This only mirrors the model; the adapter's click listener writes user changes back.
        this.cbTitleCheck.setChecked(data.isChecked());
    }
}
