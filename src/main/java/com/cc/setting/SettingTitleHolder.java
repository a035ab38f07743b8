/*
 * Holds the title text view of a settings section header row, bound from the row view through
 * ButterKnife as soon as the holder is constructed.
 */
package com.cc.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallelia.cleaner.R;

class SettingTitleHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_title_tv) TextView itemTitleTv;

    public SettingTitleHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
