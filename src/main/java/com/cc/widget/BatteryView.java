/*
 * Draws a battery icon: a small filled cap on top, a stroked rounded body below it, and a bar
 * inside the body whose height follows a level from 0 to 100. Sizes and colours come from styled
 * attributes with resource defaults, read once in the constructor. onMeasure records the size, and
 * onDraw uses it to recompute all three rectangles on every frame. The colour and level setters
 * only change state and request a redraw.
 */
package com.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vallelia.cleaner.R;

public class BatteryView extends View {

    /**
     * Percent of the body height that the bar fills; it starts full.
     */
    private int level = 100;
    /**
     * Set on the canvas in onDraw so that shapes are drawn antialiased and bitmaps are filtered.
     */
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int outlineColor, fillColor, emptyColor;
    private int cornerRadius, outlineCornerRadius, capWidth, capHeight, outlineWidth, fillStrokeWidth, innerPadding;
    private RectF outlineRect, fillRect, levelRect;
    private Paint outlinePaint, fillPaint;
    /**
     * Cached in onMeasure; onDraw reads these instead of querying the view.
     */
    private int measuredWidth, measuredHeight;

    public BatteryView(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);

        // Must run before the paints are built, because their colour and stroke width come from
        // the fields it fills.
        loadAttributes(context, attrs);

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(outlineColor);
        outlinePaint.setStrokeWidth(outlineWidth);
        outlinePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(fillStrokeWidth);

        outlineRect = new RectF();
        fillRect = new RectF();
        levelRect = new RectF();
    }

    private void loadAttributes(Context context, @Nullable AttributeSet attrs) {
        // Each attribute is read by index into the BatteryView styleable and falls back to a
        // resource value; the array is recycled once all reads are done.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BatteryView);

        emptyColor = ta.getColor(3,
                getResources().getColor(2131034418));
        fillColor = ta.getColor(5,
                getResources().getColor(2131034526));
        ta.getColor(4,
                getResources().getColor(2131034525));
        outlineColor = ta.getColor(6,
                getResources().getColor(2131034548));

        outlineCornerRadius = ta.getDimensionPixelOffset(7,
                getResources().getDimensionPixelOffset(2131099736));
        ta.getDimensionPixelOffset(13,
                getResources().getDimensionPixelOffset(2131099739));
        ta.getDimensionPixelOffset(11,
                getResources().getDimensionPixelOffset(2131099737));
        outlineWidth = ta.getDimensionPixelOffset(12,
                getResources().getDimensionPixelOffset(2131099738));

        cornerRadius = ta.getDimensionPixelOffset(8,
                getResources().getDimensionPixelOffset(2131099732));

        capWidth = ta.getDimensionPixelOffset(10,
                getResources().getDimensionPixelOffset(2131099734));
        capHeight = ta.getDimensionPixelOffset(9,
                getResources().getDimensionPixelOffset(2131099733));

        ta.getDimensionPixelOffset(1,
                getResources().getDimensionPixelOffset(2131099729));
        fillStrokeWidth = ta.getDimensionPixelOffset(2,
                getResources().getDimensionPixelOffset(2131099730));
        innerPadding = ta.getDimensionPixelOffset(0,
                getResources().getDimensionPixelOffset(2131099731));

        ta.recycle();
    }

    /**
     * The fill and empty colours are alternatives for the same bar paint; postInvalidate lets
     * either setter be called off the UI thread.
     */
    public void applyFillColor() {
        fillPaint.setColor(fillColor);
        postInvalidate();
    }

    public void applyEmptyColor() {
        fillPaint.setColor(emptyColor);
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);

        // The cap is capWidth wide, centred horizontally, and runs from the top edge down to
        // capHeight.
        fillRect.left = measuredWidth / 2 - capWidth / 2;
        fillRect.top = 0;
        fillRect.right = measuredWidth / 2 + capWidth / 2;
        fillRect.bottom = capHeight;

        // Inset by half the stroke width, because the stroke is centred on the rect edge and would
        // otherwise be clipped by the view bounds.
        outlineRect.left = outlineWidth / 2;
        outlineRect.top = capHeight + outlineWidth / 2;
        outlineRect.right = measuredWidth - outlineWidth / 2;
        outlineRect.bottom = measuredHeight - outlineWidth / 2;

        levelRect.left = outlineWidth + innerPadding;
        //准换level高度
        int levelHeight = measuredHeight - capHeight - innerPadding * 2 - outlineWidth;
        levelRect.top = capHeight + outlineWidth + innerPadding + levelHeight * (100 - level) / 100;
        levelRect.right = measuredWidth - outlineWidth - innerPadding;
        levelRect.bottom = measuredHeight - outlineWidth - innerPadding;

        // The cap is filled with the outline colour; the style is switched to STROKE before the
        // body is drawn.
        outlinePaint.setStyle(Paint.Style.FILL);

        //绘制矩形
        canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, outlinePaint);
        //矩形左下角
        canvas.drawRect(fillRect.left, fillRect.bottom - cornerRadius,
                fillRect.left + cornerRadius, fillRect.bottom, outlinePaint);
        //矩形右下角
        canvas.drawRect(fillRect.right - cornerRadius, fillRect.bottom - cornerRadius,
                fillRect.right, fillRect.bottom, outlinePaint);

        outlinePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(outlineRect, outlineCornerRadius, outlineCornerRadius, outlinePaint);

        // Drawn last so that the bar sits over the inside of the stroked body.
        canvas.drawRect(levelRect, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the parent's measurement as it is; the cached size is what onDraw relies on.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    /**
     * Any value outside 0..100 is stored as 100.
     */
    public void setLevelHeight(int level) {
        this.level = level;

        if (level < 0)
            this.level = 100;
        else if (level > 100)
            this.level = 100;

        postInvalidate();
    }
}
