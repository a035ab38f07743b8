/*
 * Shows one junk entry as an icon, a label, a formatted size and a checkbox, and keeps the entry's
 * checked state and its group's checked state in step with the checkbox. JunkGroupAdapter calls
 * onBindViewHolder for each child row. The holder stores the row's group, child index and flat
 * position as checkbox tags, so the listener reads the current row even after the holder is
 * recycled. After a real toggle it posts a type 1 EventMessage, which JunkGroupAdapter turns into
 * a row refresh.
 */
package com.mf.mainfunctions.modules.junkclean.junk.viewholder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.app.common.util.FormatUtil;
import com.bumptech.glide.Glide;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.junkclean.junk.bean.JunkExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import dl.event.EventDispatcher;
import dl.message.EventMessage;
import app.junk.model.AppJunkItem;
import app.junk.model.AppJunkSubGroup;
import app.junk.model.JunkEntry;
import app.junk.model.JunkPathGroup;
import dl.cache2.AppLabelCache;

import java.util.List;

public class JunkChildViewHolder extends AbsCheckableChildViewHolder {

    private Context context;

    public ImageView mAppIcon;
    public TextView mAppName;
    public TextView mAppSize;
    public AppCompatCheckBox mAppCheck;
    public LinearLayout mParentLayout;

    public JunkChildViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        mAppIcon = itemView.findViewById(R.id.app_icon);
        mAppName = itemView.findViewById(R.id.app_name);
        mAppSize = itemView.findViewById(R.id.app_size);
        mAppCheck = itemView.findViewById(R.id.app_check);
        mParentLayout = itemView.findViewById(R.id.parent_layout);
    }

    public void onBindViewHolder(ExpandableGroup group, int childIndex, int flatPosition, PackageManager packageManager) {
        // The tags are written before setChecked below because a listener left from a previous
        // bind can fire during setChecked, and it reads these tags.
        mAppCheck.setTag(R.id.tag_child_index, childIndex);
        mAppCheck.setTag(R.id.tag_group, group);
        mAppCheck.setTag(R.id.tag_flat_position, flatPosition);
        JunkEntry junkEntry = (JunkEntry) group.getItems().get(childIndex);
        // AppJunkItem entries show an app icon that Glide loads from the package name, plus the
        // app label; JunkPathGroup entries hide the icon. An entry of any other type leaves the
        // views as the previous bind set them.
        if (junkEntry instanceof AppJunkItem) {
            mAppCheck.setVisibility(View.VISIBLE);
            if (junkEntry instanceof AppJunkSubGroup) {
                AppJunkSubGroup appJunkSubGroup = (AppJunkSubGroup) junkEntry;
                mAppCheck.setVisibility(View.VISIBLE);
            }
            AppJunkItem item = (AppJunkItem) junkEntry;
            mAppIcon.setVisibility(View.VISIBLE);
            Glide.with(mAppIcon.getContext()).load(item.getPackageName()).into(mAppIcon);
            mAppName.setText(AppLabelCache.getAppLabel(packageManager, item.getPackageName()));
            mAppSize.setText(FormatUtil.formatSize(mAppSize.getContext(), item.getSize()));
            mAppCheck.setChecked(item.isChecked());
        } else if (junkEntry instanceof JunkPathGroup) {
            JunkPathGroup item = (JunkPathGroup) junkEntry;
            mAppCheck.setVisibility(View.VISIBLE);
            mAppIcon.setVisibility(View.GONE);
            mAppName.setText(AppLabelCache.getAppLabel(packageManager, item.getName()));
            mAppSize.setText(FormatUtil.formatSize(mAppSize.getContext(), item.getSize()));
            mAppCheck.setChecked(item.isChecked());
        }
        mAppCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int childIndex = (int) buttonView.getTag(R.id.tag_child_index);
                int flatPosition = (int) buttonView.getTag(R.id.tag_flat_position);
                JunkExpandableGroup group = (JunkExpandableGroup) buttonView.getTag(R.id.tag_group);
                List<JunkEntry> list = group.getItems();
                JunkEntry item = list.get(childIndex);
                // This comparison drops the callbacks that setChecked fires during bind, where the
                // entry already holds the new value, so only user toggles reach the update and the
                // event.
                if (item.isChecked() != isChecked) {  // toggled
                    item.setChecked(isChecked);
                    // 更新group状态
                    if (isChecked) {
                        // 遍历子item
                        boolean groupIsChecked = true;
                        // The whole list is scanned on every check; for example, with three
                        // entries of which two are already checked, checking the third makes the
                        // group checked. Unchecking any entry unchecks the group at once.
                        for (JunkEntry e : list) {
                            if (!e.isChecked()) {
                                groupIsChecked = false;
                            }
                        }
                        group.getJunkGroup().setChecked(groupIsChecked);
                    } else {
                        group.getJunkGroup().setChecked(isChecked);
                    }
                    // the child's flat position and its group's flat position
                    int[] position = new int[]{flatPosition, flatPosition - childIndex - 1};
                    EventMessage eventMessage = new EventMessage(1, position);
                    EventDispatcher.post(eventMessage);
                }
            }
        });
    }

}
