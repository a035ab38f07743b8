/*
 * Fills one row of the process list: an icon through Glide, the label from AppLabelCache, a
 * percent text with a progress bar, and a checkbox tied to the entry's checked flag. Toggling the
 * box writes the new state into the entry itself and posts message code 5.
 */
package com.cc.batterysaver;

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

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.vallelia.cleaner.StringDecryptor;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.event.EventDispatcher;
import dl.message.EventMessage;
import dl.cache2.AppLabelCache;

public class DrainingAppsItemViewHolder extends RecyclerView.ViewHolder {
    //widgets
    @BindView(R.id.cb_app_item)
    public AppCompatCheckBox mAppCheck;
    @BindView(R.id.img_app_item)
    public ImageView mAppIcon;
    @BindView(R.id.txt_app_item_name)
    public TextView mAppName;
    @BindView(R.id.txt_app_item_percent)
    public TextView mAppPercent;
    @BindView(R.id.progress)
    public RoundCornerProgressBar progressBar;

    private Context context;

    public DrainingAppsItemViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        context = itemView.getContext();
    }

    public void onBindViewHolder(final RunningAppProcessInfo info, PackageManager pm) {
        Glide.with(context).load(info.packageName).into(mAppIcon);
        mAppName.setText(AppLabelCache.getAppLabel(pm, info.packageName));

        // (int)(1.0f) is 1, so every row shows 1 followed by the suffix from StringDecryptor, and
        // the bar below gets the same 1.0f.
        String text = (int)(1.0f) + StringDecryptor.decrypt("ZA==");
        mAppPercent.setText(text);
        progressBar.setProgress(1.0f);
        // Clearing the old listener first matters on a recycled row. Otherwise setChecked could
        // fire the listener left from the previous entry, which would change that entry's flag and
        // post an event nobody asked for.
        mAppCheck.setOnCheckedChangeListener(null);
        mAppCheck.setChecked(info.checked);

        mAppCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                info.checked = isChecked;
                // 5: app selection changed
                EventDispatcher.post(new EventMessage(5));
            }
        });
    }
}
