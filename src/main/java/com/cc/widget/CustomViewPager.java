package com.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off and whose touches can be watched.
 */
public class CustomViewPager extends ViewPager {

    /** Sees every touch event that reaches the pager. */
    public interface DispatchListener {
        void onDispatch(MotionEvent event);
    }

    private boolean scroll = true;
    private DispatchListener dispatchListener;

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the user may swipe between the pages. */
    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    public void setDispatchListener(DispatchListener dispatchListener) {
        this.dispatchListener = dispatchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchListener != null) {
            dispatchListener.onDispatch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }
}
