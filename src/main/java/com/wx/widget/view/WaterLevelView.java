/*
 * Draws a translucent white fill from the bottom up to a level set by setProgress, with a wavy top
 * edge made of two quadratic curves. setProgress stores the fraction, derives the level and
 * control heights from the current height, and requests a redraw. onSizeChanged records the new
 * size and reapplies a stored progress, so setProgress may be called before layout. Nothing is
 * drawn until setProgress has been called once.
 */
package com.wx.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class WaterLevelView extends View {

    private Paint fillPaint;
    private Paint strokePaint;
    private int width;
    private int height;
    private Path wavePath;
    /**
     * Gates both drawing and recomputation until the first setProgress.
     */
    private boolean hasProgress;
    //水位高度
    private float levelY;
    private float startX;
    private float quarterWidth;
    private float controlY;
    private float midX;
    private float waveY;
    private float progress;
    public WaterLevelView(Context context) {
        this(context, null);

    }

    public WaterLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        wavePath = new Path();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAlpha(51);


        strokePaint = new Paint();
        strokePaint.setColor(Color.GREEN);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasProgress) {
            return;
        }
        wavePath.reset();
        // Example with width 400 and levelY 100: from (0,100) curve via (100,80) to (200,90), then
        // via (300,100) to (400,80), down to both bottom corners, and close.
        wavePath.moveTo(startX, levelY);
        wavePath.quadTo(quarterWidth, controlY, midX, waveY);
        wavePath.quadTo(width * 0.75F, levelY, width, levelY - 20);
        wavePath.lineTo(width, height);
        wavePath.lineTo(0, height);
        wavePath.close();
        canvas.drawPath(wavePath, fillPaint);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
        // Integer division: a width of 401 gives quarterWidth 100 and midX 200.
        quarterWidth = width / 4;
        startX = 0;
        midX = width / 2;
        // levelY was derived from the old height, so it is recomputed here.
        if (hasProgress) {
            setProgress(progress);
        }
    }
    /**
     * 设置当前进度 0-1.0
     * @param progress
     */
    public void setProgress(float progress) {
        hasProgress = true;
        this.progress = progress;
        // Example: progress 0.25 and height 400 give levelY 300, controlY 280, waveY 290; values
        // outside 0..1 are not clamped.
        levelY = height - (progress * height);
        controlY = levelY - 20;
        waveY = levelY - 10;
        // postInvalidate allows this to be called from a non-UI thread.
        postInvalidate();
    }
}
