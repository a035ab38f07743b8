/*
 * Keeps the latest CacheItem scan results in a synchronized list. Setting them marks cooldown id
 * 0, and clear resets that id's time to 0. getTotalSize adds the checked size of CacheSection
 * items only. getPackageSets hands out deep copies, so callers can change items without touching
 * the stored ones, and it returns the stored list itself if copying throws.
 */
package app.junk.manager;

import com.app.common.util.LazyValue;

import app.cache.model.CacheItem;
import app.cache.model.CacheSection;
import app.cooldown.CooldownManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JunkSizeHolder {

    private static final LazyValue<JunkSizeHolder> instance = new LazyValue<JunkSizeHolder>() {
        @Override
        protected JunkSizeHolder create() {
            return new JunkSizeHolder();
        }
    };

    private List<CacheItem> packageSets;

    public static JunkSizeHolder getInstance() {
        return instance.get();
    }

    public void setPackageSets(List<CacheItem> packageSets1) {
        // A null argument is ignored entirely: no cooldown mark is made and the old list stays.
        if (packageSets1 != null) {
            CooldownManager.markChecked(0);
            packageSets.clear();
            packageSets.addAll(packageSets1);
        }
    }

    /**
     * Items that are not CacheSection add nothing. If iteration throws, the partial sum gathered
     * so far is returned.
     */
    public synchronized long getTotalSize() {
        long result = 0;
        try {
            for (CacheItem cacheItem : packageSets) {
                if (cacheItem instanceof CacheSection) {
                    CacheSection cacheSection = (CacheSection) cacheItem;
                    result += cacheSection.getCheckedSize();
                }
            }
        } catch (Exception e) {

        }
        return result;
    }

    public boolean hasPackageSets() {
        // packageSets is assigned in the constructor, so the result depends on the list being
        // non-empty and cooldown id 0 being within its interval.
        return packageSets != null && packageSets.size() > 0
                && CooldownManager.isWithinInterval(0);
    }

    public List<CacheItem> getPackageSets() {
        List<CacheItem> packageSets1 = new ArrayList<>();
        try {
            for (CacheItem item : packageSets) {
                packageSets1.add(item.deepCopy());
            }
            return packageSets1;
        } catch (Exception e) {
        }
        // The fallback hands out the live stored list, so edits by that caller do reach the stored
        // items.
        return packageSets;
    }

    private JunkSizeHolder() {
        if (packageSets == null) {
            packageSets = Collections.synchronizedList(new ArrayList<CacheItem>());
        }
    }

    public void clear() {
        // Cooldown id 0 is reset before the list is emptied.
        CooldownManager.setLastTime(0, 0L);
        packageSets.clear();
    }

}
