// Stand-in for the gelitenight WaveView library (com.gelitenight.waveview.library.WaveView): not the real
// library. A small View that fills two sine waves (behind and front colour) up to its water level;
// waveShiftRatio moves them sideways. The properties have public setters and getters for ObjectAnimator.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    /**
     * The wave in this stub has a fixed amplitude of 5% of the view height and a wavelength of one
     * view width, with no setters to change them; the library's WaveView lets callers set both
     * with setAmplitudeRatio and setWaveLengthRatio.
     */
    private static final float AMPLITUDE_RATIO = 0.05f;

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private boolean showWave;
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        behindPaint.setStyle(Paint.Style.FILL);
        frontPaint.setStyle(Paint.Style.FILL);
        setWaveColor(0x28FFFFFF, 0x3CFFFFFF);
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (!showWave || width <= 0 || height <= 0) {
            return;
        }
        // the behind wave runs a quarter wavelength ahead of the front one
        drawWave(canvas, behindPaint, width, height, waveShiftRatio + 0.25f);
        drawWave(canvas, frontPaint, width, height, waveShiftRatio);
    }

    private void drawWave(Canvas canvas, Paint paint, int width, int height, float shift) {
        float waterY = height * (1f - waterLevelRatio);
        float amplitude = height * AMPLITUDE_RATIO;
        double omega = 2 * Math.PI / width;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            float y = waterY + amplitude * (float) Math.sin(omega * x + 2 * Math.PI * shift);
            path.lineTo(x, y);
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
