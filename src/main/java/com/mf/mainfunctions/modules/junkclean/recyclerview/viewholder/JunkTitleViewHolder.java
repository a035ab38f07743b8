/*
 * Fills a section title row with the title, formatted total size and checked state, plus an arrow
 * that points up when the section is expanded and down when collapsed. The adapter attaches its
 * own listeners to the row and to cbTitleCheck.
 */
package com.mf.mainfunctions.modules.junkclean.recyclerview.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.common.util.FormatUtil;
import com.mf.mainfunctions.R;

import app.cache.model.CacheSection;

public class JunkTitleViewHolder extends BaseJunkViewHolder<CacheSection> {

    public TextView tvTitle;
    public ImageView ivExpand;
    public TextView tvSize;
    public CheckBox cbTitleCheck;
    
    public JunkTitleViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        tvTitle = itemView.findViewById(R.id.tv_title);
        ivExpand = itemView.findViewById(R.id.iv_expand);
        tvSize = itemView.findViewById(R.id.tv_size);
        cbTitleCheck = itemView.findViewById(R.id.cb_title_check);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseJunkViewHolder holder, CacheSection data, int position) {
        tvTitle.setText(data.getTitle());
        tvSize.setText(FormatUtil.formatSize(this.itemView.getContext(), data.getTotalSize()));
        cbTitleCheck.setChecked(data.isChecked());
        // The adapter flips isExpanded before calling notifyItemChanged, so this rebind shows the
        // new state.
        ivExpand.setImageResource(data.isExpanded() ? R.drawable.icon_arrow_top : R.drawable.icon_arrow_down);
    }
}
