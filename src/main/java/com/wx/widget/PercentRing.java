/*
 * Draws a pie of colored wedges and paints a white disc over its middle, leaving a segmented ring.
 * onSizeChanged fixes the center and radius, setPercent turns fractions into sweep angles and
 * requests a redraw, and onDraw paints the wedges before the disc so the disc hides their inner
 * part.
 */
package com.wx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class PercentRing extends View {
    /**
     * Paired with sweepAngles by index; drawArcs stops at the shorter array, so extra entries in
     * either are not drawn.
     */
    private int colors[];

    private float sweepAngles[];

    private Paint paint;

    private float startAngle = 90;

    private int centerX;
    private int centerY;

    private float radius;

    private float ringWidth;

    public PercentRing(Context context) {
        this(context, null);
    }

    public PercentRing(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentRing(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        startAngle = 90;

        ringWidth = 50;

        colors = new int[]{ContextCompat.getColor(getContext(), R.color.color_e56158),
                ContextCompat.getColor(getContext(), R.color.color_f9a824),
                ContextCompat.getColor(getContext(), R.color.color_01d6bf),
                ContextCompat.getColor(getContext(), R.color.color_e9eeed)};

        // Four quarters, 4 × 90 = 360, so the default pie is full.
        sweepAngles = new float[]{90, 90, 90, 90};
    }

    private void drawArcs(Canvas canvas) {
        RectF rectF = new RectF(centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius);

        // Each wedge starts where the last one ended, because its sweep is added to startAngle
        // after it is drawn.
        for (int i = 0; i < Math.min(colors.length, sweepAngles.length); i++) {
            paint.setColor(colors[i]);
            canvas.drawArc(rectF, startAngle, sweepAngles[i], true, paint);
            startAngle = startAngle + sweepAngles[i];
        }
    }

    private void drawCenter(Canvas canvas) {
        paint.setColor(Color.WHITE);
        // The disc's radius is radius minus ringWidth: a 300 px wide view gives 150 - 50 = 100,
        // leaving a 50 px band of wedges.
        canvas.drawCircle(centerX, centerY, radius - ringWidth, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawArcs(canvas);
        drawCenter(canvas);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;

        // Only the width sets the radius, so a view shorter than it is wide cuts off the ring's
        // top and bottom.
        radius = centerX;
    }

    public void setPercent(float... percent) {
        sweepAngles = new float[percent.length];

        for (int i = 0; i < percent.length; i++) {
            // A fraction becomes degrees: 0.25 gives 90. Fractions summing to less than 1 leave an
            // unpainted gap.
            sweepAngles[i] = 360 * percent[i];
        }
        postInvalidate();
    }
}
