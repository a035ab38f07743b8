/*
 * Draws a speed gauge: a translucent 270-degree background arc, five dots along it, a yellow
 * progress arc with a triangular pointer at its end, and a value and unit line split from the
 * speed text. onMeasure derives the height from the width and fills the shared bounds used by
 * every draw step. setSpeed updates the sweep and the text, then requests a redraw. A single Paint
 * is reconfigured by each draw step in turn, so onDraw's call order decides the inherited colour
 * and style; the value text, for instance, is drawn in the pointer's opaque yellow.
 */
package com.wl.wifilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.common.util.ScreenUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.wl.wifilib.R;

import java.util.regex.Pattern;

public class DashBoardView extends View {
    private int width, height;
    private int color;
    private Paint paint;
    private Path path;
    private RectF bounds;

    /**
     * Matched against one character at a time by findNumberStart to choose where the speed text is
     * split into value and unit.
     */
    private final Pattern digitPattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);
    private int padding;
    private int radius;
    private float startAngle;
    private float sweepAngle;
    private String speedValue, speedUnit;
    private float startOffset;

    public DashBoardView(Context context) {
        this(context, null);
    }


    public DashBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
        paint = new Paint();
        bounds = new RectF();
        paint.setAntiAlias(true);
        color = Color.parseColor(StringDecryptor.decrypt(""));
        paint.setColor(color);
        padding = ScreenUtils.dpToPixels(16);
        // Canvas angles run clockwise from three o'clock, so 135 starts the gauge at lower left
        // and the 270-degree background ends at 405 (lower right). The initial 10-degree sweep
        // puts the pointer on the first dot, at 145, even at zero speed.
        startAngle = 135;
        startOffset = 10.0f;
        sweepAngle = startOffset;
        speedValue = StringDecryptor.decrypt("");
        speedUnit = StringDecryptor.decrypt("");
    }

    /**
     * Scans from the last character down to index 1 and returns the index just past the last
     * character that matches the pattern. Index 0 is never tested, and 1 is returned when nothing
     * matches, so the caller's split needs text of at least one character.
     */
    private int findNumberStart(String text) {
        for (int i = text.length() - 1; i > 0; i--) {
            String substring = String.valueOf(text.charAt(i));
            if (digitPattern.matcher(substring).matches()) return i + 1;
        }
        return 1;

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackgroundArc(canvas);
        drawTicks(canvas);
        drawPointer(canvas);
        drawSpeedText(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is radius plus radius times cos 45, which reaches from the top of the circle
        // down to the arc's end points at 135 and 405 degrees. For example, a 360 px spec with 48
        // px padding gives width 264, radius 132, height 225 and a measured size of 360 by 321.
        width = MeasureSpec.getSize(widthMeasureSpec) - padding * 2;
        radius = width / 2;
        int startAngle = 45;
        height = (int) (radius + radius * Math.cos(Math.toRadians(startAngle)));
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width + padding * 2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height + padding * 2, MeasureSpec.EXACTLY));
        int centerX = getMeasuredWidth() / 2;
        int centerY = padding + radius;
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }


    /**
     * The translate and rotate move the x axis onto the progress arc's end angle. The triangle's
     * tip sits at radius minus 50 and points outward, with its 60 px base 40 px further in.
     * restoreToCount undoes the transform for the later text drawing.
     */
    private void drawPointer(Canvas canvas) {
        int save = canvas.save();
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(20);
        canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
        int tickSize = 30;
        canvas.translate(bounds.centerX(), bounds.centerY());
        canvas.rotate(startAngle + sweepAngle);
        path.reset();
        path.moveTo(radius - 20 - tickSize, 0);
        path.lineTo(radius - 20 - tickSize - tickSize * 4 / 3, tickSize);
        path.lineTo(radius - 20 - tickSize - tickSize * 4 / 3, -tickSize);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        canvas.restoreToCount(save);
    }

    private void drawSpeedText(Canvas canvas) {
        // The value is drawn with the colour and FILL style left by drawPointer. Its baseline is
        // the circle's centre.
        paint.setTextSize(getResources().getDimension(R.dimen.wf_wifi_speed_number_size));
        paint.setFakeBoldText(true);
        float textLength = paint.measureText(speedValue);
        canvas.drawText(speedValue, bounds.centerX() - textLength / 2, bounds.centerY(), paint);

        paint.setColor(Color.WHITE);
        // Measured while the paint still has the number size, so the unit's baseline is offset by
        // the value's line height minus 50.
        float height = getTextHeight(paint);
        paint.setFakeBoldText(false);
        paint.setTextSize(getResources().getDimension(R.dimen.wf_wifi_speed_unit_size));
        float unitLength = paint.measureText(speedUnit);
        canvas.drawText(speedUnit, bounds.centerX() - unitLength / 2, bounds.centerY() + height - 50, paint);

    }


    private float getTextHeight(Paint mPaint) {
        if (mPaint == null) return 0;
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * The later white colour and alpha 100 replace the first alpha and colour calls. drawTicks
     * then inherits this translucent white.
     */
    private void drawBackgroundArc(Canvas canvas) {
        paint.setAlpha(255);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(20);
        paint.setColor(Color.WHITE);
        paint.setAlpha(100);
        canvas.drawArc(bounds, startAngle, 270, false, paint);
    }

    /**
     * Starting at 35 degrees and stepping back by 62.5 places the dots at 35, -27.5, -90, -152.5
     * and -215, which are 395 down to 145 on the gauge. That spreads them evenly over the 250
     * degrees that setSpeed maps speeds onto.
     */
    private void drawTicks(Canvas canvas) {
        int save = canvas.save();
        canvas.translate(bounds.centerX(), bounds.centerY());
        canvas.rotate(35);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 5; i++) {
            canvas.drawCircle(radius - 20 - 10, 0, 10, paint);
            canvas.rotate(-62.5f);
        }
        canvas.restoreToCount(save);
    }

    /**
     * @param bytesSpeed 最大为 100M
     */
    public void setSpeed(long bytesSpeed, String speedText) {
        // Maps 0 to 1E8 onto 10 to 260 degrees of sweep. For example, 5E7 gives 10 + 125 = 135, so
        // the arc ends at 270 (straight up). Larger inputs keep extending the sweep.
        float angle = startOffset + bytesSpeed * 1.0f / 1E08F * 250;
        sweepAngle = angle;
        splitSpeedText(speedText);
        postInvalidate();
    }

    private void splitSpeedText(String speedText) {
        int digitIndex = findNumberStart(speedText);
        // The value takes everything up to the split index and the unit takes the rest.
        speedValue = speedText.substring(0, digitIndex);
        speedUnit = speedText.substring(digitIndex);
    }
}
