/*
 * Provides the header row showing the junk size, formatted through FormatUtil; total and free
 * bytes are read from StorageInfo once, in the constructor.
 */
package com.mf.mainfunctions.modules.junkclean.junk.viewholder;

import android.view.View;
import android.widget.TextView;

import com.app.common.util.FormatUtil;
import com.mf.mainfunctions.R;
import com.v.junk.StorageInfo;

import dl.context.AppContext;

public class NewStorageHeaderViewHolder extends AbsGroupViewHolder {

    TextView junkCleanResultSize;

    public NewStorageHeaderViewHolder(View itemView, long junkSize) {
        super(itemView);
        junkCleanResultSize = itemView.findViewById(R.id.junk_clean_result_size);

        long total = StorageInfo.getTotalBytes();
        long free = StorageInfo.getFreeBytes();
        // other is the used space not counted as junk; for example, 64 GB total, 20 GB free and 4
        // GB junk give 40 GB. updateStorageUsage receives it but displays only junkSize.
        long other = total - junkSize - free;

        updateStorageUsage(total, free, junkSize, other);
    }

    public void updateStorageUsage(long total, long free, long junkSize, long other) {
        junkCleanResultSize.setText(FormatUtil.formatSize(AppContext.getContext(), junkSize));
    }

}
