/*
 * Draws a loading ring whose highlight spins. The drawable's outline is drawn in the background
 * color, then, in a saved layer, the same outline in black serves as a mask for a rotating sweep
 * gradient. Each frame turns the gradient 3 degrees and invalidates again until stop or detach
 * clears running.
 */
package com.wx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.app.common.util.DensityUtils;

public class ProgressLoadingView extends View {
    private Matrix matrix = new Matrix();
    private GradientDrawable ringDrawable;
    private float rotation;
    private Paint paint;
    private PaintFlagsDrawFilter drawFilter;

    private Shader sweepShader;

    private int bgLineColor = Color.parseColor(com.vallelia.cleaner.StringDecryptor.decrypt(""));

    private int strokeWidth;

    /**
     * Cleared by stop and onDetachedFromWindow; nothing in this class sets it back to true.
     */
    private boolean running = true;

    public ProgressLoadingView(Context context) {
        super(context);
        init();
    }

    public ProgressLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ringDrawable = (GradientDrawable) getResources()
                .getDrawable(R.drawable.progress_loading);

        paint = new Paint();
        paint.setAntiAlias(true);
        // SRC_IN keeps the gradient only where the layer already holds pixels, which here is the
        // black outline.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        drawFilter = new PaintFlagsDrawFilter(
                0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        strokeWidth = DensityUtils.dp2px(getContext(), 1.0F);
    }

    /**
     * Built on the first draw, once width and height are known, then cached, so the center and
     * colors chosen then stay for later frames.
     */
    private void updateShader() {
        if (paint.getShader() == null) {
            if (sweepShader == null) {
                sweepShader = new SweepGradient(getWidth() / 2, getHeight() / 2,
                        new int[]{bgLineColor, bgLineColor, 0xFFFFFFFF},
                        null);
            }

            paint.setShader(sweepShader);
        }
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas.getDrawFilter() == null) {
            canvas.setDrawFilter(drawFilter);
        }

        updateShader();
        ringDrawable.setBounds(0, 0, getWidth(), getHeight());
        ringDrawable.setStroke(strokeWidth, bgLineColor);
        ringDrawable.draw(canvas);

        // The separate layer lets SRC_IN see only the black outline, not the outline already drawn
        // beneath it.
        int sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        ringDrawable.setStroke(strokeWidth, Color.BLACK);
        ringDrawable.draw(canvas);


        matrix.setRotate(rotation, getWidth() / 2, getHeight() / 2);
        sweepShader.setLocalMatrix(matrix);
        // At 3 degrees a frame a full turn takes 120 frames; reaching 360 wraps back to 0.
        if ((rotation += 3F) >= 360) {
            rotation = 0;
        }
        // A radius of the full width covers the whole view; the outline mask limits what shows.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth(), paint);
        canvas.restoreToCount(sc);
        if (running) {
            invalidate();
        }
    }

    public void setBgLineColor(int bgLineColor) {
        this.bgLineColor = bgLineColor;
    }
}
