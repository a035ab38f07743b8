/*
 * Custom view that draws ten white circles at random spots with random alpha and radius, redrawn
 * on each tick of a looping animator. The animator swings between -20 and 20, stores the value in
 * the static Dot.offset shared by all dots, and requests a redraw. It runs while the view is
 * attached to a window and is cancelled on detach or by stop().
 */
package com.wx.widget.view.randowdotview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.wl.wifilib.view.randowdotview.Dot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomDotView extends View {

    private Paint paint;
    private Random random;
    private List<Dot> dots;
    ValueAnimator animator;

    public RandomDotView(Context context) {
        this(context, null);
    }

    public RandomDotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        random = new Random();
        dots = new ArrayList<>();

        // The animator takes 200 ms each way and reverses forever; its update listener drives the
        // redraw loop.
        animator = ValueAnimator.ofInt(-20, 20);
        animator.setDuration(200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int offset = (int) animator.getAnimatedValue();
                Dot.offset = offset;
                postInvalidate();
            }
        });
    }

    public void stop() {
        this.animator.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Dot dot : dots) {
            paint.setAlpha(dot.getAlpha());
            canvas.drawCircle(dot.getX(), dot.advanceY(), dot.getRadius(), paint);
            // advanceY() is called again here instead of reusing the drawn value. When the result
            // reaches the view's height, the dot goes back to y = 20.
            if (dot.advanceY() >= getHeight()) {
                dot.setY(20);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < 10; i++) {
            Dot dot = new Dot();
            // x falls in 50 to width - 51; for example, width 400 gives nextInt(300) + 50, so 50
            // to 349. nextInt needs a positive bound, so this expects a width above 100 and a
            // height above 20.
            float x = random.nextInt(getWidth() - 100) + 50;
            float y = random.nextInt(getHeight() - 20) + 20;
            // Alpha ranges from 20 to 119 and radius from 10 to 19 pixels.
            int alpha = random.nextInt(100) + 20;
            int radius = random.nextInt(10) + 10;
            dot.setX(x);
            dot.setY(y);
            dot.setBaseAlpha(alpha);
            dot.setRadius(radius);
            dots.add(dot);
        }
    }
}
