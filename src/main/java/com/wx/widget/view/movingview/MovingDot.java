package com.wx.widget.view.movingview;

import java.util.Random;

/**
 * One dot of {@link MovingDotView}, in coordinates centred on the view: it moves out from the
 * centre along its own direction, its radius going from minRadius to maxRadius on the way, and
 * starts again from the centre in a new direction once it has crossed half the canvas.
 */
public class MovingDot {
    public static int canvasSize;
    /** Distance travelled per update, in thousandths of the way out; the view animates it. */
    public static int currentSize;
    public static int minRadius;
    public static int maxRadius;

    private static final Random random = new Random();

    private float x;
    private float y;
    private float progress;
    private double angle;
    private int color;

    public MovingDot() {
        this(0, 0, random.nextFloat());
        place();
    }

    public MovingDot(float x, float y, float progress) {
        this.x = x;
        this.y = y;
        this.progress = progress;
        this.angle = random.nextDouble() * 2 * Math.PI;
    }

    public void update() {
        progress += currentSize / 1000f;
        if (progress > 1) {
            progress = 0;
            angle = random.nextDouble() * 2 * Math.PI;
        }
        place();
    }

    private void place() {
        float distance = progress * canvasSize / 2f;
        x = (float) (Math.cos(angle) * distance);
        y = (float) (Math.sin(angle) * distance);
    }

    public double getDistance() {
        return Math.sqrt(x * x + y * y);
    }

    public float getRadius() {
        return minRadius + (maxRadius - minRadius) * progress;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
