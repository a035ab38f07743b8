/*
 * Fills one cache file row from a FileListItem with its name, formatted size and checked state.
 * The adapter attaches the checkbox click handler through the public cbTitleCheck field.
 */
package com.mf.mainfunctions.modules.junkclean.recyclerview.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.common.util.FormatUtil;
import com.mf.mainfunctions.R;

import app.cache.model.FileListItem;

public class CacheDetailViewHolder extends BaseJunkViewHolder<FileListItem> {
    public ImageView appIcon;
    public TextView tvAppName;
    public TextView tvSize;
    public CheckBox cbTitleCheck;

    public CacheDetailViewHolder(@NonNull View itemView) {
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
    public void onBindViewHolder(@NonNull BaseJunkViewHolder holder, FileListItem data, int position) {
        tvAppName.setText(data.getName());
        tvSize.setText(FormatUtil.formatSize(this.itemView.getContext(), data.getSize()));
        // Checked state is read from the item on each bind, so a recycled row shows the new item's
        // state rather than the last click.
        this.cbTitleCheck.setChecked(data.isChecked());
    }
}
