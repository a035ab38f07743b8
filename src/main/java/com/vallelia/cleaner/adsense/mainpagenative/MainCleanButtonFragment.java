/*
 * Shows a memory-clean button drawn as a water wave inside an expanding ripple.
 * MainCleanButtonFragment_ViewBinding fills the view fields. onActivityCreated then marks the
 * fragment ready, adds press feedback and calls setMemoryStatus, which writes used and total
 * memory, starts the wave and picks the finished or pending look through setCleanCompleted. The
 * isInit flag makes setCleanCompleted do nothing until that setup has run, and onDetach stops the
 * wave and resets the ripple.
 */
package com.vallelia.cleaner.adsense.mainpagenative;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.common.util.DensityUtils;
import com.app.common.util.FormatUtil;
import com.app.common.util.ScreenUtils2;
import com.vallelia.cleaner.StringDecryptor;
import com.uu.wifi.assistant.R;
import com.wx.widget.view.WaveView;

import dl.context.AppContext;
import app.cooldown.CooldownManager;
import dl.wave.WaveAnimator;

public class MainCleanButtonFragment extends BaseCleanButtonFragment implements View.OnClickListener {

    @BindView(R.id.ripple_view)
    WaveView rippleView;

    @BindView(R.id.wave_view)
    com.gelitenight.waveview.library.WaveView waveView;
    @BindView(R.id.wave_view_btn)
    AppCompatImageView waveViewBtn;
    @BindView(R.id.clean_tips_summary)
    TextView cleanTipsSummary;
    @BindView(2131231094)
    FrameLayout flClean;

    @BindView(R.id.tv_memory_use)
    TextView tvMemoryUse;

    /**
     * Drives waveView's motion; setMemoryStatus creates and starts it, and onDetach stops it.
     */
    private WaveAnimator waveHelper;

    /**
     * Set in onActivityCreated; until then setCleanCompleted returns without touching the views.
     */
    private boolean isInit;

    @Override
    protected int getLayoutResID() {
        return 2131427451;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isInit = true;
        // The button container shrinks to 95% in 100 ms on press. It springs back with an
        // overshoot on release, or when the finger's x leaves the range between the button's left
        // and right.
        waveViewBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        flClean.animate().scaleX(0.95f).scaleY(0.95f)
                                .setInterpolator(new AccelerateInterpolator()).setDuration(100).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        flClean.animate().scaleX(1).scaleY(1)
                                .setInterpolator(new OvershootInterpolator(4)).setDuration(100).start();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getX() < waveViewBtn.getLeft() || event.getX() > waveViewBtn.getRight()) {
                            flClean.animate().scaleX(1).scaleY(1)
                                    .setInterpolator(new OvershootInterpolator(4)).setDuration(100).start();
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs and onClick fires.
                return false;
            }
        });
        // The listener removes itself on the first layout pass and does nothing else.
        waveViewBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = waveViewBtn.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
            }
        });
        setMemoryStatus();
    }

    @OnClick(R.id.wave_view_btn)
    @Override
    public void onClick(View view) {
        buttonClicked();
    }

    @Override
    public void onDetach() {
        if (rippleView != null) {
            rippleView.reset();
        }
        if (waveHelper != null) {
            waveHelper.stop();
        }
        super.onDetach();
    }

    @Override
    public void setCleanCompleted(boolean state) {
        if (!isInit) return;
        if (state) {
            // Both states use the same wave colors; the finished state lowers the water to half
            // and stops the ripples.
            waveView.setWaveColor(0x14ffffff, 0x26ffffff);
            rippleView.setColor(ContextCompat.getColor(getActivity(), 2131034163));
            waveView.setWaterLevelRatio(0.5f);
            rippleView.stop();
        } else {
            waveView.setWaveColor(0x14ffffff, 0x26ffffff);
            waveView.setWaterLevelRatio(0.6f);
            // The pending state animates a rippleView property, named by a decrypted string,
            // between the two color resources over 2000 ms. The ripples start once that animation
            // ends.
            ObjectAnimator colorAnim = ObjectAnimator.ofArgb(rippleView, StringDecryptor.decrypt(""),
                    ContextCompat.getColor(getActivity(), 2131034163), ContextCompat.getColor(getActivity(), 2131034420));
            colorAnim.setDuration(2000);
            colorAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The field may have been cleared by unbinding before the 2000 ms animation
                    // ends, so the ripple starts only while it is still set.
                    if (rippleView != null) {
                        rippleView.setDuration(2000);
                        rippleView.setSpeed(1000);
                        rippleView.start();
                    }
                }
            });
            colorAnim.start();
        }
    }

    @Override
    public void setJunkSize(CharSequence text) {
        if (cleanTipsSummary != null) cleanTipsSummary.setText(text);
    }

    @Override
    protected void showJunkSize(long totalMemory) {
        if (cleanTipsSummary != null) {
            // The formatted size is wrapped with two decrypted pieces and a resource string, and
            // the whole is parsed as HTML.
            String sizeStr = FormatUtil.formatSize(getActivity(), totalMemory);
            sizeStr = StringDecryptor.decrypt("") + sizeStr + StringDecryptor.decrypt("") + AppContext.getContext().getString(2131689639);
            cleanTipsSummary.setText(Html.fromHtml(sizeStr));
        }
    }

    private void setMemoryStatus() {
        if (getActivity() == null) {
            return;
        }
        // This holds the value from getUsedMemory despite its name. It fills the first slot of the
        // memory text, and the total fills the second.
        long mAvailableMemory = ScreenUtils2.getUsedMemory();
        long mTotalMemory = ScreenUtils2.getTotalMemory();
        waveHelper = new WaveAnimator(waveView);
        waveHelper.start();
        rippleView.setStyle(Paint.Style.FILL);
        rippleView.setRippleMaxAlpha(40);
        rippleView.setColor(ContextCompat.getColor(getActivity(), 2131034420));
        // The first ripple ring sits 64 dp inside half the screen width. On a 1080 px-wide screen
        // where 64 dp is 192 px, this gives 540 − 192 = 348 px.
        float initialRadius = DensityUtils.getScreenWidth(getActivity()) * 1.0f / 2 - DensityUtils.dp2px(getActivity(), 64);
        rippleView.setInitialRadius(initialRadius);
        String memoryUseStr = getString(2131689990, FormatUtil.formatSize(getActivity(), mAvailableMemory), FormatUtil.formatSize(getActivity(), mTotalMemory));
        tvMemoryUse.setText(memoryUseStr);
        // The cooldown check picks the starting look: inside the interval the button shows as
        // already cleaned, otherwise the pending color animation and ripples start.
        if (CooldownManager.isWithinInterval(1)) {
            setCleanCompleted(true);
        } else {
            setCleanCompleted(false);
        }
    }
}
