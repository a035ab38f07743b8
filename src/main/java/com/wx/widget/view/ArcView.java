/*
 * Fills a shape bounded above by a quadratic curve that runs from the top-left to the top-right
 * corner and sags into the view. With colorDirection 0 the bottom corners are joined so the area
 * under the curve is filled; otherwise only the part between the top edge and the curve. onMeasure
 * works out the sag that onDraw uses.
 */
package com.wx.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.wx.widget.R;

public class ArcView extends View {
    private int backgroundColor;

    private int colorDirection;

    private Paint paint;

    private Path path;

    private int width;
    private int height;

    private float curveOffset;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        // The default -1 is 0xFFFFFFFF, opaque white.
        backgroundColor = ta.getColor(R.styleable.ArcView_backgroundColor, -1);
        // Only 0 versus any other value matters in onDraw; 0 is the default.
        colorDirection = ta.getColor(R.styleable.ArcView_colorDirection, 0);

        ta.recycle();

        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        path = new Path();

        new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(backgroundColor);
        path.reset();

        path.moveTo(0, 0);

        // The curve's middle sits at half the control point's y, which is h - curveOffset / 2.
        path.quadTo(width / 2F,
                height * 1.0F
                        - curveOffset
                        + height,
                width, 0);

        if (colorDirection == 0) {
            path.lineTo(width, height);
            path.lineTo(0, height);
        }

        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // For a 200 × 100 view: atan(1) is 45 degrees, so angle is 45, edge is 141.42 and
        // curveOffset is 141.42 - 100 = 41.42; the curve bottoms out near y 79.
        double angle = 90 - Math.toDegrees(Math.atan(height / (width / 2d)));
        double edge = (width / (double) 2) / Math.cos(Math.toRadians(angle));

        curveOffset = (float) (edge - Math.sin(Math.toRadians(angle)) * edge);

        // Uses the spec sizes as given, so an at-most spec takes its full limit.
        setMeasuredDimension(width, height);
    }
}
