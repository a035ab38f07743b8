/*
 * Hosts one child fragment in the fl_target container and passes its own visibility and resume
 * events on to it. The child comes from getFragment, a hook that returns null here, so subclasses
 * supply it. bindFragment swaps the child in at widget setup, on refresh, or lazily the first time
 * the page becomes visible with no child bound. The fragment field is the shared state that every
 * forwarding method checks.
 */
package com.mf.mainfunctions.modules.toutiaocontent;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseModuleFutureFragment;

public class ToutiaoNewsFragment extends BaseModuleFutureFragment {

    /**
     * Current child, or null when none is bound; every forwarding method checks it before use.
     */
    protected Fragment fragment;
    private ImageView ivBackBtn;
    protected TextView tvVideoTitle;
    protected View viewToolbar;

    /**
     * Removes the old child first, then asks for a new one; if getFragment returns null the field
     * stays null, nothing is attached and the container ends empty. commitAllowingStateLoss keeps
     * these commits from throwing after the host state has been saved.
     */
    protected void bindFragment() {
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        fragment = getFragment();
        if (fragment == null) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fl_target, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void findView(View view, Bundle savedInstanceState) {
        ivBackBtn = view.findViewById(R.id.iv_back_btn);
        tvVideoTitle = view.findViewById(R.id.tv_video_title);
        viewToolbar = view.findViewById(R.id.view_toolbar);
    }

    protected Fragment getFragment() {
        return null;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_tou_tiao;
    }

    @Override
    protected String getSdkName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        if (hideTitleBar()) {
            viewToolbar.setVisibility(View.GONE);
        }
        // Binding is skipped when the host activity's simple class name equals a decrypted name;
        // setUserVisibleHint can still bind later.
        if (getActivity() != null && !StringDecryptor.decrypt("").equals(getActivity().getClass().getSimpleName())) {
            bindFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (fragment != null) {
            fragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fragment != null) {
            fragment.onStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    public void refresh() {
        bindFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (fragment != null) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
        // Lazy bind: each visible hint with no child retries bindFragment, so a hook that returns
        // null causes a retry on every such call.
        if (isVisibleToUser && fragment == null) {
            bindFragment();
        }
    }
}
