/*
 * Draws a Wi-Fi fan icon: a dot plus concentric 90-degree arcs opening upward, drawn up to
 * animatedLevel items. Items up to signalLevel are opaque and the rest are faded. The colour and
 * stroke cap come from XML attributes, and onMeasure fits the icon inside the view and anchors it
 * at baseY. startAnimation cycles animatedLevel between 1 and 5 in both directions, while
 * stopAnimation and detaching reset it to 4. setWifiState converts an RSSI into signalLevel, and
 * setLocked toggles a lock bitmap beside the fan.
 */
package com.wl.wifilib.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.wl.wifilib.R;

public class WifiSignalView extends View {
    private int wifiColor;
    private Paint.Cap strokeCap;
    /**
     * Starts at 5, above any value setWifiState produces (0 to 4), so every drawn item is opaque
     * until a state is set.
     */
    private int signalLevel = 5;
    private Paint paint;
    private int height, width;
    private int baseY;
    private int centerX;
    private int iconSize;
    private int topOffset;
    private Bitmap lockIcon;
    private boolean locked;
    /**
     * The number of items drawn. At rest it is 4: the dot and three arcs.
     */
    private int animatedLevel = 4;

    public WifiSignalView(Context context) {
        this(context, null);
    }

    public WifiSignalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiSignalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WifiSignalView);
        wifiColor = typedArray.getColor(R.styleable.WifiSignalView_wf_wifiColor, Color.BLACK);
        // A value of 0 selects BUTT, 1 selects ROUND, and any other value selects SQUARE.
        int strokeCapType = typedArray.getColor(R.styleable.WifiSignalView_wf_stoke_cap, 0);
        if (strokeCapType == 0) strokeCap = Paint.Cap.BUTT;
        else if (strokeCapType == 1) strokeCap = Paint.Cap.ROUND;
        else strokeCap = Paint.Cap.SQUARE;
        typedArray.recycle();

        initPaint();

    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(wifiColor);
        paint.setStrokeCap(strokeCap);
        lockIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_lock);
    }

    private ValueAnimator animator;

    public void startAnimation() {
        // Over 400 ms the count goes 1 to 5 and back, forever. The fifth item only appears while
        // animating, and it is faded unless signalLevel is still 5.
        animator = ValueAnimator.ofInt(1, 5);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedLevel = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.setDuration(400);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            // Restores the resting item count so the icon does not freeze mid-cycle.
            animatedLevel = 4;
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each item is a quarter of iconSize wide, and item i has radius itemSize times i. With
        // iconSize 141, itemSize is 35 and itemRadius is 17 (integer halving), which is also the
        // stroke width.
        int itemSize = (int) (iconSize / 4f);
        float itemRadius = itemSize / 2;
        paint.setStrokeWidth((int) (itemRadius));
        for (int i = 1; i <= animatedLevel; i++) {
            RectF rect = new RectF();
            float radius = itemSize * i;
            if (i <= signalLevel) paint.setAlpha(255);
            else paint.setAlpha(50);
            if (i == 1) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, baseY - itemRadius, itemRadius, paint);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                float offset = 0;
                if (strokeCap == Paint.Cap.ROUND) offset = paint.getStrokeWidth() / 4;
                // Insetting by half the stroke width keeps each arc's outer edge at the item
                // radius. With ROUND caps the rect is also narrowed horizontally by a quarter of
                // the stroke width, which makes the arc slightly elliptic.
                rect.set(centerX - radius + (itemRadius / 2) + offset, baseY - radius + (itemRadius / 2),
                        centerX + radius - (itemRadius / 2) - offset, baseY + radius - (itemRadius / 2));
                canvas.drawArc(rect, -135, 90, false, paint);
            }
        }
        if (locked) {
            paint.setAlpha(255);
            // Places the bitmap's top-left corner one item to the right of centre, just above the
            // second item's height.
            canvas.drawBitmap(lockIcon, centerX + itemSize, baseY - itemSize - 8, paint);
        }
    }




    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        height = resolveSize(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec);
        width = resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
        // A 90-degree arc of radius r spans r times the square root of 2 horizontally, hence the
        // division. For a 200 by 200 view, iconSize is 141, topOffset is 29, and baseY is 171.
        iconSize = (int) Math.min((width / Math.sqrt(2)), height);
        topOffset = (height - iconSize) / 2;
        centerX = width / 2;
        baseY = height - topOffset;
        setMeasuredDimension(width, height);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        postInvalidate();
    }


    public void setWifiColor(int wifiColor) {
        this.wifiColor = wifiColor;
        paint.setColor(wifiColor);
        postInvalidate();
    }

    public void setWifiState(int rssi) {
        // Buckets the RSSI into five levels, 0 to 4. A level of 0 fades every drawn item, because
        // item numbering starts at 1.
        signalLevel = WifiManager.calculateSignalLevel(rssi, 5);
        postInvalidate();
    }
}
