/*
 * Models one drifting sprite for FloatView. It holds a position, a random step size and a random
 * scale matrix, and each update() moves it right by size and down by size times ratio, so its
 * alpha rises as x grows. Its sizing inputs are static fields that FloatView.onMeasure writes for
 * every particle at once, so they must be set before a particle is built. Once x passes
 * canvasSize, the particle restarts from a fresh random position.
 */
package com.wx.widget.view.floatview;

import android.graphics.Matrix;
import android.util.Log;

import com.vallelia.cleaner.StringDecryptor;

import java.util.Random;

class FloatParticle {

    private float x;
    private float y;
    private int alpha;
    private int size;
    private Matrix matrix;
    private Random random;
    static int minSize;
    static int maxSize;
    static float scale;

    static int ratio; // 高宽的比例
    static int canvasSize; // 画布宽高中较小的一边

    FloatParticle() {
        // 小球的初始化
        reset();
    }

    // 小球的移动
    private void move() {
        x = x + size;
        y = y + size * ratio;
        // Alpha is twice x's share of canvasSize times 255, truncated before doubling: x = 100 of
        // 400 gives (int) 63.75 = 63, then 126. Negative x gives 0, and getAlpha caps the result
        // at 255.
        alpha = (int) ((x < 0 ? 0f : (x / canvasSize) * 255)) * 2;
    }

    // 小球的初始化设置
    private void reset() {
        try {
            if (random == null) {
                random = new Random();
            }
            // 初始化比例, scale为1时，范围就是0.5~1.5之间
            float matrixScale = (random.nextFloat() + 0.5f) / scale;
            matrix = new Matrix();
            matrix.preScale(matrixScale, matrixScale);
            // 随机初始化大小范围
            size = (int) (FloatParticle.minSize + random.nextFloat() * (FloatParticle.maxSize - FloatParticle.minSize));
            x = random.nextInt(FloatParticle.canvasSize * 2) - FloatParticle.canvasSize;
            y = -1f * ratio * x * random.nextFloat();
        } catch (Exception e) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
    }

    // 更新数值
    void update() {
        if (x > FloatParticle.canvasSize) { // 重置
            reset();
            return;
        }
        move();
    }

    int getAlpha() {
        return alpha > 255 ? 255 : alpha;
    }

    Matrix getMatrix() {
        return matrix;
    }

    float getX() {
        return x;
    }

    float getY() {
        return y;
    }
}
