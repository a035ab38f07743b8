/*
 * Serves as the outer list for the junk results, with exactly two rows. The first is a header
 * built from the summed size of all groups. The second is a single row whose JunkViewHolder holds
 * its own nested list of the groups. Both holders set their content in their constructors, so
 * onBindViewHolder does nothing.
 */
package com.mf.mainfunctions.modules.junkclean.junk.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.junkclean.junk.viewholder.JunkViewHolder;
import com.mf.mainfunctions.modules.junkclean.junk.viewholder.NewStorageHeaderViewHolder;

import app.junk.model.JunkGroup;

import java.util.List;

public class JunkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    private List<JunkGroup> groups;
    /**
     * Holds the sum of getTotalSize over all groups, computed once in the constructor; for
     * example, groups of 100 and 250 bytes give 350. Later changes to the groups do not update it.
     */
    private long storageSize;

    public JunkAdapter(List<JunkGroup> groups) {
        this.groups = groups;
        for (JunkGroup group : groups) {
            storageSize += group.getTotalSize();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new NewStorageHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_junk_clean_header, parent, false), storageSize);
        } else if (viewType == VIEW_TYPE_ITEM) {
            return new JunkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.junk_clean_group, parent, false), groups);
        }
        // Any view type other than 0 or 1 reaches this null, but getItemViewType only returns
        // those two.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed: row 0 is the header and row 1 is the nested list, even when groups
        // is empty.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

}
