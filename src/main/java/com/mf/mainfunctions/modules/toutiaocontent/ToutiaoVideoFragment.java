/*
 * Variant of the news host that titles itself from the configured video tab name with line breaks
 * removed, always hides the toolbar, and does nothing on refresh.
 */
package com.mf.mainfunctions.modules.toutiaocontent;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vallelia.cleaner.StringDecryptor;

import dl.config.AppConfigHolder;

public class ToutiaoVideoFragment extends ToutiaoNewsFragment {

    @Override
    protected String getSdkName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        tvVideoTitle.setText(AppConfigHolder.INSTANCE.getConfig().getTabNames().ttVideoTab.replace("\n", ""));
        viewToolbar.setVisibility(View.GONE);
        if (getActivity() != null && !StringDecryptor.decrypt("").equals(getActivity().getClass().getSimpleName())) {
            bindFragment();
        }
    }

    @Override
    public void refresh() {
    }

    /**
     * Returns null, so bindFragment only removes any previous child and attaches nothing.
     */
    @Override
    protected Fragment getFragment() {
        return null;
    }
}
