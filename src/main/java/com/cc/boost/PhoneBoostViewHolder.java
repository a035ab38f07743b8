/*
 * Shows one running process as a row with icon, label, formatted size and a checkbox, and writes
 * checkbox changes straight back into the bound RunningAppProcessInfo before posting an
 * EventMessage with code 4 through EventDispatcher. ButterKnife injects the views in the
 * constructor, so onBindViewHolder relies on construction having completed.
 */
package com.cc.boost;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.common.util.FormatUtil;
import com.bumptech.glide.Glide;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.cache2.AppLabelCache;
import dl.event.EventDispatcher;
import dl.message.EventMessage;

public class PhoneBoostViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.app_icon)
    public ImageView mAppIcon;
    @BindView(R.id.app_name)
    public TextView mAppName;
    @BindView(R.id.app_size)
    public TextView mAppSize;
    @BindView(R.id.app_check)
    public AppCompatCheckBox mAppCheck;

    public PhoneBoostViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void onBindViewHolder(final RunningAppProcessInfo appProcess, PackageManager pm) {
        Context context = mAppCheck.getContext();
        // The package name string is the Glide model; the String loader and the String-to-Drawable
        // decoder registered in ApplicationGlideModule turn it into the app icon.
        Glide.with(context).load(appProcess.packageName).into(mAppIcon);
        mAppName.setText(AppLabelCache.getAppLabel(pm, appProcess.packageName));
        mAppSize.setText(FormatUtil.formatSize(context, appProcess.size));
        // The old listener is removed before setChecked so that restoring the saved state on a
        // recycled row does not fire the previous item's listener, flip that item's flag or post
        // an extra event.
        mAppCheck.setOnCheckedChangeListener(null);
        mAppCheck.setChecked(appProcess.checked);
        mAppCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes into the item held in the adapter's list, so the new state survives when
                // the row is recycled and rebound.
                appProcess.checked = isChecked;
                EventDispatcher.post(new EventMessage(4));
            }
        });
    }
}
