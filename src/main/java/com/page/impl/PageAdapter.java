package com.page.impl;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Adapter of a {@link PageViewPager}: pages made by the subclass.
 */
public abstract class PageAdapter extends PagerAdapter {
}
