/*
 * Draws a horizontal trim bar with two draggable handle bitmaps and turns their pixel positions
 * into start and end times in milliseconds. onSizeChanged creates the two Control handles and
 * fixes the track bounds. setDuration sets the total length and moves the handles to the track
 * ends, and setTime places them at given times. setTime needs both a size change and a nonzero
 * length first. onTouchEvent grabs a handle on press, moves it within limits that keep the handles
 * apart, adds the matching time change to that handle, and on release reports the rounded times to
 * the OnTrimListener; onDraw repaints everything from this shared state.
 */
package com.priledor.videowithmusic.videomaker.customClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.imagetovideo.ConvertDuration;
import com.priledor.videowithmusic.videomaker.java.PhotorTool;

public class CustomTrimView extends View {

    //    constants
    public static final String TAG = "uan";
    /**
     * Horizontal inset of the track from each edge, and also the sideways slop of a handle's touch
     * area; 10 dp, so 30 px at density 3.
     */
    public float mPadding;
    public Paint mPaint , mPaintText, mPaintTextDuration;
    public Bitmap mBitmapStart;
    public Bitmap mBitmapEnd;

    public Control mControlStart;
    public Control mControlEnd;

    /**
     * Set on press when the touch lands in a handle's area and cleared on any action other than
     * press or move; both can be true when the two areas overlap.
     */
    public boolean mIsTouchStart;
    public boolean mIsTouchEnd;

    public float density;
    public int duration;

    //config------------------
    public int colorGray;
    public int colorPink;

    /**
     * Text bounds of the start and end labels; half of each width insets the track so a label fits
     * around the track end.
     */
    public Rect mRectS = new Rect();
    public Rect mRectE = new Rect();
    /**
     * Clamp limits for handle posX: minStartX and maxEndX are the track ends set on each size
     * change, while maxStartX and minEndX are taken from the other handle on each press.
     */
    public float minStartX = 0;
    public float minEndX = 0;
    public float maxStartX = 0;
    public float maxEndX = 0;

    /**
     * Total length in ms that the whole track spans; while it is zero every drag adds zero time.
     */
    public int mDuration = 0;
    public int mDurationS = 0;
    public int mDurationE = 0;

    /**
     * The x of the last event that moved a handle, so each move applies only the change since
     * then.
     */
    public float lastTouchX = 0;

    public OnTrimListener onTrimListener;


    /**
     * Each constructor chains to the three-argument one, which runs init exactly once.
     */
    public CustomTrimView(Context context) {
        this(context, null);
    }

    public CustomTrimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTrimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sizes come from the display density; the paints and scaled handle bitmaps are built once
     * here and reused on every draw.
     */
    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        float strokeWidth = 3 * density;
        float textSize = 14 * density;
        mPadding = 10 * density;

        float width = PhotorTool.convertDpToPixel(8, context);
        float height_icon = PhotorTool.convertDpToPixel(30, context);

        // Both handles use the same drawable, scaled to 8 by 30 dp without filtering.
        mBitmapStart = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cut_fix);
        mBitmapStart = Bitmap.createScaledBitmap(mBitmapStart, (int) width, (int) height_icon, false);
        mBitmapEnd = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cut_fix);
        mBitmapEnd = Bitmap.createScaledBitmap(mBitmapEnd, (int) width, (int) height_icon, false);

        // default
        colorGray = ContextCompat.getColor(context, R.color.white);
        colorPink = ContextCompat.getColor(context, R.color.red_300);

        // mPaint draws both track lines and has its color switched per line in drawTrimMp3;
        // colorGray holds the white color resource.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(colorGray);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);

        mPaintText = new Paint();
        mPaintText.setTextSize(textSize);
        mPaintText.setAntiAlias(true);
        mPaintText.setDither(true);
        mPaintText.setColor(colorGray);

        // This pink paint is used only for the selected-length label in the middle.
        mPaintTextDuration = new Paint();
        mPaintTextDuration.setTextSize(textSize);
        mPaintTextDuration.setAntiAlias(true);
        mPaintTextDuration.setDither(true);
        mPaintTextDuration.setColor(colorPink);

        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Handles are created only on the first size change, so a later resize keeps their positions
     * and times while the bounds below are recomputed. The end handle starts with mDurationE,
     * which is the full length if setDuration ran before layout and 0 otherwise. Both are centered
     * vertically: with h 100 and a 90 px bitmap, posY is 5.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mControlStart == null) {
            mDurationS = 0;
            String textS = ConvertDuration.convertDurationText(0);
            mPaintText.getTextBounds(textS, 0, textS.length(), mRectS);
            mControlStart = new Control(mDurationS, mRectS.width()/2 + mPadding, h/2 - mBitmapStart.getHeight()/2, mBitmapStart, 0);
        }

        if (mControlEnd == null) {
            String textE = ConvertDuration.convertDurationText(mDurationE);
            mPaintText.getTextBounds(textE, 0, textE.length(), mRectE);
            mControlEnd = new Control(mDurationE, w - mBitmapEnd.getWidth() - mRectE.width()/2 - mPadding, h/2 - mBitmapStart.getHeight()/2, mBitmapEnd, 1);
        }

        // These bounds are the handles' end positions for this size and define the track width
        // used for every pixel-to-time conversion.
        minStartX = mRectS.width()/2 + mPadding;
        maxEndX = w - mBitmapEnd.getWidth() - mRectE.width()/2 - mPadding;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        drawTrimMp3(canvas, width, height);
    }

    /**
     * Draw order matters: the pink selection covers the full line, the handles go on top, then the
     * labels. Label x positions are fixed at the track ends rather than following the handles.
     */
    private void drawTrimMp3(Canvas canvas, float width, float height) {
        // draw line all Audio
        mPaint.setColor(colorGray);
        // This line runs past maxEndX by the end bitmap's width, since that width is not
        // subtracted here.
        canvas.drawLine(mRectS.width()/2 + mPadding, height/2, width - mRectE.width()/2 - mPadding, height/2, mPaint);

        // draw line Audio cutted
        mPaint.setColor(colorPink);
        canvas.drawLine(mControlStart.posX, height/2, mControlEnd.posX, height/2, mPaint);

        // draw 2 button control
        canvas.drawBitmap(mControlEnd.bitmap, mControlEnd.posX, mControlEnd.posY, null);
        canvas.drawBitmap(mControlStart.bitmap, mControlStart.posX, mControlStart.posY, null);

        // draw text duration
        canvas.drawText(mControlStart.changeSecondToDuration(), minStartX - mRectS.width()/4, 10 * density, mPaintText);
        canvas.drawText(mControlEnd.changeSecondToDuration(), maxEndX - mRectE.width()/4, 10 * density, mPaintText);
        // The middle label shows end minus start in ms, divided by 1000 before formatting.
        canvas.drawText(ConvertDuration.convertDurationText((getTimeEnd() - getTimeStart()) / 1000), (maxEndX - minStartX)/2, 10 * density, mPaintTextDuration);
        canvas.drawText(getContext().getResources().getString(R.string.drag_to_crop), minStartX - mRectS.width()/4, height - 3 * density, mPaintText);
    }

    // hit area: the bitmap widened by the padding horizontally and by 20 px vertically
    private boolean isTouchInside(float x, float y, Control control) {
        // Comparisons are strict, so a touch exactly on a border misses. Example: posX 100, bitmap
        // width 24 and padding 30 give an x range from 70 to 154.
        float width = control.posX + control.bitmap.getWidth() + mPadding;
        float width1 = control.posX - mPadding;
        float height = control.posY + control.bitmap.getHeight() + 20;
        float height1 = control.posY - 20;
        return x < width && x > width1 && y < height && y > height1;
    }

    /**
     * Always returns true so the view keeps receiving the rest of the gesture, and it invalidates
     * after every event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();

                // Both checks run, so a press in the overlap of the two areas grabs both handles.
                // Each grab freezes a limit one bitmap width from the other handle's current
                // position, so the handles cannot cross during this drag.
                if (isTouchInside(event.getX(), event.getY(), mControlStart)) {
                    mIsTouchStart = true;
                    maxStartX = mControlEnd.posX - mControlEnd.bitmap.getWidth();
                }
                if (isTouchInside(event.getX(), event.getY(), mControlEnd)) {
                    mIsTouchEnd = true;
                    minEndX = mControlStart.posX + mControlStart.bitmap.getWidth();
                }
                break;
            // Any action not handled above, cancel included, ends here: the listener gets the
            // rounded times only if a handle was grabbed, and then the grab ends.
            case MotionEvent.ACTION_UP:
            default:
                if (onTrimListener != null && (mIsTouchStart || mIsTouchEnd)) {
                    onTrimListener.onTrim(getTimeStart(), getTimeEnd());
                }

                mIsTouchStart = false;
                mIsTouchEnd = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float ds;
                float dx = event.getX() - lastTouchX;

                // both controls grabbed: the drag direction decides which one moves
                if (mIsTouchStart && mIsTouchEnd) {
                    // With dx 0 both stay grabbed and both move by zero until a direction appears.
                    if (dx > 0) {
                        mIsTouchStart = false;
                        mIsTouchEnd = true;
                    } else if (dx < 0) {
                        mIsTouchStart = true;
                        mIsTouchEnd = false;
                    }
                }

                if (mIsTouchStart) {
                    float dx1 = mControlStart.posX;
                    mControlStart.posX += dx;
                    if (mControlStart.posX <= minStartX) mControlStart.posX = minStartX;
                    if (mControlStart.posX >= maxStartX) mControlStart.posX = maxStartX;

                    // The time change uses the clamped movement rather than the raw dx, so a
                    // handle pinned at a limit adds nothing. Example: a 500 px track, mDuration
                    // 60000 and a 50 px move add 6000 ms. Time accumulates per move and is not
                    // recomputed from posX.
                    ds = (mControlStart.posX - dx1) * mDuration / (maxEndX - minStartX);
                    Log.d(TAG, "move ds : " + ds);
                    mControlStart.duration += ds;

                    Log.d(TAG, "move timeStart : " + getTimeStart());
                    lastTouchX = event.getX();
                }
                if (mIsTouchEnd) {
                    float dx1 = mControlEnd.posX;
                    mControlEnd.posX += dx;
                    // Unlike the start handle, the upper clamp is skipped whenever the lower one
                    // applied.
                    if (mControlEnd.posX <= minEndX) mControlEnd.posX = minEndX;
                    else if (mControlEnd.posX >= maxEndX) mControlEnd.posX = maxEndX;

                    ds = (mControlEnd.posX - dx1) * mDuration / (maxEndX - minStartX);
                    mControlEnd.duration += ds;
                    lastTouchX = event.getX();
                }

                invalidate();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Rounds the float ms value; the f variant returns it unrounded.
     */
    public int getTimeStart() {
        return Math.round(mControlStart.duration);
    }

    public float getTimeStartf() {
        return mControlStart.duration;
    }

    private Matrix getMatrixBitmap() {
        Matrix matrix = new Matrix();
        matrix.setScale(2, 2);
        return matrix;
    }

    public int getTimeEnd() {
        return Math.round(mControlEnd.duration);
    }

    public float getTimeEndf() {
        return mControlEnd.duration;
    }

    /**
     * Sets both times to 0 but keeps the handle positions; the null checks let it run before
     * layout.
     */
    public void reStart(){
        if (mControlStart != null) mControlStart.duration = 0;
        if (mControlEnd != null) mControlEnd.duration = 0;
        invalidate();
    }

    public void setTime(int timeStart, int timeEnd) {
        // Requires a prior size change, since both handles are null until then; both positions are
        // offset from the track's start.
        float dx = minStartX;
        mControlStart.duration = timeStart;
        // Example: a 500 px track and mDuration 60000 turn timeStart 12000 into an offset of 100
        // px. The durations are set directly, so they match the positions only through this
        // formula.
        mControlStart.posX = dx + changeDurationToPosition(timeStart, mDuration);

        mControlEnd.duration = timeEnd;
        mControlEnd.posX = dx + changeDurationToPosition(timeEnd, mDuration);

        invalidate();
    }

    /**
     * Linear map from ms to pixels along the track; the product is a float, so the division by
     * duration is not integer division.
     */
    public float changeDurationToPosition(int ms, int duration) {
        return (maxEndX - minStartX) * ms / duration;
    }

    /**
     * Resets the selection to the whole length, with start at 0 ms on the track start and end at
     * the full duration on the track end. Before layout only the fields are stored, and
     * onSizeChanged builds the handles from them. The end label is measured again for the new
     * length.
     */
    public void setDuration(int duration){
        mDuration = duration;
        mDurationS = 0;
        mDurationE = duration;

        if (mControlStart != null) {
            String textS = ConvertDuration.convertDurationText(0);
            mPaintText.getTextBounds(textS, 0, textS.length(), mRectS);
            mControlStart.duration = mDurationS;
            mControlStart.posX = mRectS.width()/2 + mPadding;
            mControlStart.posY = getHeight()/2 - mBitmapStart.getHeight()/2;
            mControlStart.type = 0;
        }

        if (mControlEnd != null) {
            String textE = ConvertDuration.convertDurationText(mDurationE);
            mPaintText.getTextBounds(textE, 0, textE.length(), mRectE);
            mControlEnd.duration = duration;
            mControlEnd.posX = getWidth() - mBitmapEnd.getWidth() - mRectE.width()/2 - mPadding;
            mControlEnd.posY = getHeight()/2 - mBitmapEnd.getHeight()/2;
            mControlEnd.type = 1;
        }

        invalidate();
    }

    public void setOnTrimListener(OnTrimListener onTrimListener) {
        this.onTrimListener = onTrimListener;
    }

    /**
     * Receives the rounded start and end in ms when a drag that grabbed a handle ends.
     */
    public interface OnTrimListener {
        void onTrim(int start, int end);
    }

    /**
     * One handle: duration is its time in ms, kept as a float so small per-move changes add up.
     * posX and posY are the bitmap's top-left corner, and type is 0 for start and 1 for end as
     * this view passes it.
     */
    public class Control {
        public float duration;
        public float posX;
        public float posY;
        public Bitmap bitmap;
        public int type;

        public Control(float duration, float posX, float posY, Bitmap bitmap, int type) {
            this.duration = duration;
            this.posX = posX;
            this.posY = posY;
            this.bitmap = bitmap;
            this.type = type;
        }

        public String changeSecondToDuration() {
            // duration is in ms, shown as whole seconds: 125000 gives "02:05"; zero or negative
            // shows "00:00", and minutes from 100 up print in three digits.
            int s = Math.round(duration) / 1000;
            if (s <= 0) return "00:00";
            int mSecond = s % 60;
            int mMinus = s / 60;
            return new StringBuilder().append(mMinus >= 10 ? mMinus : ("0" + mMinus))
                    .append(":")
                    .append(mSecond >= 10 ? mSecond : ("0" + mSecond))
                    .toString();
        }
    }
}
