/*
 * Holds the views of one content row, which ButterKnife binds by view id in the constructor.
 * SettingAdapter reads the label, divider, switch and version-text fields directly, so they must
 * stay visible within the package.
 */
package com.cc.setting;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

class SettingContentHolder extends RecyclerView.ViewHolder {

    @BindView(2131231197)
    TextView itemContentTv;
    @BindView(2131231196)
    View itemContentLine;
    @BindView(2131232651)
    Switch switchView;
    @BindView(2131232915)
    TextView tvVersionName;

    public SettingContentHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
