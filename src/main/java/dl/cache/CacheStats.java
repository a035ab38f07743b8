package dl.cache;

/**
 * The CacheStats class describes cache/codes/data sizes for an application.
 *
 */
public class CacheStats {
    /**
     * The fully qualified package name of the app.
     */
    public String packageName;

    /**
     * Size of the non-external cache.
     */
    public long cacheSize;

    /**
     * Size of the external cache.
     */
    public long externalCacheSize;

    /**
     * Size of cache, code and data in bytes.
     */
    public long totalSize;
}
