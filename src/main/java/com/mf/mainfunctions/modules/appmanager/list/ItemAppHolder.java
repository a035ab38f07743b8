/*
 * Holds the views of one app_list_item row for AppMgrAdapter and fills the icon, name, size and
 * check state from an AppDetail. tvDate is filled by the adapter, because the date it shows
 * depends on the adapter's type. Click handling is also attached by the adapter.
 */
package com.mf.mainfunctions.modules.appmanager.list;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.app.common.util.FormatUtil;
import com.bumptech.glide.Glide;
import com.d.database.entity.AppDetail;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseViewHolder;

public class ItemAppHolder extends BaseViewHolder {
    public ImageView mAppIcon;
    public TextView mAppName;
    public TextView mAppSize;
    public AppCompatCheckBox mAppCheck;
    public TextView tvDate;
    public RelativeLayout rlCheck;

    public ItemAppHolder(View itemView) {
        super(itemView);
        mAppIcon = (ImageView) itemView.findViewById(R.id.app_icon);
        mAppName = (TextView) itemView.findViewById(R.id.app_name);
        mAppSize = (TextView) itemView.findViewById(R.id.app_size);
        mAppCheck = (AppCompatCheckBox) itemView.findViewById(R.id.app_check);
        tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        rlCheck = (RelativeLayout) itemView.findViewById(R.id.rl_checkbox);
    }

    public void onBindViewHolder(final AppDetail item, PackageManager pm) {
        Context context = mAppCheck.getContext();
        // The icon comes from the item's drawable, loaded through Glide.
        Glide.with(context)
                .load(item.getIconDrawable())
                .into(mAppIcon);
        mAppName.setText(item.getAppName());
        // A size of 0 hides the size text with GONE. VISIBLE is set explicitly because a recycled
        // holder may have been hidden by an earlier zero-size item.
        if (item.getSize() != 0){
            mAppSize.setVisibility(View.VISIBLE);
            mAppSize.setText(FormatUtil.formatSize(context, item.getSize()));
        } else {
            mAppSize.setVisibility(View.GONE);
        }
        // The change listener is cleared so that restoring state on a recycled row fires no stale
        // listener. The adapter's click listeners are unaffected.
        mAppCheck.setOnCheckedChangeListener(null);
        mAppCheck.setChecked(item.isCheck());
    }
}
