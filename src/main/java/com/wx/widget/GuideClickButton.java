/*
 * Draws an expanding, fading circle from the centre of a button on every frame, forming a
 * repeating ripple. The ripple paint is built lazily in the guide colour read from XML, and
 * onSizeChanged fixes the centre. onDraw grows the radius, lowers the alpha and schedules the next
 * frame 10 ms later.
 */
package com.wx.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.vallelia.cleaner.StringDecryptor;

import dl.function.Lazy;
import dl.internal.ConstructorMarker;
import dl.lazy.LazyFactory;
import com.app.common.util.LazyValue;

public final class GuideClickButton extends AppCompatButton {

    private final int guideColor;

    private final LazyValue paint$delegate;

    private float centerX;
    private float centerY;
    private int mWidth;
    private int mHeight;
    private float mRadius;
    private int alpha;
    public static final int ALPHA_INIT = 150;


    public GuideClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The lazy paint reads guideColor, so it must not be computed before guideColor is
        // assigned below; its first use is in onDraw.
        paint$delegate = LazyFactory.create(new Lazy<Paint>() {
            @Override
            public final Paint compute() {
                Paint paint = new Paint();
                paint.setColor(GuideClickButton.this.getGuideColor());
                paint.setAlpha(ALPHA_INIT);
                paint.setAntiAlias(true);
                return paint;
            }
        });
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GuideClickButton);
        this.guideColor = a.getColor(R.styleable.GuideClickButton_guideColor, Color.parseColor(StringDecryptor.decrypt("")));
        a.recycle();
        // The first draw overwrites this starting value.
        alpha = 100;
    }

    public final int getGuideColor() {
        return guideColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawCircle(centerX, centerY, mRadius, getRipplePaint());
        }
        // The radius grows 6 px per frame, and alpha falls linearly from 150 toward 0 as the
        // radius approaches half the width. Example: width 200 and radius 50 give fraction 0.5 and
        // alpha 75.
        float fraction = (mRadius += 6) / (getWidth() * 0.5f);
        alpha = (int) (ALPHA_INIT - fraction * ALPHA_INIT);
        if (alpha <= 0) {
            alpha = 0;
        }
        getRipplePaint().setAlpha(alpha);
        // Once the diameter exceeds the width, the ripple restarts from radius 0 with the field
        // alpha back at 150.
        if (mRadius*2 > mWidth){
            mRadius = 0f;
            alpha = ALPHA_INIT;
        }
        // Each draw schedules the next one about 10 ms later, which keeps the ripple looping.
        postInvalidateDelayed(10);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        centerX = mWidth * 1.0f / 2;
        centerY = mHeight * 1.0f / 2;
    }

    public final Paint getRipplePaint() {
        return (Paint) paint$delegate.get();
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
