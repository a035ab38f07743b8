package com.su.bs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.common.util.StatusBarUtils;

/**
 * Base of the home screen's tab fragments: inflates {@link #getLayoutResID()}, runs findView,
 * initWidget and processLogic on the new view, can be refreshed when its tab is chosen again and
 * may take the Back key.
 */
public abstract class BaseFeaturesFragment extends Fragment {

    protected View mRootView;

    protected abstract int getLayoutResID();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view, savedInstanceState);
        initWidget(savedInstanceState);
        processLogic();
    }

    protected void findView(View view, Bundle savedInstanceState) {
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void processLogic() {
    }

    /** Name of the content SDK the tab shows, for the page reports. */
    protected String getSdkName() {
        return null;
    }

    /** Whether the tab shows its content without its own title bar. */
    protected boolean hideTitleBar() {
        return false;
    }

    /** Lets the title bar sit under a translucent status bar. */
    public void fitStatusBar(View toolbar) {
        StatusBarUtils.setTranslucentStatusBar(getActivity());
        StatusBarUtils.fitView(getActivity(), toolbar);
    }

    /** The tab was chosen again while shown. */
    public void refresh() {
    }

    /** @return true when the fragment handled the Back key */
    public boolean onBackPressed() {
        return false;
    }
}
