package com.mf.mainfunctions.modules.junkclean.junk.viewholder;

import android.view.View;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

/**
 * Group row of the junk list: the adapter calls expand()/collapse() when a click toggles it.
 */
public abstract class AbsGroupViewHolder extends GroupViewHolder {

    public AbsGroupViewHolder(View itemView) {
        super(itemView);
    }
}
