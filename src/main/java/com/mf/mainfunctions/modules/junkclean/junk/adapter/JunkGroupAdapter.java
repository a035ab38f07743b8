/*
 * Drives the expandable list of junk groups and their child entries. It creates
 * JunkGroupViewHolder for group rows and JunkChildViewHolder for children, handing the children
 * the PackageManager for label lookup. While attached to a RecyclerView it is registered with
 * EventDispatcher. It turns the messages the holders post after a checkbox change into row
 * refreshes: type 1 for one child row, type 2 for the rows under a group. Registration is undone
 * on detach, so this adapter does not see messages posted while it is detached.
 */
package com.mf.mainfunctions.modules.junkclean.junk.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.junkclean.junk.bean.JunkExpandableGroup;
import com.mf.mainfunctions.modules.junkclean.junk.viewholder.AbsCheckableChildViewHolder;
import com.mf.mainfunctions.modules.junkclean.junk.viewholder.AbsGroupViewHolder;
import com.mf.mainfunctions.modules.junkclean.junk.viewholder.JunkChildViewHolder;
import com.mf.mainfunctions.modules.junkclean.junk.viewholder.JunkGroupViewHolder;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import dl.event.EventDispatcher;
import dl.message.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JunkGroupAdapter extends ExpandableRecyclerViewAdapter<AbsGroupViewHolder, AbsCheckableChildViewHolder> {

    /**
     * Taken from the constructor's Context so child holders can resolve app labels without holding
     * on to that Context.
     */
    private PackageManager packageManager;

    public JunkGroupAdapter(Context context, List<JunkExpandableGroup> groups) {
        super(groups);
        packageManager = context.getPackageManager();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        EventDispatcher.register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventDispatcher.unregister(this);
    }

    /**
     * MAIN thread mode makes the notify calls below run on the UI thread, as RecyclerView
     * requires; types other than 1 and 2 pass through the switch untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
        int type = message.getType();
        int[] arr;
        switch (type) {
            case 1:
                // The payload is read as [groupIndex, position]. The row is refreshed only while
                // isGroupExpanded(arr[0]) holds, since a collapsed group shows no child rows.
                arr = (int[]) message.getPayload();
                int groupIndex = arr[0];
                int position = arr[1];
                if (isGroupExpanded(groupIndex)) {
                    notifyItemChanged(position);
                }
                break;
            case 2:
                arr = (int[]) message.getPayload();
                groupIndex = arr[0];
                int size = arr[1];
                if (isGroupExpanded(groupIndex)) {
                    // Refreshes size rows starting just after arr[0]; for example, the payload {3,
                    // 4} updates flat rows 4 to 7.
                    notifyItemRangeChanged(groupIndex + 1, size);
                }
                break;
        }
    }

    @Override
    public void onBindChildViewHolder(AbsCheckableChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The casts hold because the two create methods below build only these holder types.
        JunkChildViewHolder vh = (JunkChildViewHolder) holder;
        vh.onBindViewHolder(group, childIndex, flatPosition, packageManager);
    }

    @Override
    public void onBindGroupViewHolder(AbsGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        JunkGroupViewHolder vh = (JunkGroupViewHolder) holder;
        vh.onBindViewHolder(group, flatPosition);
    }

    @Override
    public AbsCheckableChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.junk_clean_child_item, parent, false);
        return new JunkChildViewHolder(view);
    }

    @Override
    public AbsGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.junk_clean_group_item, parent, false);
        return new JunkGroupViewHolder(view);
    }

}
