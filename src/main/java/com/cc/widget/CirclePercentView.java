/*
 * Draws a circular progress ring: a full background circle, with an arc over it that starts at the
 * top and sweeps clockwise by 3.6 degrees per percent. The view stays square by taking its height
 * from its width. The colour, thickness and gradient setters do not redraw; only setPercentage
 * invalidates. The gradient is built in onSizeChanged from the colours set at that point, so the
 * colours must be set before layout.
 */
package com.cc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Keep;

@RemoteViews.RemoteView
public class CirclePercentView extends View {

    private int radius;
    private LinearGradient gradient;
    private int startColor, endColor;
    private Paint paint;
    private float percentage;
    private RectF arcRect;

    private boolean useGradient = false;
    private int progressColor;
    private int bgColor;

    public CirclePercentView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth() / 2;
        // Ring thickness is half the width divided by radius; for example, width 200 with radius
        // 10 gives 100/10=10 px. radius must be non-zero before the first draw.
        int eachBlank = width / radius;
        paint.setShader(null);
        paint.setStrokeWidth(eachBlank);
        paint.setColor(bgColor);
        // Centred at (width, width), with the radius reduced by half the stroke so the ring
        // touches the view edges.
        canvas.drawCircle(width, width, width - eachBlank / 2, paint);

        // Built once from the first drawn size and reused on every later draw.
        if (arcRect == null) {
            arcRect = new RectF(eachBlank / 2, eachBlank / 2, width * 2 - eachBlank / 2, width * 2 - eachBlank / 2);
        }

        if (useGradient) {
            paint.setShader(gradient);
        } else {
            paint.setColor(progressColor);
        }

        // -90 starts the sweep at the top; for example, a percentage of 25 sweeps 90 degrees.
        canvas.drawArc(arcRect, -90, 3.6f * percentage, false, paint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to equal the measured width, so onDraw can base all the geometry on the
        // width alone.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gradient = new LinearGradient(getWidth(), 0, getWidth(), getHeight(),
                startColor, endColor, Shader.TileMode.MIRROR);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setGradient(boolean useGradient) {
        this.useGradient = useGradient;
    }

    @Keep
    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }
}
