/*
 * Animates three circles of the main color that orbit a small 25 px path around the view center,
 * beneath a central disc painted in two gradient layers. onSizeChanged sets the radii and builds
 * the orbit, its PathMeasure, the gradients and the Movers. onDraw moves each Mover along the
 * orbit, wraps it at the path's length, draws, and posts the next frame 10 ms later, so every
 * frame schedules another.
 */
package com.wx.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MoveCircleView extends View {
    private static final int defaultColor = Color.parseColor(com.vallelia.cleaner.StringDecryptor.decrypt(""));

    static {
        Color.parseColor(com.vallelia.cleaner.StringDecryptor.decrypt(""));
    }


    private Paint paint;
    private Path orbitPath;
    /**
     * Replaced with three fresh Movers on every size change; empty until the first one.
     */
    private List<Mover> circles;

    private Paint shaderPaint;
    private Paint ringPaint;

    private PathMeasure pathMeasure;
    private float circleRadius;
    private float pathLength;
    private float[] position;
    private float outerRadius;
    private Shader mainShader;
    private Shader secondShader;

    private float centerX;
    private float centerY;
    /**
     * Applied to the disc's top gradient layer; set to 255 and nowhere changed.
     */
    private int alpha;
    private int mainColor;

    public MoveCircleView(Context context) {
        this(context, null);
    }

    public MoveCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        shaderPaint.setDither(true);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);

        alpha = 255;

        orbitPath = new Path();
        position = new float[2];
        circles = new ArrayList<>();

        mainColor = defaultColor;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        paint.setShader(null);
        paint.setColor(mainColor);
        for (int i = 0; i < circles.size(); i++) {
            // advance runs here and again just below, so each circle moves twice its speed per
            // frame; a distance at or past the orbit length restarts from 0.
            if (circles.get(i).advance() >= pathLength) {
                circles.get(i).setDistance(0);
            }
            if (pathMeasure != null) {
                pathMeasure.getPosTan(1.0F * circles.get(i).advance(),
                        position,
                        null);
            }
            if (i > 0) {
                // Trailing circles fade: index 0 at 255, 1 at 100, 2 at 50.
                paint.setAlpha(150 - i * 50);
            } else {
                paint.setAlpha(255);
            }
            canvas.drawCircle(position[0], position[1], circleRadius, paint);
            canvas.drawCircle(position[0], position[1],
                    circleRadius, paint);
        }
        shaderPaint.setShader(mainShader);
        shaderPaint.setAlpha(alpha);

        // The disc is drawn after the circles so it covers their centers: first the second
        // gradient, then the main gradient at alpha on top.
        canvas.drawCircle(1.0F * getWidth() / 2, 1.0F * getHeight() / 2, outerRadius, ringPaint);
        canvas.drawCircle(1.0F * getWidth() / 2, 1.0F * getHeight() / 2, outerRadius, shaderPaint);

        postInvalidateDelayed(10);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Screens taller than 1920 px keep a 40 dp margin instead of 20 dp.
        if (ScreenUtils.getScreenHeight() <= 1920) {
            outerRadius = Math.min(w, h) * 1.0F / 2 - ScreenUtils.dpToPixels(20);
        } else {
            outerRadius = Math.min(w, h) * 1.0F / 2 - ScreenUtils.dpToPixels(40);
        }

        circleRadius = outerRadius + 40;

        // Caps circles within 25 px of half the height: for an 800 px square with a 60 px margin,
        // 340 + 40 + 25 reaches 400, so the radius becomes 370.
        if (circleRadius + 25 >= h * 1.0F / 2) {
            circleRadius = h * 1.0F / 2 - 30;
        }

        centerX = w * 1.0F / 2;
        centerY = h * 1.0F / 2;

        orbitPath.addCircle(w * 1.0F / 2, h * 1.0F / 2, 25, Path.Direction.CCW);
        pathMeasure = new PathMeasure(orbitPath, true);
        pathLength = pathMeasure.getLength();

        float shaderX = w * 0.7F;
        float shaderY = h * 0.3F;

        // Centered 70% across and 30% down with a 600 px radius; colors are spread evenly and
        // CLAMP extends the last one.
        mainShader = new RadialGradient(shaderX, shaderY,
                600,
                new int[]{Color.parseColor(com.vallelia.cleaner.StringDecryptor.decrypt("")),
                        Color.parseColor(com.vallelia.cleaner.StringDecryptor.decrypt("")),
                        Color.parseColor(com.vallelia.cleaner.StringDecryptor.decrypt(""))
                },
                null, Shader.TileMode.CLAMP);

        secondShader = new RadialGradient(shaderX, shaderY,
                600,
                new int[]{Color.parseColor(com.vallelia.cleaner.StringDecryptor.decrypt("")),
                        Color.parseColor(com.vallelia.cleaner.StringDecryptor.decrypt("")),
                        Color.parseColor(com.vallelia.cleaner.StringDecryptor.decrypt(""))
                },
                null, Shader.TileMode.CLAMP);

        shaderPaint.setShader(mainShader);
        ringPaint.setShader(secondShader);

        circles = new ArrayList<>();

        // Speeds are 0.3, 0.6 and 0.9 px per advance; start distances are one, two and three
        // thirds of the roughly 157 px orbit, and the last wraps to 0 on its first frame.
        for (int i = 1; i < 4; i++) {
            Mover m = new Mover();
            m.setSpeed(i * 0.3f);
            m.setDistance(i * pathLength * 1.0F / 3);
            circles.add(m);
        }
    }

    /**
     * Clearing mainShader leaves the disc's top layer drawn in shaderPaint's own color until
     * setShader supplies a new gradient; mainColor is used from the next frame.
     */
    public void setMainColor(int mainColor) {
        mainShader = null;
        this.mainColor = mainColor;
    }

    public void setShader(Shader mainShader) {
        this.mainShader = mainShader;
    }

    private static class Mover {
        private float speed;
        private float distance;

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        /**
         * Adds speed before returning, so every call moves the circle.
         */
        public float advance() {
            this.distance += speed;
            return distance;
        }
    }
}
