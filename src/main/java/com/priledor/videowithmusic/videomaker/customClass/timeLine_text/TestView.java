/*
 * Draws a horizontally scrolling timeline of image clips and lets the user select a clip and drag
 * its edges to change its duration. setListImage turns each clip's seconds into a pixel width,
 * sizes the view and requests layout; onMeasure then re-derives the whole seconds shown, and
 * onDraw paints the second ticks, the tiled clip thumbnails and the transition icons. Touches move
 * the view between NORMAL and EDIT_TIME: a short tap picks a transition icon or a clip, and a drag
 * on a selected clip's thumb rewrites that ImageModel's width and seconds. The host is told of
 * these changes through TimeLineListener, and it calls updateMinMaxDrawImage as it scrolls so that
 * only the visible range is drawn.
 */
package com.priledor.videowithmusic.videomaker.customClass.timeLine_text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.enumm.Draw_Type;
import com.priledor.videowithmusic.videomaker.enumm.THUMB;
import com.priledor.videowithmusic.videomaker.imagetovideo.Transition;
import com.priledor.videowithmusic.videomaker.interfaces.timeLine.TimeLineListener;
import com.priledor.videowithmusic.videomaker.java.PhotorTool;
import com.priledor.videowithmusic.videomaker.models.GifTransition;
import com.priledor.videowithmusic.videomaker.models.ImageModel;
import com.priledor.videowithmusic.videomaker.models.timeLine.TransitionDrawModel;

import java.util.ArrayList;
import java.util.List;

public class TestView extends View {

    /**
     * Extra vertical slack, in pixels, above and below a selected clip within which a touch still
     * grabs its left or right thumb.
     */
    public int areaThumb = 10;
    public Bitmap bitmapTransition;
    public Bitmap bitmapTransitionOn;
    public Bitmap bitmapTransitionOff;

    /**
     * Baseline y of the time labels; the clip strip starts at twice this value, so the labels and
     * dots sit above the clips.
     */
    public int bottomText = 40;
    /**
     * Width of the edited clip captured on ACTION_DOWN; each drag step adds its offset to this
     * snapshot rather than to the live width.
     */
    public int currentWidth;
    /**
     * currentWidthView is the measured view width: the clips' total pixels plus one screen width
     * of padding. currentWidthView2 is its snapshot at ACTION_DOWN, used as the base while
     * dragging.
     */
    public int currentWidthView, currentWidthView2;
    public Draw_Type currentDrawType = Draw_Type.NORMAL;
    public THUMB currentThumb = THUMB.NONE;
    public Bitmap fadeBitmap;

    /**
     * Scratch edges of the clip being laid out in drawImage, rewritten for every clip on every
     * draw.
     */
    public int endDrawBitmap = 0;
    /**
     * startDrawPixel and endDrawPixel bound the horizontal range that is actually drawn;
     * updateMinMaxDrawImage and resetMinMaxDrawImage keep them in step with the scroll position.
     */
    public int endDrawPixel = 0;

    public Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    public int heightBitmap;
    public float imageTransitionSize = 100;
    public Bitmap leftBitmap;
    public List<ImageModel> listImage = new ArrayList<>();
    /**
     * One Rect per image, filled with the clip's on-screen bounds during drawImage; hit testing
     * and transition placement read these bounds afterwards.
     */
    public List<Rect> listRect = new ArrayList<>();
    public List<TransitionDrawModel> listTransition = new ArrayList<>();
    /**
     * Smallest width a clip may be dragged to, derived in init as minSecond seconds of pixels.
     */
    public int minPixel = 100;
    public int minSecond = 2;
    public Paint mTimeCurrentPaint;
    public TextPaint mDotPaint;
    public TextPaint mTimecodePaint;
    public TimeLineListener timeLineListener;

    /**
     * Index of the clip being edited, or -1 when no clip is selected.
     */
    public int positionItemEdit = -1;
    public Rect rectBitmap = new Rect();
    public Rect rectDes = new Rect();
    public Rect rectDesLeft = new Rect();
    public Rect rectDesRight = new Rect();
    public Rect rectSrc = new Rect();
    public Rect rectSrcBitmap;
    public Bitmap rightBitmap;
    public int screenWidth = 1;
    /**
     * Pixels per second of timeline, set in init to one sixteenth of the display width.
     */
    public int secondToPixel = 400;
    /**
     * Inset on each side of a clip, which leaves a gap of twice this value between neighbouring
     * clips.
     */
    public int space = 10;
    public int startDrawBitmap = 0;
    public int startDrawPixel = 0;

    public int startXPixel = 0;
    public int thumbWidth = 0;
    public Paint paintLine;
    public float touchX, touchY;
    public int viewHeight;
    public int widthBitmap;
    public float totalSecond = 20;
    public int widthPixelChange;

    public TestView(Context context) {
        super(context);
        init();
    }

    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void clickTransition(int i) {
        if (timeLineListener != null) {
            timeLineListener.onClickTransition(i);
        }
        invalidate();
    }

    private float convertDpToPixel(float dp) {
        return (dp * (getContext().getResources().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * Lays the clips left to right from startXPixel, each as wide as its widthPixel less the space
     * inset on both sides. Each clip's bitmap (or fadeBitmap when it has none) is scaled to the
     * strip height and repeated across the clip, and the last copy is cropped. The bounds are
     * written into listRect so that touch handling and drawTransition can use them. The selected
     * clip in EDIT_TIME also gets border lines, the two thumbs and its duration label.
     */
    private void drawImage(Canvas canvas) {
        int start = startXPixel;
        for (int i = 0; i < listImage.size(); i++) {
            startDrawBitmap = start;
            endDrawBitmap = start + listImage.get(i).getWidthPixel();
            start += listImage.get(i).getWidthPixel();
            // rect original
            rectDes.left = startDrawBitmap + space;
            rectDes.top = bottomText * 2;
            rectDes.right = endDrawBitmap - space;
            rectDes.bottom = bottomText * 2 + heightBitmap;

            // rect add image
            listRect.get(i).left = rectDes.left;
            listRect.get(i).bottom = rectDes.bottom;
            listRect.get(i).top = rectDes.top;
            listRect.get(i).right = rectDes.right;

            rectSrc.left = 0;
            rectSrc.top = 0;

            Bitmap bitmap = listImage.get(i).getOriginBitmap();
            if (bitmap == null) {
                bitmap = fadeBitmap;
            }
            this.rectSrc.right = bitmap.getWidth();
            this.rectSrc.bottom = bitmap.getHeight();

            // The tile keeps the bitmap's aspect ratio at the strip height. For example, a 144 px
            // strip and a 1000x500 bitmap give a 288 px tile.
            int widthImageBit = rectDes.height() * bitmap.getWidth() / bitmap.getHeight();
            int mBitWidth = widthImageBit;

            int start2 = rectDes.left;

            while (true) {
                // if image end over left and right >> out draw area --> not need draw bitmap
                // check bien phu

                if (start2 + mBitWidth > rectDes.right) {
                    // Crops the source to the part that fits. For example, with 114 px left and a
                    // 288 px tile of a 1000 px wide bitmap, right becomes 114*1000/288 = 395.
                    rectSrc.right = (rectDes.right - start2) * bitmap.getWidth() / mBitWidth;
                    rectBitmap.left = start2;
                    rectBitmap.top = bottomText * 2;
                    rectBitmap.bottom = bottomText * 2 + heightBitmap;
                    rectBitmap.right = rectDes.right;
                } else {
                    int i2 = start2 + mBitWidth;
                    rectBitmap.left = start2;
                    rectBitmap.top = bottomText * 2;
                    rectBitmap.bottom = bottomText * 2 + heightBitmap;
                    rectBitmap.right = i2;
                }

                // draw only inside the visible area
                if (start2 > startDrawPixel && start2 < endDrawPixel) {
                    if (!bitmap.isRecycled()) {
                        canvas.drawBitmap(bitmap, rectSrc, rectBitmap, null);
                    }
                }
                // The tile that reaches the clip's right edge is the last one; the edit
                // decorations are drawn only then, so they appear on top of every tile.
                if (start2 + mBitWidth >= rectDes.right) {
                    if (currentDrawType == Draw_Type.EDIT_TIME) {
                        if (positionItemEdit >= 0 && i == positionItemEdit) {

                            rectDesLeft.top = rectDes.top;
                            rectDesLeft.bottom = rectDes.bottom;
                            // The thumbs sit space*2 outside the clip's inset edges, so they
                            // straddle the gap between neighbouring clips.
                            rectDesLeft.left = rectDes.left - space * 2;
                            rectDesLeft.right = rectDes.left - space * 2 + thumbWidth;

                            rectDesRight.top = rectDes.top;
                            rectDesRight.bottom = rectDes.bottom;
                            rectDesRight.right = rectDes.right + space * 2;
                            rectDesRight.left = rectDes.right + space * 2 - thumbWidth;

                            canvas.drawLine(rectDes.left, rectDes.top + convertDpToPixel(1.0f), rectDes.right, rectDes.top + convertDpToPixel(1.0f), paintLine);
                            canvas.drawLine(rectDes.left, rectDes.bottom - convertDpToPixel(1.0f), rectDes.right, rectDes.bottom - convertDpToPixel(1.0f), paintLine);

                            canvas.drawBitmap(leftBitmap, rectSrcBitmap, rectDesLeft, null);
                            canvas.drawBitmap(rightBitmap, rectSrcBitmap, rectDesRight, null);


                            // Integer division truncates to whole seconds. For example, 200 px at
                            // 67 px per second shows "0:02".
                            String time = getTimeFromSecond(listImage.get(positionItemEdit).getWidthPixel() / secondToPixel);

                            mTimeCurrentPaint.setColor(Color.BLACK);
                            // A black box sized from the font metrics and the measured text goes
                            // behind the white duration text.
                            canvas.drawRect(rectDes.left + space * 2 - 10, rectDes.top + space * 4 + fontMetrics.top, rectDes.left + space * 2 + 16 + mTimeCurrentPaint.measureText(time), rectDes.top + space * 4 + fontMetrics.bottom, mTimeCurrentPaint);
                            mTimeCurrentPaint.setColor(Color.WHITE);
                            canvas.drawText(time, rectDes.left + space * 2, rectDes.top + space * 4, mTimeCurrentPaint);
                        }
                    }
                    break;
                }
                start2 += mBitWidth;
            }
        }

    }

    /**
     * Marks every whole second below totalSecond at its x position. Even seconds get a dot and odd
     * seconds get an m:ss label, so at 67 px per second a label appears every 134 px.
     */
    private void drawTextTime(Canvas canvas) {
        for (int i = 0; i < totalSecond; i++) {
            if (i % 2 == 0) {
                if (i * secondToPixel + startXPixel > startDrawPixel && i * secondToPixel + startXPixel < endDrawPixel) {
                    canvas.drawText(" . ", (i * secondToPixel + startXPixel), bottomText, mDotPaint);
                }
            } else {
                if (i * secondToPixel + startXPixel > startDrawPixel && i * secondToPixel + startXPixel < endDrawPixel) {
                    canvas.drawText(getTimeFromSecond(i), (i * secondToPixel + startXPixel), bottomText, mTimecodePaint);
                }
            }

        }
    }

    /**
     * Places each transition's on or off icon centred on the right edge of the clip with the same
     * index, halfway down the strip. It reads listRect, so it relies on drawImage having run
     * earlier in the same onDraw and on there being a rect for each transition.
     */
    private void drawTransition(Canvas canvas) {
        for (int i = 0; i < listTransition.size(); i++) {
            if (listTransition.get(i).isHasTransition()) {
                bitmapTransition = bitmapTransitionOn;
            } else {
                bitmapTransition = bitmapTransitionOff;
            }
            int des = listRect.get(i).right;
            if (des - imageTransitionSize / 2 > startDrawPixel && des - imageTransitionSize / 2 < endDrawPixel) {
                canvas.drawBitmap(bitmapTransition, des - imageTransitionSize / 2, bottomText * 2 + heightBitmap / 2f - imageTransitionSize / 2, null);
            }
        }
    }

    /**
     * Hit tests the last touch point. In NORMAL only a tap (isActionDown false) counts: for each
     * clip the transition icon is tested before the clip body, so a tap on an icon never selects
     * the clip. In EDIT_TIME only ACTION_DOWN counts: it picks a thumb or leaves edit mode.
     */
    private void getItemIsTouch(boolean isActionDown) {
        if (this.currentDrawType == Draw_Type.NORMAL) {
            if (!isActionDown) {
                for (int i = 0; i < this.listRect.size(); i++) {
                    Rect rect = this.listRect.get(i);
                    if (i < this.listTransition.size()) {
                        int right = rect.right;
                        // The icon hit box is a square of imageTransitionSize centred where
                        // drawTransition paints the icon.
                        if (this.touchX >= right - (this.imageTransitionSize / 2.0f) && this.touchX <= right + (this.imageTransitionSize / 2.0f)) {
                            float y = this.touchY;
                            float size = this.imageTransitionSize;
                            if (y >= (this.bottomText * 2) + (this.heightBitmap / 2.0f) - (size / 2.0f) && y <= (this.bottomText * 2) + (this.heightBitmap / 2.0f) + (size / 2.0f)) {
                                clickTransition(i);
                                return;
                            }
                        }
                    }
                    float x = this.touchX;
                    if (x <= rect.right && x >= rect.left) {
                        float y = this.touchY;
                        if (y >= rect.top && y <= rect.bottom) {
                            this.currentDrawType = Draw_Type.EDIT_TIME;
                            this.positionItemEdit = i;
                            invalidate();
                            return;
                        }
                    }
                }
            }
        } else if (this.currentDrawType == Draw_Type.EDIT_TIME && isActionDown) {
            this.currentThumb = THUMB.NONE;
            int position = this.positionItemEdit;
            if (position >= 0) {
                Rect editRect = this.listRect.get(position);
                int thumb = this.thumbWidth;
                int left = editRect.left;
                // The left thumb accepts x from one thumb width outside the edge to two thumb
                // widths inside it.
                if (this.touchX >= (left - thumb) && this.touchX <= ((thumb * 2) + left)) {
                    float y = this.touchY;
                    int top = editRect.top;
                    int area = this.areaThumb;
                    if (y >= (top - area) && y <= (editRect.bottom + area)) {
                        this.timeLineListener.isEditTime();
                        this.currentThumb = THUMB.LEFT;
                        this.currentWidth = this.listImage.get(this.positionItemEdit).getWidthPixel();
                    }
                }
                int thumbRight = this.thumbWidth;
                int right = editRect.right;
                // The right thumb is tested after the left, so on a clip narrow enough for both
                // boxes to overlap, RIGHT wins.
                if (this.touchX >= (right - (thumbRight * 2)) && this.touchX <= (right + thumbRight)) {
                    float y = this.touchY;
                    int top = editRect.top;
                    int area = this.areaThumb;
                    if (y >= (top - area) && y <= (editRect.bottom + area)) {
                        this.timeLineListener.isEditTime();
                        this.currentThumb = THUMB.RIGHT;
                        this.currentWidth = this.listImage.get(this.positionItemEdit).getWidthPixel();
                    }
                }
                // A down touch away from both thumbs ends editing and clears the selection.
                if (this.currentThumb == THUMB.NONE) {
                    this.timeLineListener.isEditNormal();
                    this.currentDrawType = Draw_Type.NORMAL;
                    this.positionItemEdit = -1;
                    invalidate();
                }
            }
        }
    }

    /**
     * Formats whole seconds as m:ss with the seconds zero-padded and the minutes unpadded. For
     * example, 75 gives "1:15" and 5 gives "0:05".
     */
    private String getTimeFromSecond(int i) {
        String minutes = new StringBuilder("").append(i / 60).toString();
        String seconds = new StringBuilder("").append(i % 60).toString();
        if ((i % 60) < 10) {
            seconds = "0" + seconds;
        }
        return minutes + ":" + seconds;
    }

    private void init() {
        // Every size is scaled from the display width. For example, at 1080 px this gives 67 px
        // per second, a 144 px strip, 96 px transition icons and 27 px thumbs.
        this.secondToPixel = PhotorTool.getDisplayInfo().widthPixels / 16;
        this.minPixel = this.secondToPixel * this.minSecond;
        this.screenWidth = PhotorTool.getDisplayInfo().widthPixels;
        this.endDrawPixel = this.screenWidth;

        this.heightBitmap = (this.screenWidth * 48) / 360;
        this.imageTransitionSize = (this.screenWidth * 32) / 360;
        this.thumbWidth = (this.screenWidth * 9) / 360;
        this.widthBitmap = this.heightBitmap / 3;
        // Tall enough for the clips, drawn below two rows of time text, when the parent wraps it.
        this.viewHeight = this.bottomText * 2 + this.heightBitmap;
        // Starting the first clip half a screen in lets the start and end of the timeline scroll
        // to the centre of the screen.
        this.startXPixel = this.screenWidth / 2;

        fadeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fade);
        leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_left);
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_right);
        // One source rect serves both thumb bitmaps, so the right thumb image is assumed to match
        // the left one's size.
        rectSrcBitmap = new Rect(0, 0, leftBitmap.getWidth(), leftBitmap.getHeight());

        bitmapTransitionOff = BitmapFactory.decodeResource(getResources(), R.drawable.ic_transition);
        bitmapTransitionOff = Bitmap.createScaledBitmap(bitmapTransitionOff, (int) imageTransitionSize, (int) imageTransitionSize, true);

        bitmapTransitionOn = BitmapFactory.decodeResource(getResources(), R.drawable.ic_transition_active);
        bitmapTransitionOn = Bitmap.createScaledBitmap(bitmapTransitionOn, (int) imageTransitionSize, (int) imageTransitionSize, true);


        paintLine = new Paint();

        paintLine.setColor(Color.WHITE);
        paintLine.setStrokeWidth(convertDpToPixel(2));

        mTimecodePaint = new TextPaint();
        mTimecodePaint.setTextSize(convertDpToPixel(8));
        mTimecodePaint.setAntiAlias(true);
        mTimecodePaint.setColor(Color.parseColor("#979797"));
        mTimecodePaint.setTextAlign(Paint.Align.CENTER);

        mTimeCurrentPaint = new Paint();
        mTimeCurrentPaint.setTextSize(convertDpToPixel(8));
        mTimeCurrentPaint.setAntiAlias(true);
        mTimeCurrentPaint.setColor(Color.BLACK);
        // The metrics are read once, here, to size the box behind the duration label; changing
        // this paint's text size later would not update them.
        mTimeCurrentPaint.getFontMetrics(fontMetrics);


        mDotPaint = new TextPaint();
        mDotPaint.setAntiAlias(true);
        mDotPaint.setTextSize(convertDpToPixel(16));
        mDotPaint.setColor(Color.parseColor("#979797"));
        mDotPaint.setTextAlign(Paint.Align.CENTER);

    }

    /**
     * Returns the x coordinate of a given second on the timeline: the second times the pixel rate,
     * offset by the half-screen start.
     */
    private int secondToPixel(int second) {
        return (this.secondToPixel * second) + this.startXPixel;
    }

    /**
     * Asks the listener to edit the selected clip's time only while a clip is in EDIT_TIME;
     * otherwise it shows a toast instead.
     */
    public void clickAdjustTime() {

        if (currentDrawType == Draw_Type.EDIT_TIME && positionItemEdit >= 0) {
            if (timeLineListener != null) {
                timeLineListener.onEditTimeImage(positionItemEdit);
            }
        } else {
            Toast.makeText(getContext(), R.string.need_choose_image, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Maps a fraction of the scrollable length (view width less one screen) to a scroll offset.
     * For example, 0.5 of 402 px gives 201.
     */
    public int getScrollByPercent(float percent) {
        return (int) ((this.currentWidthView - this.screenWidth) * percent);
    }


    /**
     * The order matters: drawImage fills listRect before drawTransition reads it, and the
     * transition icons are hidden while editing.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTextTime(canvas);
        drawImage(canvas);
        if (currentDrawType == Draw_Type.NORMAL) {
            drawTransition(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightMeasureSpec > 0) {
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        }

        // Integer division makes this whole seconds. For example, 1482 px wide on a 1080 px screen
        // at 67 px per second gives 402/67 = 6 ticks.
        this.totalSecond = (this.currentWidthView - this.screenWidth) / this.secondToPixel;

        // The width always comes from the clips and ignores the width spec; only a positive height
        // spec replaces viewHeight.
        setMeasuredDimension(this.currentWidthView, this.viewHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Multi-touch is left to the base View so that it does not move thumbs or select clips.
        if (motionEvent.getPointerCount() > 1) {
            return super.onTouchEvent(motionEvent);
        }
        if (!isEnabled()) {
            return false;
        }
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = motionEvent.getX();
                touchY = motionEvent.getY();
                // The down position and the current view width are kept as the base that every
                // later MOVE offset is measured from.
                currentWidthView2 = currentWidthView;
                getItemIsTouch(true);
                // Returning true on down is what makes this view receive the MOVE and UP events
                // that follow.
                return true;
            case MotionEvent.ACTION_UP:
                // A gesture shorter than 120 ms counts as a tap and runs the hit test; longer
                // presses only end a drag.
                if (motionEvent.getEventTime() - motionEvent.getDownTime() < 120) {
                    getItemIsTouch(false);
                }
                if (currentDrawType == Draw_Type.EDIT_TIME) {
                    if (timeLineListener != null) {
                        timeLineListener.updateDuration();
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (currentThumb == THUMB.LEFT || currentThumb == THUMB.RIGHT) {
                    int i = 0;
                    if (currentThumb == THUMB.LEFT) {
                        // The left thumb grows the clip when moved left and the right thumb when
                        // moved right, so both offsets are taken as growth.
                        i = (int) (touchX - motionEvent.getX());
                    } else if (currentThumb == THUMB.RIGHT) {
                        i = (int) (motionEvent.getX() - touchX);
                    }

                    widthPixelChange = currentWidth + i;

                    // Below the minimum, the move is ignored and the clip keeps its last applied
                    // width. For example, with 134 px at the minimum, any drag that shrinks it has
                    // no effect.
                    if (widthPixelChange < minPixel) {
                        widthPixelChange = minPixel;
                        return true;
                    }
                    // The view grows or shrinks by the same offset as the clip, which keeps the
                    // trailing padding intact.
                    currentWidthView = currentWidthView2 + i;

                    listImage.get(positionItemEdit).setWidthPixel(widthPixelChange);
                    // Seconds are stored truncated. For example, dragging a 134 px clip's right
                    // thumb by 100 px gives 234 px and 234/67 = 3 seconds.
                    listImage.get(positionItemEdit).setSecond(widthPixelChange / secondToPixel);

                    requestLayout();
                    return true;
                }
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Shows the timeline from its left edge up to one screen width, for use when the scroll
     * position resets.
     */
    public void resetMinMaxDrawImage() {
        this.startDrawPixel = 0;
        this.endDrawPixel = this.screenWidth;
        invalidate();
    }

    /**
     * Takes the list itself, not a copy, as the clip model and rewrites each model's widthPixel
     * from its seconds. It rebuilds listRect with one entry per clip and, when transitions are
     * given, one on or off flag per transition. A null image list leaves everything unchanged.
     */
    public void setListImage(List<ImageModel> listImage, List<GifTransition> gifTransitions) {
        if (listImage != null) {
            this.listImage = listImage;
            this.totalSecond = 0.0f;
            this.listRect.clear();
            for (ImageModel imageModel : listImage) {
                imageModel.setWidthPixel((int) (imageModel.getSecond() * this.secondToPixel));
                this.totalSecond += imageModel.getSecond();
            }
            for (ImageModel model : this.listImage) {
                this.listRect.add(new Rect());
            }

            if (gifTransitions != null) {
                listTransition.clear();
                for (GifTransition gifTransition : gifTransitions) {
                    if (gifTransition.getType() == Transition.NONE) {
                        this.listTransition.add(new TransitionDrawModel(false));
                    } else {
                        this.listTransition.add(new TransitionDrawModel(true));
                    }
                }
            }

            // For example, 3 clips of 2 s at 67 px per second on a 1080 px screen give 6*67 + 1080
            // = 1482 px.
            currentWidthView = (int) (totalSecond * secondToPixel + this.screenWidth);
            requestLayout();
        }
    }

    public void setTimeLineListener(TimeLineListener timeLineListener) {
        this.timeLineListener = timeLineListener;
    }


    /**
     * Narrows drawing to the visible part for the given scroll offset. The left bound keeps a
     * margin of two strip heights and moves only once scrollX exceeds one strip height. For
     * example, scrollX 500 with a 144 px strip draws from 212 to 1580.
     */
    public void updateMinMaxDrawImage(int scrollX) {
        if (scrollX > this.heightBitmap) {
            this.startDrawPixel = scrollX - (this.heightBitmap * 2);
        }
        this.endDrawPixel = scrollX + this.screenWidth;
        invalidate();
    }
}
