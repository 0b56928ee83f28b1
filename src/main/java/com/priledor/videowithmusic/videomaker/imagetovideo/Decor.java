/*
 * Holds one overlay's timing window and animation, fixed at construction, plus a bitmap and a size
 * that stay null and 0 until their setters are called.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import android.graphics.Bitmap;

/**
 * A sticker laid over the video from startTime to endTime (seconds), with its entry/exit
 * animation and the bitmap drawn for it.
 */
public class Decor {
    /**
     * Both times are stored as given, with no order or range checks.
     */
    protected float startTime;
    protected float endTime;
    protected Animation animation;
    protected Bitmap bitmap;
    /**
     * width and height are set on their own and are not read from the bitmap.
     */
    protected int width;
    protected int height;

    public Decor(float startTime, float endTime, Animation animation) {
        this.startTime = startTime;
        this.endTime = endTime;
        // A null animation is stored as NONE, so a decor built without one is drawn still.
        this.animation = animation == null ? Animation.NONE : animation;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public Animation getAnimation() {
        return animation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
