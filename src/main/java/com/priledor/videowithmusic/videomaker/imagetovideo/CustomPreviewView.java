/*
 * Draws one frame of a VideoMaker's project, scaled and centred in this view, by handing drawFrame
 * a canvas already moved and clipped to the frame's own coordinates. Setting the maker or the
 * frame index only stores the value and calls invalidate, so the next onDraw uses the latest pair.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one frame of the project of its VideoMaker, scaled to fit and centred in the view.
 */
public class CustomPreviewView extends View {
    private VideoMaker mVideoMaker;
    /**
     * Starts at 0 until previewAtFrame is called.
     */
    private int mFrame;

    public CustomPreviewView(Context context) {
        super(context);
    }

    public CustomPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoMaker(VideoMaker videoMaker) {
        mVideoMaker = videoMaker;
        invalidate();
    }

    public void previewAtFrame(int frame) {
        mFrame = frame;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        VideoMaker maker = mVideoMaker;
        // Nothing is drawn until a maker is set and the view has a non-zero size.
        if (maker == null || getWidth() == 0 || getHeight() == 0) return;
        int fw = maker.getFrameWidth();
        int fh = maker.getFrameHeight();
        // The smaller ratio fits the whole frame: a 1080x1920 frame in a 540x540 view gives
        // min(0.5, 0.28125) = 0.28125.
        float scale = Math.min(getWidth() / (float) fw, getHeight() / (float) fh);
        int save = canvas.save();
        // Splits the spare space evenly: (540 - 1080 * 0.28125) / 2 is about 118 px on each side.
        canvas.translate((getWidth() - fw * scale) / 2f, (getHeight() - fh * scale) / 2f);
        canvas.scale(scale, scale);
        // Set after the scale, so the clip is in frame units and keeps drawFrame inside the frame
        // area.
        canvas.clipRect(0, 0, fw, fh);
        maker.drawFrame(canvas, mFrame);
        // Undoes the translate, scale and clip in one step.
        canvas.restoreToCount(save);
    }
}
