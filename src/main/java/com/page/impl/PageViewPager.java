/*
 * ViewPager that holds at most one listener set through setPageChangeListener, swapping it so that
 * repeated calls don't stack listeners.
 */
package com.page.impl;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * The lock-screen page's pager: swiping to the empty first page unlocks.
 */
public class PageViewPager extends ViewPager {

    /** Told when the pages move. */
    public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    }

    private PageChangeListener pageChangeListener;

    public PageViewPager(@NonNull Context context) {
        super(context);
    }

    public PageViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes the previous listener before adding the new one, and passing null only removes the
     * current one. Listeners added directly with addOnPageChangeListener are left in place.
     */
    public void setPageChangeListener(PageChangeListener listener) {
        if (pageChangeListener != null) {
            removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }
}
