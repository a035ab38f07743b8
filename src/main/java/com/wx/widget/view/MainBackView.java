/*
 * Paints a vertical linear gradient over the top 70% of the view, plus a curved bulge beneath it
 * whose lowest point is 150 px further down at the center. onSizeChanged builds three gradients
 * and installs the one named by shaderType, so setBackgroundColor must be called before the size
 * is set to take effect.
 */
package com.wx.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class MainBackView extends View {
    private Paint paint;
    private Path path;

    private Shader firstShader;
    private Shader secondShader;
    private Shader thirdShader;

    private float width;
    private float height;
    private Shader activeShader;
    /**
     * 2 and 3 select the second and third gradient; any other value, the default 1 included,
     * selects the first.
     */
    private int shaderType = 1;


    public MainBackView(Context context) {
        this(context, null);
    }

    public MainBackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainBackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        path = new Path();

        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, width * 1.0F, height, paint);

        path.moveTo(0, height);
        // A quadratic with both ends at height and its control 300 px lower reaches 150 px below
        // height at the middle.
        path.quadTo(width / 2F, height + 300, width, height);
        canvas.drawPath(path, paint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Width and height are replaced only while one of them is still zero; later changes
        // rebuild the gradients over the same area. A 1080 × 1920 view gives a rect ending at y
        // 1344 and a bulge reaching 1494.
        if (width == 0 || height == 0) {
            width = w * 1.0F;
            height = h * 0.70F;
        }

        // Both x values are width, so the gradient runs straight down from 0 to height + 300, past
        // the bulge, and CLAMP holds the end color beyond.
        firstShader = new LinearGradient(width,
                0, width,
                height + 300,
                Color.parseColor(com.vallelia.cleaner.StringDecryptor.decrypt("")),
                Color.parseColor(com.vallelia.cleaner.StringDecryptor.decrypt("")),
                Shader.TileMode.CLAMP);

        secondShader = new LinearGradient(width,
                0, width,
                height + 300,
                Color.parseColor(com.vallelia.cleaner.StringDecryptor.decrypt("")),
                Color.parseColor(com.vallelia.cleaner.StringDecryptor.decrypt("")),
                Shader.TileMode.CLAMP);

        thirdShader = new LinearGradient(width,
                0, width,
                height + 300,
                Color.parseColor(com.vallelia.cleaner.StringDecryptor.decrypt("")),
                Color.parseColor(com.vallelia.cleaner.StringDecryptor.decrypt("")),
                Shader.TileMode.CLAMP);

        switch (shaderType) {
            case 2:
                activeShader = secondShader;
                break;
            case 3:
                activeShader = thirdShader;
                break;
            default:
                activeShader = firstShader;
        }

        paint.setShader(activeShader);
    }

    /**
     * Overrides View.setBackgroundColor, so the int is a gradient number, not a color, and no
     * redraw is requested.
     */
    @Override
    public void setBackgroundColor(int shaderType) {
        this.shaderType = shaderType;
    }
}
