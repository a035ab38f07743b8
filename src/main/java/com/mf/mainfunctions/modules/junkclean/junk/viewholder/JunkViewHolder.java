/*
 * Hosts the nested RecyclerView of junk groups. It converts the JunkGroup list into expandable
 * groups with JunkGroupBuilder and wraps them in a JunkGroupAdapter with the first group expanded.
 * It then attaches the adapter with a vertical LinearLayoutManager.
 */
package com.mf.mainfunctions.modules.junkclean.junk.viewholder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.junkclean.junk.adapter.JunkGroupAdapter;
import com.mf.mainfunctions.modules.junkclean.junk.bean.JunkExpandableGroup;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;

import dl.junk.JunkGroupBuilder;
import app.junk.model.JunkGroup;

import java.util.List;

public class JunkViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;

    public JunkViewHolder(View itemView, List<JunkGroup> groups) {
        super(itemView);
        if (groups.size() == 0) {
            // With no groups the constructor returns before the view lookup, leaving recyclerView
            // null and the row empty.
            return;
        }
        recyclerView = itemView.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext());
        List<JunkExpandableGroup> junkExpandableGroups = new JunkGroupBuilder().buildGroups(itemView.getContext(), groups);
        ExpandableRecyclerViewAdapter<AbsGroupViewHolder, AbsCheckableChildViewHolder> adapter = new JunkGroupAdapter(itemView.getContext(), junkExpandableGroups);
        // Expanding group 0 before setAdapter makes the list appear with its first group already
        // open.
        adapter.toggleGroup(0);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

}
