/*
 * Connects MainCleanButtonFragment to its layout in the ButterKnife manner. The constructor looks
 * up each required view in source, casts it and stores it in the fragment's package-visible field.
 * It also routes clicks on the wave button to the fragment's onClick. unbind clears those fields
 * and the click listener, and works once per binding.
 */
package com.vallelia.cleaner.adsense.mainpagenative;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelia.cleaner.StringDecryptor;
import com.uu.wifi.assistant.R;
import com.wx.widget.view.WaveView;

public class MainCleanButtonFragment_ViewBinding implements Unbinder {
    private MainCleanButtonFragment target;

    /**
     * Kept so unbind can detach the click listener from the wave button.
     */
    private View view;

    @UiThread
    public MainCleanButtonFragment_ViewBinding(final MainCleanButtonFragment target, View source) {
        this.target = target;

        // The decrypted string is the description ButterKnife puts in the exception it throws when
        // the view is missing or has another type.
        target.rippleView = Utils.findRequiredViewAsType(source, R.id.ripple_view, StringDecryptor.decrypt(""), WaveView.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, StringDecryptor.decrypt(""), com.gelitenight.waveview.library.WaveView.class);
        view = Utils.findRequiredView(source, R.id.wave_view_btn, StringDecryptor.decrypt(""));
        target.waveViewBtn = Utils.castView(view, R.id.wave_view_btn, StringDecryptor.decrypt(""), AppCompatImageView.class);
        // The debouncing listener drops a repeat click that arrives before the previous click's
        // posted re-enable has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.cleanTipsSummary = Utils.findRequiredViewAsType(source, R.id.clean_tips_summary, StringDecryptor.decrypt(""), TextView.class);
        target.flClean = Utils.findRequiredViewAsType(source, 2131231094, StringDecryptor.decrypt(""), FrameLayout.class);
        target.tvMemoryUse = Utils.findRequiredViewAsType(source, R.id.tv_memory_use, StringDecryptor.decrypt(""), TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MainCleanButtonFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
        this.target = null;
        target.rippleView = null;
        target.waveView = null;
        target.waveViewBtn = null;
        target.cleanTipsSummary = null;
        target.flClean = null;
        target.tvMemoryUse = null;

        // Removing the listener means the button no longer holds the debouncing listener, which
        // references the fragment.
        view.setOnClickListener(null);
        view = null;
    }
}
