/*
 * Holds one falling dot's position, radius and base alpha; its drawn alpha adds a static offset
 * that every dot shares.
 */
package com.wl.wifilib.view.randowdotview;

public class Dot {
    public static int offset = 0;
    private float x;
    private float y;
    private int alpha;
    private int radius;

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float advanceY(){
        return y += 1;
    }

    public int getAlpha() {
        return offset + alpha;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * This also writes the shared static offset, so the last dot set up sets it for all dots until
     * something reassigns it.
     */
    public void setBaseAlpha(int alpha) {
        this.alpha = alpha;
        offset = alpha;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
