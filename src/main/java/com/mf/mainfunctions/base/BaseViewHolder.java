/*
 * A RecyclerView holder that only keeps its item view, for lists that need no cached child views.
 */
package com.mf.mainfunctions.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
