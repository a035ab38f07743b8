package com.page.impl;

import androidx.fragment.app.Fragment;

import com.mf.mainfunctions.modules.baidufeed.BdFeedsNativeFragment;

/**
 * The lock-screen page: battery, weather and banner over the feeds.
 */
public class PageReplaceFragment extends BasePageReplaceFragment {

    @Override
    protected Fragment getContentFragment() {
        return BdFeedsNativeFragment.getInstance(111);
    }
}
