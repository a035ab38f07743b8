/*
 * Draws a ring-shaped progress indicator: a faint full-circle track plus a round-capped arc whose
 * colour sweeps from a start colour to an end colour. Colours and stroke width come from XML
 * attributes. onSizeChanged derives the centre, radius, arc bounds and gradient from the width.
 * setProgress turns a fraction into a sweep angle and requests a redraw that draws both arcs
 * starting from the top.
 */
package com.wx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleProgressView extends View {
    private Paint progressPaint;
    private Paint trackPaint;
    private int centerX;
    private int centerY;
    private int radius;
    private float sweepAngle;
    private RectF arcRect;
    private int startColor;
    private int endColor;
    private float borderWidth;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        try {
            startColor = typedArray.getColor(R.styleable.CircleProgressView_progressStartColor, Color.RED);
            endColor = typedArray.getColor(R.styleable.CircleProgressView_progressEndColor, Color.GREEN);
            borderWidth = typedArray.getDimension(R.styleable.CircleProgressView_borderWidth, 20f);
        }finally {
            typedArray.recycle();
        }
        initPaints();
    }

    private void initPaints(){
        // The ring shows a 20-degree sweep until setProgress is first called.
        sweepAngle = 20f;
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(borderWidth);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(borderWidth);
        // setAlpha must follow setColor, because setColor replaces the alpha with the colour's
        // own; the track ends up as the start colour at alpha 50 of 255.
        trackPaint.setColor(startColor);
        trackPaint.setAlpha(50);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawProgress(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        // Centre and radius come only from the width, and centerY equals centerX, so the ring
        // assumes a view at least as tall as it is wide. Example: width 200 and border 20 give
        // centre (100,100), radius 80 and bounds 20..180, which keeps the stroke inside the view.
        centerY = centerX;
        radius = (int) (centerX - borderWidth);
        arcRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        progressPaint.setShader(new SweepGradient(centerX, centerY, startColor, endColor));
    }



    private void drawProgress(Canvas canvas){
        canvas.save();
        // Rotating by -90 moves angle 0 from three o'clock to twelve o'clock. It also turns the
        // sweep gradient, so its start colour begins at the top.
        canvas.rotate(-90 , centerX, centerY);
        // The track covers the rest of the circle from where progress ends. The progress arc runs
        // from 1.5 degrees for sweepAngle - 3, leaving small gaps for the round caps. Example:
        // progress 0.5 gives a sweep of 180, a progress arc from 1.5 to 178.5, and a track from
        // 180 for 181.5 degrees.
        canvas.drawArc(arcRect, sweepAngle, 361.5f - sweepAngle, false, trackPaint);
        canvas.drawArc(arcRect, 1.5f, sweepAngle - 3, false, progressPaint);
        canvas.rotate(90, centerX, centerY);
        canvas.restore();
    }

    public void setProgress(float progress){
        // Expects a fraction: 0.25 gives 90 degrees. postInvalidate lets this be called from a
        // non-UI thread.
        sweepAngle = 360 * progress;
        postInvalidate();
    }
}
