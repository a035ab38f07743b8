/*
 * Draws two gradient strokes that chase each other around the edge of a frame layout once start is
 * called. onLayout builds two L-shaped paths that together trace the border. An infinite animator
 * acts as a frame ticker and advances a shared offset. onDraw cuts a half-length piece of each
 * path at that offset and adds a tail from each path's start as the piece runs off its end.
 */
package com.wx.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MoveLineFrameLayout extends FrameLayout {
    private int width;
    private int height;
    private boolean started;

    private Paint strokePaint;
    /**
     * The stroke is centred on paths that lie along the view's edges, so about half of its 40 px
     * falls outside the view.
     */
    private float strokeWidth = 40;

    private PathMeasure firstMeasure;
    private PathMeasure secondMeasure;
    private PathMeasure firstTailMeasure;
    private PathMeasure secondTailMeasure;

    private Path firstPath;
    private Path secondPath;
    private Path firstSegment;
    private Path secondSegment;
    private Path firstTail;
    private Path secondTail;

    private float halfLength;
    private int offset;
    private int tailOffset;
    /**
     * Pixels added to offset on each animator update, and to tailOffset on each frame that draws
     * tails.
     */
    private int step = 20;
    private ValueAnimator animator;

    public MoveLineFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public MoveLineFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveLineFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        firstMeasure = new PathMeasure();
        secondMeasure = new PathMeasure();
        firstTailMeasure = new PathMeasure();
        secondTailMeasure = new PathMeasure();
        firstPath = new Path();
        secondPath = new Path();
        firstSegment = new Path();
        secondSegment = new Path();
        firstTail = new Path();
        secondTail = new Path();
        // Each update invalidates and advances the offset. The strokes take their colour from the
        // gradient shader, not from this animator's values.
        animator = ValueAnimator.ofArgb(Color.RED, Color.BLUE);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();

                invalidate();
                advanceOffset();
            }
        });

        //线性渐变
        //参数x0、y0为线性渐变起始点的坐标，参数x1、y1为线性渐变结束点的坐标
        LinearGradient linearGradient = new LinearGradient(150, 50, 150, 300, new int[]{
                Color.rgb(0x51,0xff, 0xbf), Color.rgb(0xfe, 0xff,0x36), Color.rgb(0xd7,0x59,0xff), Color.rgb(0xfe, 0xff,
                0x36) }, new float[] { 0, 0.5F, 1.0F, 1.5F }, Shader.TileMode.CLAMP);
        strokePaint.setShader(linearGradient);
        // With willNotDraw set, the layout skips its own onDraw until start clears the flag.
        setWillNotDraw(true);
    }

    /**
     * Wraps the offset to 0 once it reaches the full path length, 2 * halfLength. Example: width
     * 300 and height 200 give halfLength 250, so offset runs 0, 20, ... 480 and then back to 0.
     */
    private void advanceOffset(){
        offset += step;

        if (offset >= halfLength * 2){
            offset = 0;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null){
            animator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (started){
            width = getWidth();
            height = getHeight();
            // The first path runs down the left edge and along the bottom; the second runs up the
            // right edge and along the top. Each path starts where the other ends, so together
            // they trace the whole border in one direction.
            firstPath.moveTo(0, 0);
            firstPath.lineTo(0, height);
            firstPath.lineTo(width, height);

            secondPath.moveTo(width, height);
            secondPath.lineTo(width, 0);
            secondPath.lineTo(0, 0);

            //setPath(Path path, boolean forceClosed):
            //设置要测量的Path，forceClosed为true时强制闭合，即计算从起点到终点再回到起点的长度，为false时按实际Path计算长度
            firstMeasure.setPath(firstPath, false);
            secondMeasure.setPath(secondPath, false);

            // Separate measures over the same paths supply the tail segments.
            firstTailMeasure.setPath(firstPath, false);
            secondTailMeasure.setPath(secondPath, false);

            // Half of one path's length, using integer division: width 301 and height 200 give 150
            // + 100 = 250.
            halfLength = width / 2 + height / 2;

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        firstSegment.reset();
        //getSegment(float startD, float stopD, Path dst, boolean startWithMoveTo):
        //截取当前Path里的一段路径放入dst里，startWithMoveTo表示截取后的路径以MoveTo开始还是LineTo开始
        firstMeasure.getSegment(0 + offset, halfLength + offset, firstSegment, true);
        canvas.drawPath(firstSegment, strokePaint);

        secondSegment.reset();
        secondMeasure.getSegment(0 + offset, halfLength + offset, secondSegment, true);
        canvas.drawPath(secondSegment, strokePaint);

        // While the piece is shortening, a tail grows by step per frame from each path's start,
        // which is the other path's end, so the stroke appears to carry on around the corner.
        // tailOffset resets once offset wraps below halfLength.
        if (offset >= halfLength) {
            firstTail.reset();
            firstTailMeasure.getSegment(0, tailOffset, firstTail, true);
            canvas.drawPath(firstTail, strokePaint);

            secondTail.reset();
            secondTailMeasure.getSegment(0, tailOffset, secondTail, true);
            canvas.drawPath(secondTail, strokePaint);

            tailOffset += step;
        } else {
            tailOffset = 0;
        }
    }
    /**
     * Must be called before a layout pass, since the border paths are built only in onLayout while
     * started is true. It then enables drawing and starts the ticker.
     */
    public void start(){
        started = true;
        setWillNotDraw(false);
        animator.start();
    }
}
