/*
 * Custom view that draws dotCount filled circles around its centre, fading each one by how far it
 * lies from the centre compared with a corner pivot. onMeasure and the animator pass shared values
 * to MovingDot through its static fields. onSizeChanged builds the dots with their colours, and
 * onDraw paints and updates each dot, rescheduling itself every 10 ms while not stopped. Nothing
 * is drawn until animate() or start() turns drawing on.
 */
package com.wx.widget.view.movingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.app.common.util.ScreenUtils;
import com.wx.widget.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MovingDotView extends View {

    private final int[] colors = new int[9];
    /**
     * A fixed seed makes the colour picks in onSizeChanged follow the same sequence on every run.
     */
    private final Random random = new Random(9);
    private int color = Color.WHITE;
    private List<MovingDot> dots;
    private Paint paint;
    private int canvasSize;
    private boolean stopped;
    private long duration;
    private int startSize;
    private int endSize;
    private int maxRadius;
    private int minRadius;
    private MovingDot pivot;
    private boolean colorful;
    private int dotCount;

    public MovingDotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(true);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        // From here until restore(), dot coordinates are measured from the view's centre.
        canvas.translate(1f * getWidth() / 2, 1f * getHeight() / 2);

        for (int i = 0; i < dots.size(); i++) {
            MovingDot dot = dots.get(i);
            paint.setColor(dot.getColor());
            // The pivot is placed at (-width/2, -width/2), using width for both axes, at progress
            // 0. Its distance serves as the reference for the fade.
            pivot.setX(-1f * getWidth() / 2);
            pivot.setY(-1f * getWidth() / 2);
            pivot.setProgress(0);
            float alphaProgress = (float) ((dot.getDistance() - 0) / (pivot.getDistance() - 0));
            if (alphaProgress > 1) {
                alphaProgress = 1f;
            }
            if (alphaProgress < 0) {
                alphaProgress = 0;
            }
            // Alpha falls linearly from 150 for a dot at the centre to 0 at or beyond the pivot's
            // distance; for example, a ratio of 0.4 gives (1 - 0.4) * 150 = 90.
            int alpha = (int) ((1 - alphaProgress) * 150);
            paint.setAlpha(Math.min(alpha, 255));

            canvas.drawCircle(dot.getX(), dot.getY(), dot.getRadius(), paint);
            dot.update();
        }
        if (!stopped) {
            postInvalidateDelayed(10);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.canvasSize = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize
                (heightMeasureSpec));

        MovingDot.canvasSize = canvasSize;
        // Each measure pass resets the shared dot size to startSize, the value animate() grows
        // from.
        MovingDot.currentSize = startSize;
        MovingDot.minRadius = minRadius;
        MovingDot.maxRadius = maxRadius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // colorful is true by default from init(), so setColorful(false) must come before the
        // first size change. When it applies, all nine slots hold the single colour.
        if (!colorful) {
            Arrays.fill(colors, color);
        }
        for (int i = 0; i < dotCount; i++) {
            MovingDot dot = new MovingDot();
            int index = random.nextInt(colors.length);
            int defaultColor = colors[0];
            // Only indexes below dotCount pick their own colour. With three dots and nine slots,
            // indexes 3 to 8 fall back to colors[0], so that colour is chosen seven times in nine.
            int color = index < dotCount ? colors[index] : defaultColor;
            dot.setColor(color);
            dots.add(dot);
        }
    }

    /**
     * This value is read only in onSizeChanged, so it must be set before the view is first laid
     * out, and it only matters when colorful is false.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setColorful(boolean colorful) {
        this.colorful = colorful;
    }

    private void init() {
        this.dotCount = 3;
        this.colorful = true;
        this.minRadius = ScreenUtils.dpToPixels(5);
        this.maxRadius = ScreenUtils.dpToPixels(2);
        this.endSize = 20;
        this.startSize = 10;
        this.duration = 1500;
        this.pivot = new MovingDot(-1f * getWidth() / 2, -1f * getWidth() / 2, 0);
        this.dots = new ArrayList<>();
        this.paint = new Paint();


        paint.setDither(true);
        paint.setAntiAlias(true);

        colors[0] = ContextCompat.getColor(getContext(), R.color.dot_color_1);
        colors[1] = ContextCompat.getColor(getContext(), R.color.dot_color_2);
        colors[2] = ContextCompat.getColor(getContext(), R.color.dot_color_3);
        colors[3] = ContextCompat.getColor(getContext(), R.color.dot_color_4);
        colors[4] = ContextCompat.getColor(getContext(), R.color.dot_color_5);
        colors[5] = ContextCompat.getColor(getContext(), R.color.dot_color_6);
        colors[6] = ContextCompat.getColor(getContext(), R.color.dot_color_7);
        colors[7] = ContextCompat.getColor(getContext(), R.color.dot_color_8);
        colors[8] = ContextCompat.getColor(getContext(), R.color.dot_color_9);
    }

    public void start() {
        animate(0, 1);
    }

    public void animate(float start, float end) {
        stopped = false;
        this.setVisibility(VISIBLE);
        this.setWillNotDraw(false);
        postInvalidate();
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Maps the eased value onto the size range. With the defaults from init(), start()
                // runs from 10 to 20 over 1500 ms, and a value of 0.5 gives 15.
                MovingDot.currentSize = (int) ((value) * (endSize - startSize) + startSize);
            }
        });
        animator.start();
    }

}
