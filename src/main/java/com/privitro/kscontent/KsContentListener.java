package com.privitro.kscontent;

import android.view.View;

/**
 * Result of {@link KsContentLoader#load}: the Kuaishou content entry view, or the error.
 */
public interface KsContentListener {
    void onKsContentLoaded(View view);

    void onKsContentLoadError(String msg);
}
