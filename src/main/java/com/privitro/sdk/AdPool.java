/*
 * Describes a store of AdCacheCleaner.CleanFile sets that supports filtering, bulk insert, removal
 * by id and clearing.
 */
package com.privitro.sdk;

import com.privitro.AdCacheCleaner;

import java.util.Set;

public interface AdPool {
    Set<AdCacheCleaner.CleanFile> filter(Set<? extends AdCacheCleaner.CleanFile> set);

    void clear();

    void removeById(String id);

    boolean insertAll(Set<? extends AdCacheCleaner.CleanFile> set);
}
