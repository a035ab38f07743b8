/*
 * Receives the outcome of one cache-size query: the sizes and whether it succeeded.
 */
package dl.cache;

public interface CacheCallback {
    void onResult(CacheStats stats, boolean succeeded);
}
