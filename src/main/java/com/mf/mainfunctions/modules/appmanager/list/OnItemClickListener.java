/*
 * Callback that receives the tapped row's position, taken from the row's view tag.
 */
package com.mf.mainfunctions.modules.appmanager.list;

public interface OnItemClickListener {
    void onItemClick(int position);
}
