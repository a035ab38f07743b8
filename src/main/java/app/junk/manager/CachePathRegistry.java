/*
 * Builds one registry of per-package cache path rules by parsing asset files as lists of
 * AppCachePath through UpdateManager.readCache. It also builds a set of their package names. The
 * first getInstance call triggers all of this asset reading through LazyValue. getCachePaths then
 * answers by scanning the merged list, while hasPackage answers from the name set built alongside
 * it.
 */
package app.junk.manager;

import android.content.Context;
import android.content.res.AssetManager;

import com.app.common.util.LazyValue;
import com.vallelia.cleaner.StringDecryptor;
import com.v.junk.bean.cachepaths.AppCachePath;
import com.v.junk.bean.cachepaths.CachePath;

import dl.context.AppContext;
import com.google.gson.reflect.TypeToken;
import app.update.UpdateManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CachePathRegistry {

    static {
        StringDecryptor.decrypt("");
    }

    /**
     * LazyValue defers construction, and so the asset reading and parsing, until getInstance is
     * first called.
     */
    private static LazyValue<CachePathRegistry> instance = new LazyValue<CachePathRegistry>() {
        @Override
        protected CachePathRegistry create() {
            return new CachePathRegistry();
        }
    };

    /**
     * Entries are appended file by file in asset listing order. getCachePaths returns the first
     * match, so when two files describe the same package, the earlier file's entry wins.
     */
    private List<AppCachePath> appCachePaths;

    /**
     * Filled from appCachePaths right after loading, so hasPackage agrees with the list; duplicate
     * package names collapse into one set entry.
     */
    private Set<String> packageNames;

    public static CachePathRegistry getInstance() {
        return instance.get();
    }

    /**
     * Returns the stored list itself, so a caller's edits change what getCachePaths later finds.
     */
    public List<AppCachePath> getAppCachePaths() {
        return appCachePaths;
    }

    private CachePathRegistry() {
        /* 从文件读取 - asset */
        if (appCachePaths == null) {
            // Keeps only asset names containing the marker string checked in listCacheAssets; an
            // empty result leaves the merged list empty.
            List<String> cacheList = listCacheAssets(AppContext.getContext(), "");
            appCachePaths = new ArrayList<>();
            /* 加载本地默认文件 */
            try {
                // Each matching file is parsed in turn, and a null parse result is skipped rather
                // than added.
                for (String cacheFileName : cacheList) {
                    List<AppCachePath> appCachePaths1 = (List<AppCachePath>) UpdateManager.getInstance(AppContext.getContext())
                            .readCache(cacheFileName, new TypeToken<List<AppCachePath>>() {}.getType());
                    if (appCachePaths1 != null) {
                        appCachePaths.addAll(appCachePaths1);
                    }
                }
            } catch (Exception e) {
                // Any exception in the loop throws away the entries merged so far, and the list
                // becomes the result of a single fallback cache read.
                appCachePaths = (List<AppCachePath>) UpdateManager.getInstance(AppContext.getContext())
                        .readCache(StringDecryptor.decrypt(""),
                        new TypeToken<List<AppCachePath>>() {}.getType());
            }

            packageNames = new HashSet<>();
            for (int i = 0; i < appCachePaths.size(); i++) {
                packageNames.add(appCachePaths.get(i).getPkgName());
            }
        }
    }

    /**
     * Linear search comparing pkg against each entry's package name, so pkg must be non-null. For
     * entries A then B, asking for B matches on the second comparison. When nothing matches it
     * returns null, not an empty list.
     */
    public List<CachePath> getCachePaths(String pkg) {
        for (int i = 0; i < appCachePaths.size(); i++) {
            if (pkg.equals(appCachePaths.get(i).getPkgName())) {
                return appCachePaths.get(i).getPaths();
            }
        }
        return null;
    }

    public boolean hasPackage(String packageName) {
        return packageNames.contains(packageName);
    }

    /**
     * An IOException from AssetManager.list is printed and treated as no files, giving an empty
     * list.
     */
    private List<String> listCacheAssets(Context context, String dir) {
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            files = assetManager.list(dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<String> result = new ArrayList<>();
        if (files != null) {
            for (String filename : files) {
                if (filename.contains(StringDecryptor.decrypt(""))) {
                    result.add(filename);
                }
            }
        }
        return result;
    }

}
