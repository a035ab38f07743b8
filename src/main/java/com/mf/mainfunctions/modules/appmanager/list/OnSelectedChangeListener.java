/*
 * Receives the checked AppDetail items and their total size after every selection change.
 */
package com.mf.mainfunctions.modules.appmanager.list;

import com.d.database.entity.AppDetail;

import java.util.List;

public interface OnSelectedChangeListener {
    void onChanged(List<AppDetail> apps, long size);
}
