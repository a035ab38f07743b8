/*
 * Draws concentric ripple circles that grow from initialRadius to maxRadius, or shrink the other
 * way when maxToMin is set, fading as they go. start() runs waveRunnable, which adds a WaveRipple
 * and reposts itself every speed ms while running. Each ripple stores only its start time; its
 * radius and alpha come from elapsed time over duration, passed through the interpolator. onDraw
 * draws the optional center circle and every live ripple, drops ripples at least duration old, and
 * redraws every 10 ms while any remain. stop() ends new ripples but lets existing ones finish,
 * while reset() also clears them.
 */
package com.wx.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {

    private float initialRadius = 200.0F;
    private float maxRadius = 900.0F;
    private long duration = 8000L;
    /**
     * Keeps onSizeChanged from overwriting a radius given through setMaxRadius.
     */
    private boolean maxRadiusSet;
    private int speed = 800;
    private final List<WaveRipple> waves = new ArrayList<>();
    private int rippleMaxAlpha = 255;
    private long lastWaveTime;
    private boolean maxToMin;

    /**
     * Reschedules itself on the main thread; the chain ends at the first run after running becomes
     * false.
     */
    private final Runnable waveRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                addWave();
                postDelayed(waveRunnable, speed);
            }
        }
    };
    private boolean running;

    private Interpolator interpolator = new LinearInterpolator();
    private Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawCenter = true;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<WaveRipple> iterator = waves.iterator();
        WaveRipple ripple;
        float radius;

        wavePaint.setStrokeWidth(6.f);
        if (drawCenter)
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, initialRadius, wavePaint);

        while (iterator.hasNext()) {
            wavePaint.setAlpha(255);
            // Before each ripple the center circle is drawn again at full alpha; after the first
            // ripple its stroke width stays at 2.
            if (drawCenter)
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, initialRadius, wavePaint);
            ripple = iterator.next();
            radius = ripple.getRadius();
            // Ripples at least duration ms old are removed through the iterator, which avoids a
            // ConcurrentModificationException during the loop.
            if ((System.currentTimeMillis() - ripple.startTime) < duration) {
                wavePaint.setAlpha(ripple.getAlpha());
                wavePaint.setStrokeWidth(2.f);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, wavePaint);
            } else {
                iterator.remove();
            }
        }
        // Redrawing stops once the list is empty, and addWave's invalidate starts it again.
        if (waves.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusSet) {
            // Integer division: a width of 301 gives a maxRadius of 150.
            maxRadius = getWidth() / 2;
        }
    }

    public void setColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // A null interpolator falls back to linear, so getRadius never dereferences null.
        if (interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        maxRadiusSet = true;
    }
    /**
     * 设置大圆到内圆的动画，默认为是内圆到大圆
     */
    public void setMaxToMin(boolean maxToMin) {
        this.maxToMin = maxToMin;
    }

    public void setRippleMaxAlpha(int rippleMaxAlpha) {
        this.rippleMaxAlpha = rippleMaxAlpha;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStyle(Paint.Style style) {
        wavePaint.setStyle(style);
    }

    private void addWave() {
        long currentTime = System.currentTimeMillis();
        // Throttle: with speed 800, a call made 500 ms after the last ripple returns without
        // adding one.
        if (currentTime - lastWaveTime < speed) {
            return;
        }
        WaveRipple ripple = new WaveRipple();
        waves.add(ripple);
        invalidate();
        lastWaveTime = currentTime;
    }

    public void start() {
        if (!running) {
            running = true;
            // Run directly rather than posted, so the first ripple appears at once.
            waveRunnable.run();
        }
    }

    public void stop() {
        // A postDelayed already pending still fires once, sees running false, and does not repost.
        running = false;
    }

    public void reset() {
        running = false;
        waves.clear();
        invalidate();
    }

    public void setCenterVisible(boolean visible) {
        drawCenter = visible;
        postInvalidate();
    }

    public void setMaxRadiusRate(float radio) {

    }

    private class WaveRipple {
        private long startTime;

        WaveRipple() {
            this.startTime = System.currentTimeMillis();
        }

        float getRadius() {
            // Example with defaults (maxRadius may have been replaced by width/2): 2000 ms into
            // 8000 gives percent 0.25, so the radius is 200 + 0.25 * 700 = 375, or 900 - 175 = 725
            // when maxToMin.
            float percent = 1.0f * (System.currentTimeMillis() - startTime) / duration;
            if (maxToMin) {
                return maxRadius - interpolator.getInterpolation(percent) * (maxRadius - initialRadius);
            }
            return initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius);
        }

        int getAlpha() {
            // Fades by radius position, not time: radius 375 gives percent 0.25 and alpha
            // (int)(255 - 63.75) = 191; with maxToMin the percent runs from 1 down to 0, so alpha
            // rises instead.
            float percent = (getRadius() - initialRadius) / (maxRadius - initialRadius);
            return (int) (rippleMaxAlpha - interpolator.getInterpolation(percent) * rippleMaxAlpha);
        }
    }

}
