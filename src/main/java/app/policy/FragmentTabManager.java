/*
 * Switches which Fragment is displayed in one container, based on tabs registered by integer
 * position. selectTab looks up the tab and, unless it is already current, performSwitch detaches
 * the old tab's fragment and either attaches the new tab's existing fragment or adds a new one.
 * Fragments are instantiated at most once per tab class name, because they are stored in a cache
 * keyed by that name, which callers can also fill, read and clear. The listener hears about every
 * real switch after the transaction is committed.
 */
package app.policy;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

public class FragmentTabManager<T> {
    private final Context context;
    private final int containerId;
    private final FragmentManager fragmentManager;
    private final OnTabChangedListener<T> listener;
    /**
     * Keyed by position, so calling addTab again with the same position replaces the earlier tab.
     */
    private final SparseArray<TabInfo<T>> tabs = new SparseArray<>();
    /**
     * Stays null until the first selectTab; on that first switch oldTab is null and nothing is
     * detached.
     */
    private TabInfo<T> currentTab;
    /**
     * performSwitch uses tabClass.getName() as the key, so a fragment put here under that name
     * before a tab is first selected is used instead of a new instance.
     */
    private HashMap<String, Fragment> fragmentCache;


    public FragmentTabManager(Context context, int contentId, FragmentManager fm, OnTabChangedListener<T> listener) {
        this.context = context;
        this.containerId = contentId;
        this.fragmentManager = fm;
        this.listener = listener;
        fragmentCache = new HashMap<>();
    }

    public void cacheFragment(String key, Fragment fragment) {
        // The first fragment stored under a key wins: empty keys, null fragments and keys already
        // present are ignored.
        if (TextUtils.isEmpty(key) || fragment == null || fragmentCache.containsKey(key)) {
            return;
        }
        fragmentCache.put(key, fragment);
    }

    public Fragment removeCachedFragment(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return fragmentCache.remove(key);
    }

    /**
     * Only removes the entry from tabs: currentTab and any fragment already in the container are
     * left as they are.
     */
    public void removeTab(int index) {
        TabInfo tabInfo = tabs.get(index);
        if (tabInfo == null) {
            return;
        }
        tabs.remove(index);
    }

    public Fragment getCachedFragment(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return fragmentCache.get(key);
    }


    private void notifyTabChanged(TabInfo<T> newTab, TabInfo<T> oldTab) {
        if (listener != null) {
            listener.onTabChanged(newTab, oldTab);
        }
    }

    public void clearCache() {
        if (fragmentCache.size() <= 0) {
            return;
        }
        fragmentCache.clear();
    }

    public FragmentTabManager<T> addTab(int position, TabInfo<T> info) {
        tabs.put(position, info);
        return this;
    }


    /**
     * Returns false when no tab is registered at the position, and in that case nothing changes.
     */
    public boolean selectTab(int position) {
        TabInfo<T> tabInfo = tabs.get(position);
        if (tabInfo != null) {
            switchTo(tabInfo);
            return true;
        }
        return false;
    }


    private void switchTo(TabInfo<T> tabInfo) {
        TabInfo<T> oldTab = currentTab != null ? currentTab : null;
        // 如果已经是当前 tab 直接返回
        if (currentTab != null && tabInfo == currentTab) {
            onTabSelected(tabInfo);
            return;
        }

        // currentTab is updated before the transaction is built, so a listener called from
        // performSwitch already sees the new tab as current.
        currentTab = tabInfo;
        performSwitch(tabInfo, oldTab);
    }

    private void performSwitch(TabInfo<T> newTab, TabInfo<T> oldTab) {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // detach 旧的 Fragment
        if (oldTab != null && oldTab.fragment != null) {
            // detach removes the view but keeps the fragment in the manager, and the tab keeps its
            // reference, so selecting the tab again reaches the attach branch. For example,
            // selecting 0, then 1, then 0 adds A, then detaches A and adds B, then detaches B and
            // attaches A.
            ft.detach(oldTab.fragment);
        }

        if (newTab != null) {
            Fragment fragment = newTab.fragment;
            // A null fragment means this tab has never been shown, so the fragment comes from the
            // cache or is instantiated and cached by class name.
            if (fragment == null) {
                if (fragmentCache.containsKey(newTab.tabClass.getName())) {
                    fragment = fragmentCache.get(newTab.tabClass.getName());
                } else {
                    fragment = Fragment.instantiate(context, newTab.tabClass.getName(), null);
                    fragmentCache.put(newTab.tabClass.getName(), fragment);
                }
                newTab.fragment = fragment;
                ft.add(containerId, fragment, newTab.tabClass.getName());
            } else {
                ft.attach(fragment);
            }
        }
        // commit schedules the transaction rather than running it immediately, so the listener may
        // be called before the fragments have actually changed.
        ft.commit();
        notifyTabChanged(newTab, oldTab);
    }

    private void onTabSelected(TabInfo<T> tabInfo) {
        // 已经选中某项，可做刷新操作
    }

    public static class TabInfo<T> {
        public T tag;                // 任意标签（id/key）
        public Class<?> tabClass;    // 要实例化的 Fragment 类
        /**
         * Package-private and filled in lazily by performSwitch the first time the tab is shown.
         */
        Fragment fragment;

        public TabInfo(Class<?> tabClass, T tag) {
            this.tabClass = tabClass;
            this.tag = tag;
        }
    }

    public interface OnTabChangedListener<T> {
        void onTabChanged(TabInfo<T> newTab, TabInfo<T> oldTab);
    }
}
