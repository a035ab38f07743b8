package com.v.junk.bean.cachepaths;

/**
 * One kind of cache of an app (read from the path rules): its name and its paths under the storage root.
 */
public class CachePath {

    private String cacheName;

    private String[] pathArr;

    public String getCacheName() {
        return cacheName;
    }

    public String[] getPathArr() {
        return pathArr;
    }
}
