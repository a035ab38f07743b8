/*
 * Base for the junk list rows: each subclass binds one CacheItem type, and the adapter calls
 * onBindViewHolder with the item at the bound position.
 */
package com.mf.mainfunctions.modules.junkclean.recyclerview.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.mf.mainfunctions.base.BaseViewHolder;

import app.cache.model.CacheItem;

public abstract class BaseJunkViewHolder<T extends CacheItem> extends BaseViewHolder {

    public BaseJunkViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The item passed must match this holder's type parameter; the adapter's raw call is
     * unchecked, so a mismatched row throws a ClassCastException.
     */
    public abstract void onBindViewHolder(@NonNull BaseJunkViewHolder holder, T data, int position);
}
