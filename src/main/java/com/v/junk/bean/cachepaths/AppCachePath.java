package com.v.junk.bean.cachepaths;

import java.util.List;

/**
 * The cache path rules of one app, read from the data files: package, label and its caches.
 */
public class AppCachePath {

    private String pkgName;

    private String appName;

    private List<CachePath> paths;

    public String getPkgName() {
        return pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public List<CachePath> getPaths() {
        return paths;
    }
}
