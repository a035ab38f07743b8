// Stand-in for the thoughtbot expandable RecyclerView library
// (com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder): not the real library.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
