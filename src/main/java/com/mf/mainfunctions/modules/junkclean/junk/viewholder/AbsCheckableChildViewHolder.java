package com.mf.mainfunctions.modules.junkclean.junk.viewholder;

import android.view.View;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

/**
 * Child row of the junk list; the rows keep their check state in their own items.
 */
public abstract class AbsCheckableChildViewHolder extends ChildViewHolder {

    public AbsCheckableChildViewHolder(View itemView) {
        super(itemView);
    }
}
