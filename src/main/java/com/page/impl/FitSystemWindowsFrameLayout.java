package com.page.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A FrameLayout that consumes the system window insets it is given and reports them to an optional
 * callback. It keeps the most recent insets so a callback set later gets them at once.
 */
public class FitSystemWindowsFrameLayout extends FrameLayout {
    private WindowInsets lastInsets;

    @Override
    public WindowInsets onApplyWindowInsets(@NonNull WindowInsets insets) {
        lastInsets = insets;
        if (insetsCallback != null) {
            insetsCallback.onInsetsChanged(insets);
        }
        // Consuming the system window insets means child views do not also receive them.
        return insets.consumeSystemWindowInsets();
    }

    private InsetsCallback insetsCallback;

    /**
     * Passing null detaches the current callback. A non-null callback is called right away if
     * insets have already been applied.
     */
    public void setCallback(@Nullable InsetsCallback callback) {
        insetsCallback = callback;
        if (insetsCallback != null && lastInsets != null) {
            insetsCallback.onInsetsChanged(lastInsets);
        }
    }

    public FitSystemWindowsFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FitSystemWindowsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemWindowsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FitSystemWindowsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public interface InsetsCallback {
        void onInsetsChanged(@NonNull WindowInsets insets);
    }
}
