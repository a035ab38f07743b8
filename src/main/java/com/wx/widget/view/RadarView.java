/*
 * A FrameLayout that paints a circle filled with a sweep gradient running from transparent to
 * white, rotates it about its center, and clips itself to an oval. onMeasure takes the side length
 * from the width spec and rebuilds the paints, because the gradient center depends on that size.
 * start() launches a RadarThread that, while the volatile flags are set, posts a step to the UI
 * thread about every 5 ms. Each step advances the angle by one degree, rebuilds rotateMatrix and
 * invalidates, so onDraw turns the canvas by it. stop() clears the flags so the thread's loop
 * ends.
 */
package com.wx.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.vallelia.cleaner.StringDecryptor;

import java.util.Random;

public class RadarView extends FrameLayout {

    /**
     * Volatile because start/stop write it on the calling thread while RadarThread reads it in its
     * loop.
     */
    public volatile boolean running = false;
    private int size;
    private Paint sweepPaint, fillPaint;
    private Shader sweepShader;
    private Matrix rotateMatrix;
    /**
     * Degrees turned so far, only touched inside the posted Runnable, so on the UI thread; it
     * grows without bound and the rotation repeats every 360.
     */
    private int rotation = 0;
    private RadarThread animThread;
    private int direction = 1; // 方向：顺时针为1， 逆时针为-1
    private volatile boolean keepRunning = true;
    private int[] angles;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarView(Context context) {
        super(context);
    }

    /**
     * Fills angles with four fixed values, which fixes the onDraw loop at four passes.
     */
    private void getrandomarray() {

        Random randnum = new Random();
        // 颜色填充
        angles = new int[4];
        angles[0] = 60;
        angles[1] = 220;
        angles[2] = 90;
        angles[3] = 180;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        for (int i = 0; i < angles.length; i++) {

            if (i == 1)
            {
                fillPaint.setColor(Color.BLACK);
                fillPaint.setAlpha(30);
            }
            else {
                fillPaint.setColor(Color.WHITE);
            }

        }

        // 整体转变角度
        canvas.concat(rotateMatrix);

        // 绘制大圆
        canvas.drawCircle(size / 2, size / 2, size / 2,
                sweepPaint);

        super.onDraw(canvas);
        // Clips drawing to an oval the size of the view, so the corners of the square area are cut
        // away.
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0,0, view.getWidth(), view.getHeight());
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width spec counts: EXACTLY 400 gives 400, AT_MOST 250 gives min(300, 250) =
        // 250, UNSPECIFIED gives 300.
        size = measureSize(widthMeasureSpec, 300);
        initPaints();
    }

    public int measureSize(int measureSpec, int defaultSize) {
        int size = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            size = Math.min(size, specSize);
        }
        return size;
    }

    public void setDirection(int direction) {
        // Only 1 and -1 are accepted; any other value throws, leaving the old direction.
        if (direction == 1 || direction == -1) {
            this.direction = direction;
        } else {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
    }

    private void initPaints() {
        // A non-null background drawable clears the framework's will-not-draw flag on this
        // ViewGroup, which lets onDraw run.
        setBackgroundColor(Color.TRANSPARENT);

        // 绘制背景的Paint
        sweepPaint = new Paint();
        sweepPaint.setColor(Color.TRANSPARENT);
        sweepPaint.setAntiAlias(true);// 抗锯齿效果
        // Must be centered at (size/2, size/2) to match the circle drawn in onDraw, so it is
        // recreated on each measure.
        sweepShader = new SweepGradient(size / 2, size / 2, Color.TRANSPARENT,
                Color.WHITE);// 旋转效果，需放置RadatView中间
        // Applied after setColor so the alpha of 90 out of 255 stays in effect together with the
        // shader.
        sweepPaint.setAlpha(90); // 背景不透明度
        sweepPaint.setShader(sweepShader);

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        getrandomarray();
    }

    /**
     * Only clears the flags; the thread exits at its next loop check, and steps it already posted
     * may still run.
     */
    public void stop() {
        if (running) {
            keepRunning = false;
            running = false;
        }
    }

    /**
     * Each call makes a new thread; nothing here checks whether an earlier one is still looping.
     */
    public void start() {
        animThread = new RadarThread(this);
        animThread.setName(StringDecryptor.decrypt(""));
        keepRunning = true;
        running = true;
        animThread.start();
    }


    protected class RadarThread extends Thread {

        private RadarView radarView;

        public RadarThread(RadarView radarView) {
            this.radarView = radarView;
        }

        @Override
        public void run() {
            while (keepRunning) {

                if (running) {
                    // The matrix update and invalidate run on the UI thread through post, since
                    // views must be invalidated there.
                    radarView.post(new Runnable() {
                        @Override
                        public void run() {
                            rotation++; // 每次增加值
                            rotateMatrix = new Matrix();
                            // Example: rotation 90 with direction -1 turns the canvas -90 degrees
                            // around (size/2, size/2).
                            rotateMatrix.preRotate(rotation * direction, size / 2, size / 2);
                            radarView.invalidate();
                        }
                    });
                    try {
                        // A 5 ms pause gives at most about 200 posted steps per second.
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
                    }
                }
            }
        }
    }

}
