/*
 * Holds the icon, name, size and check box views of one app row and fills them from an
 * AppJunkPackageGroup. Binding loads the icon through Glide, using the package name as the load
 * model. It also formats the size and restores the check state. When the user toggles the box, the
 * new state is written back to the item and an EventMessage is posted through EventDispatcher so
 * other code can react.
 */
package com.mf.mainfunctions.modules.appmanager.list;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.util.FormatUtil;
import com.bumptech.glide.Glide;
import com.mf.mainfunctions.R;

import dl.event.EventDispatcher;
import dl.message.EventMessage;
import app.junk.model.AppJunkPackageGroup;

public class AppManagerViewHolder extends RecyclerView.ViewHolder {
        public ImageView mAppIcon;
        public TextView mAppName;
        public TextView mAppSize;
        public AppCompatCheckBox mAppCheck;

        public AppManagerViewHolder(View itemView) {
            super(itemView);
            mAppIcon = (ImageView) itemView.findViewById(R.id.app_icon);
            mAppName = (TextView) itemView.findViewById(R.id.app_name);
            mAppSize = (TextView) itemView.findViewById(R.id.app_size);
            mAppCheck = (AppCompatCheckBox) itemView.findViewById(R.id.app_check);
        }

        public void onBindViewHolder(final AppJunkPackageGroup item, PackageManager pm) {
            // Every view in the row shares the same context, so the check box is simply a
            // convenient source for the Glide and formatting calls.
            Context context = mAppCheck.getContext();
            Glide.with(context)
                    .load(item.getPackageName())
                    .into(mAppIcon);
            mAppName.setText(item.getName());
            mAppSize.setText(FormatUtil.formatSize(context, item.getSize()));
            // The old listener is detached before restoring the state. Otherwise setChecked on a
            // recycled row would fire the previous item's listener, write the state into that item
            // and post a spurious event.
            mAppCheck.setOnCheckedChangeListener(null);
            mAppCheck.setChecked(item.isChecked());
            // The anonymous listener captures the final item parameter, so each bind replaces it
            // with one tied to the item now shown.
            mAppCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setChecked(isChecked);
                    // notify that the checked state of an app changed
                    EventMessage msg = new EventMessage(8);
                    EventDispatcher.post(msg);
                }
            });
        }
    }
