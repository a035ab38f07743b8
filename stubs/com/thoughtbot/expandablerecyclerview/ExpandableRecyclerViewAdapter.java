// Stand-in for the thoughtbot expandable RecyclerView library
// (com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter): not the real library.
// A small working adapter: groups and the children of expanded groups are laid out in one flat list;
// a click on a group item, or toggleGroup, expands or collapses it and notifies the RecyclerView.
// Positions taken and given are flat positions.
package com.thoughtbot.expandablerecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CHILD = 1;
    private static final int TYPE_GROUP = 2;

    private final List<? extends ExpandableGroup> groups;
    private final boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            final GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int flatPos = holder.getBindingAdapterPosition();
                    if (flatPos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (toggleGroup(flatPos)) {
                        holder.expand();
                    } else {
                        holder.collapse();
                    }
                }
            });
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] pos = unflatten(position);
        ExpandableGroup group = groups.get(pos[0]);
        if (pos[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, pos[1]);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += 1 + (expanded[i] ? groups.get(i).getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    /** Whether the group at, or holding the child at, this flat position is expanded. */
    public boolean isGroupExpanded(int flatPos) {
        return expanded[unflatten(flatPos)[0]];
    }

    /**
     * Expands or collapses the group at, or holding the child at, this flat position.
     *
     * @return true if the group is now expanded
     */
    public boolean toggleGroup(int flatPos) {
        int groupIndex = unflatten(flatPos)[0];
        int groupFlatPos = flatPositionOfGroup(groupIndex);
        int childCount = groups.get(groupIndex).getItemCount();
        expanded[groupIndex] = !expanded[groupIndex];
        if (childCount > 0) {
            if (expanded[groupIndex]) {
                notifyItemRangeInserted(groupFlatPos + 1, childCount);
            } else {
                notifyItemRangeRemoved(groupFlatPos + 1, childCount);
            }
        }
        return expanded[groupIndex];
    }

    private int flatPositionOfGroup(int groupIndex) {
        int flatPos = 0;
        for (int i = 0; i < groupIndex; i++) {
            flatPos += 1 + (expanded[i] ? groups.get(i).getItemCount() : 0);
        }
        return flatPos;
    }

    /** Returns {group index, child index}; the child index is -1 for the group item itself. */
    private int[] unflatten(int flatPos) {
        int remaining = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            if (remaining == 0) {
                return new int[]{i, -1};
            }
            remaining--;
            if (expanded[i]) {
                int childCount = groups.get(i).getItemCount();
                if (remaining < childCount) {
                    return new int[]{i, remaining};
                }
                remaining -= childCount;
            }
        }
        throw new IndexOutOfBoundsException("flat position " + flatPos + " is past the list");
    }
}
