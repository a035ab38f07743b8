/*
 * Callbacks for an ad controller's lifecycle, each receiving the non-null controller whose state
 * changed.
 */
package com.privitro.new1;

import androidx.annotation.NonNull;

public interface AdStateListener<T extends AdController<?>> {
    void onLoaded(@NonNull T controller);

    void onShown(@NonNull T controller);

    void onClosed(@NonNull T controller);

    void onClicked(@NonNull T controller);
}
