// Stand-in for the thoughtbot expandable RecyclerView library
// (com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder): not the real library.
// The adapter calls expand()/collapse() when a click on the item toggles the group.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public void expand() {
    }

    public void collapse() {
    }
}
