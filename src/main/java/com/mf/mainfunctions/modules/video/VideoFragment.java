/*
 * Video tab page that shows or hides its toolbar when views are looked up and titles it from the
 * configured video tab name. It records itself as the current tab in NotifyCounter each time it
 * becomes visible. Asking for its layout also runs the application initializer.
 */
package com.mf.mainfunctions.modules.video;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseModuleFutureFragment;

import dl.context.AppContext;
import dl.config.AppConfigHolder;
import app.policy.ApplicationInitializer;
import dl.notify.NotifyCounter;

public class VideoFragment extends BaseModuleFutureFragment {

    private View toolbar;
    private TextView tvTitle;

    @Override
    protected void findView(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.view_toolbar);
        tvTitle = view.findViewById(R.id.tv_video_title);
        // Only a visible toolbar is passed to fitStatusBar; a hidden one skips that step.
        if (hideTitleBar()) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            fitStatusBar(toolbar);
        }
        // Line breaks in the configured name are stripped, so "a\nb" is shown as "ab".
        tvTitle.setText(AppConfigHolder.INSTANCE.getConfig().getTabNames().videoTab.replace("\n", ""));
    }

    @Override
    protected int getLayoutResID() {
        // Every call of this method runs the initializer, with the app context cast to
        // Application.
        ApplicationInitializer.initialize((Application) AppContext.getContext());
        return R.layout.fragment_video_list;
    }

    @Override
    protected String getSdkName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        if (getActivity() != null && !StringDecryptor.decrypt("").equals(getActivity().getClass().getSimpleName())) {
            bindFragment();
        }
    }

    private void bindFragment() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible writes currentTab; becoming hidden leaves the shared value as
        // it is until another tab sets it.
        if (isVisibleToUser) {
            NotifyCounter.currentTab = StringDecryptor.decrypt("");
        }
    }
}
