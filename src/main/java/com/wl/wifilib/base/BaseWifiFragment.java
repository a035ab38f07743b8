/*
 * Lets a caller attach a one-shot listener to a runtime permission request. The result callback
 * forwards to that listener and then drops it, so each listener gets at most one result.
 */
package com.wl.wifilib.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseWifiFragment extends Fragment {
    /**
     * Only one pending listener is held; a second request before the first result replaces it, and
     * the earlier listener is never called.
     */
    @Nullable
    private PermissionsListener permissionsListener;

    public interface PermissionsListener {
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsListener listener = this.permissionsListener;
        if (listener != null) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Cleared after the call, so a later result from a plain requestPermissions call does
            // not reach a stale listener.
            this.permissionsListener = null;
        }
    }

    public void requestPermissions(@NonNull String[] permissions, int requestCode, @Nullable PermissionsListener listener) {
        // Stored before requesting so the result callback can find it; passing null clears any
        // pending listener.
        this.permissionsListener = listener;
        requestPermissions(permissions, requestCode);
    }
}
