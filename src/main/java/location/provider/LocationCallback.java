/*
 * Callback through which LocationManager hands usable location results to each registered
 * listener.
 */
package location.provider;

import androidx.annotation.Nullable;

public interface LocationCallback {
    /**
     * 定位返回
     */
    void onLocationResult(@Nullable LocationInfo obj);
}
