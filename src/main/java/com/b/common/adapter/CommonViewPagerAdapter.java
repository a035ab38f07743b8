/*
 * Serves fragments and titles to a ViewPager from two parallel lists, held by reference.
 * updateData replaces both lists and tells the pager to refresh.
 */
package com.b.common.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their titles; {@link #updateData} swaps in a new list.
 */
public class CommonViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public CommonViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles, int behavior) {
        super(fm, behavior);
        this.fragments = fragments;
        this.titles = titles;
    }

    public void updateData(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        // FragmentPagerAdapter finds fragments it already added by position. A position created
        // before the update may keep showing its old fragment.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is not reached while fragments is null.
        return fragments == null ? 0 : fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be shorter than the fragment list; a page with no title, or a null list,
        // gives null.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
