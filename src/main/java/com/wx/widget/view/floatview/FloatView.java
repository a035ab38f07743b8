/*
 * Custom view that draws bitmap particles drifting diagonally across itself. onMeasure copies its
 * size settings into FloatParticle's static fields, and onSizeChanged then creates the particles.
 * Each onDraw draws every particle with its own alpha and scale, advances it, and posts the next
 * frame. Drawing stays off until start() and is switched off again by stop().
 */
package com.wx.widget.view.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.vallelia.cleaner.StringDecryptor;
import com.wx.widget.R;

import java.util.ArrayList;
import java.util.List;

public class FloatView extends View {

    private List<FloatParticle> particles;
    private Bitmap bitmap;
    private Paint paint;
    private int particleCount;
    private int minSize = 10;
    private int maxSize = 20;
    private float scale = 1f;

    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Drawing is disabled here, so no frame is drawn or scheduled until start() is called.
        this.setWillNotDraw(true);
        paint = new Paint();
        particles = new ArrayList<>();

        paint.setAntiAlias(true);
        paint.setDither(true);

        particleCount = 5;

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.snow_small);
    }

    // Only the first value is used, for both bounds
    public void setSizeRange(int max, int min) {
        this.maxSize = max;
        this.minSize = max;
    }

    public void start() {
        this.setWillNotDraw(false);
        invalidate();
    }

    public void stop() {
        this.setWillNotDraw(true);
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {

        for (int i = 0; i < particles.size(); i++) {
            FloatParticle particle = particles.get(i);
            paint.setAlpha(particle.getAlpha());
            try {
                // A new scaled copy of the bitmap is built for every particle on every frame,
                // because each particle carries its own matrix. If this fails, the error is logged
                // and only that particle's draw is skipped; the particle still advances.
                Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), particle.getMatrix(), false);
                canvas.drawBitmap(b, particle.getX(), particle.getY(), paint);
            } catch (Exception e) {
                Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            }
            particle.update();

        }

        // Posting the next frame from inside onDraw keeps the loop running. Once stop() sets
        // willNotDraw, onDraw is no longer called and the loop ends.
        postInvalidateDelayed(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        FloatParticle.canvasSize = Math.min(width, height);
        Math.max(width, height);
        FloatParticle.maxSize = maxSize;
        FloatParticle.minSize = minSize;
        // This is integer division: a 400 by 800 view gives ratio 2, while any view wider than it
        // is tall gives 0, so its particles move only sideways.
        FloatParticle.ratio = width == 0 ? 0 : height / width;
        FloatParticle.scale = scale;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Each size change appends another particleCount particles to the list. The new particles
        // read the static values that onMeasure has just set.
        for (int i = 0; i < particleCount; i++) {
            FloatParticle particle = new FloatParticle();
            particles.add(particle);
        }

    }

    public void setFloatImage(@DrawableRes int image) {
        this.bitmap = BitmapFactory.decodeResource(getResources(), image);
    }

    /**
     * The scale only reaches particles when onMeasure copies it into FloatParticle.scale, and each
     * particle applies it at its next reset.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }
}
