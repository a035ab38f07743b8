/*
 * Contract for looking up one app's storage sizes and reporting them to a CacheCallback.
 */
package dl.cache;

import android.content.pm.ApplicationInfo;

public interface CacheQuery {
    public void query(ApplicationInfo info, CacheCallback callback);
}
