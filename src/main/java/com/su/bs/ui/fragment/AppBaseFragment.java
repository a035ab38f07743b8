package com.su.bs.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.common.util.StatusBarUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dl.event.EventDispatcher;
import dl.message.EventMessage;

/**
 * Base of the feature screens' fragments: inflates {@link #getLayoutResID()} and then runs
 * findView, setWidget, initWidget and processLogic on the new view; while the view exists the
 * fragment gets the bus events in {@link #onReceiveEvent(EventMessage)}.
 */
public abstract class AppBaseFragment extends Fragment {

    protected Activity mActivity;
    protected View root;

    protected abstract int getLayoutResID();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(getLayoutResID(), container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view, savedInstanceState);
        setWidget(view);
        initWidget(savedInstanceState);
        processLogic();
        EventDispatcher.register(this);
    }

    @Override
    public void onDestroyView() {
        EventDispatcher.unregister(this);
        super.onDestroyView();
    }

    /** A bus event arrived (main thread). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
    }

    protected void findView(View view, Bundle savedInstanceState) {
    }

    protected void setWidget(View rootView) {
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void processLogic() {
    }

    /** Lets the toolbar sit under a translucent status bar. */
    public void fitStatusBar(View toolbar) {
        StatusBarUtils.setTranslucentStatusBar(getActivity());
        StatusBarUtils.fitView(getActivity(), toolbar);
    }

    /** Back pressed in the host activity; the fragment decides what it means. */
    public void onBackPressed() {
    }
}
