/*
 * Feed tab fragment that shows or hides its title bar and hosts a single BdChannelFragment in the
 * fl_channel container. findView sets the toolbar that initWidget and hideToolbar use. initWidget
 * reuses a channel fragment already in the container or adds a new one, and getCurrentFragment
 * returns that instance.
 */
package com.mf.mainfunctions.modules.baidufeed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseModuleFutureFragment;
import com.vallelia.cleaner.StringDecryptor;

/**
 * The Baidu feeds tab (and the feeds under the result page): a title bar over one channel page. The SDK
 * stand-in has no content API, so the channel stays empty.
 */
public class BdFeedsNativeFragment extends BaseModuleFutureFragment {

    private View toolbar;
    private BdChannelFragment channelFragment;

    public static BdFeedsNativeFragment getInstance(int channelId) {
        BdFeedsNativeFragment fragment = new BdFeedsNativeFragment();
        Bundle args = new Bundle();
        // Stores the channel id in the fragment's arguments, which Android keeps across
        // recreation.
        args.putInt(StringDecryptor.decrypt(""), channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getSdkName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_bd_feeds;
    }

    @Override
    protected void findView(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.view_toolbar);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // The base class's hideTitleBar decides between hiding the bar and showing it with
        // status-bar padding.
        if (hideTitleBar()) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            fitStatusBar(toolbar);
        }
        // After recreation, the child FragmentManager restores the earlier child into fl_channel,
        // so that fragment is taken over instead of adding a second one.
        Fragment current = getChildFragmentManager().findFragmentById(R.id.fl_channel);
        if (current instanceof BdChannelFragment) {
            channelFragment = (BdChannelFragment) current;
        } else {
            channelFragment = new BdChannelFragment();
            // commitAllowingStateLoss lets the replace go ahead even after the state is saved, at
            // the cost of losing it if a restore follows.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_channel, channelFragment).commitAllowingStateLoss();
        }
    }

    public void hideToolbar() {
        // Guards against a call made before findView has set the field.
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public Fragment getCurrentFragment() {
        return channelFragment;
    }
}
