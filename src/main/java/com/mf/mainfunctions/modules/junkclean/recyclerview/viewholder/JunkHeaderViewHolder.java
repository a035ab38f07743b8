/*
 * Shows the header row with the size held by a SizeItem, formatted for display; the adapter's
 * total refresh updates that item before the list is redrawn.
 */
package com.mf.mainfunctions.modules.junkclean.recyclerview.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.common.util.FormatUtil;
import com.mf.mainfunctions.R;

import dl.context.AppContext;
import app.cache.model.SizeItem;

public class JunkHeaderViewHolder extends BaseJunkViewHolder<SizeItem> {

    private AppCompatTextView junkSize;
    public JunkHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        junkSize = itemView.findViewById(R.id.junk_clean_result_size);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseJunkViewHolder holder, SizeItem data, int position) {
        // Formats with the application context rather than the item view's context.
        junkSize.setText(FormatUtil.formatSize(AppContext.getContext(), data.getSize()));
    }
}
