/*
 * Draws an audio waveform from a CheapSoundFile's per-frame gains and lets the user pick a time
 * window, kept in milliseconds in timeStart and timeEnd, with two handle bitmaps. setSoundFile
 * reads the sample rate and frame size and derives the duration. computeDoublesForAllZoomLevels
 * then builds the gain normalization and the pixel width of each zoom level, which the conversions
 * and onDraw read. onDraw traces the visible columns as a zigzag split into three paths around the
 * window. onTouchEvent decides from the down position whether to drag a handle, drag the whole
 * window after a hold, or hand the touch to WaveformListener, and it reports window changes
 * through WaveFormListenerTime.
 */
package com.priledor.videowithmusic.videomaker.waveform.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.waveform.Segment;
import com.priledor.videowithmusic.videomaker.waveform.soundfile.CheapSoundFile;

import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

public class WaveformView extends View {

    public static final String TAG = "WaveformView";
    /**
     * Values stored in currentSelect: 0 means no handle, -1 the start handle, 1 the end handle, 3
     * a press between the handles that is waiting for a hold, and 4 a drag of the whole window.
     * onTouchEvent also compares against the literals 1, 3 and 4 directly.
     */
    public final int CENT_CHECK;
    public final int CENT_SELECT;
    public final int END_SELECT;
    public final int START_SELECT;
    public int currentSelect;
    /**
     * Runs the debounced report posted by setMusic; it is created once and lives as long as the
     * view.
     */
    public Handler handler;
    /**
     * Non-null from the first auto-scroll tick until cancelScroll, and scrollLeft/scrollRight use
     * it as the "already scrolling" flag.
     */
    public Handler handlerScroll;
    public Runnable runnable;
    public Runnable runnableScroll;
    /**
     * Pixels moved per auto-scroll tick. The sign gives the direction: -15 scrolls left and 15
     * scrolls right.
     */
    public int space;
    /**
     * True while a handle or the whole window is being dragged. While it is true, the gesture
     * detectors are skipped and WaveformListener receives no touch-start or touch-move calls.
     */
    public boolean mTouch;
    public long timeCancel;
    /**
     * Selection bounds in milliseconds of audio. By default they cover 0 to 30000, a 30 s window.
     */
    public int timeEnd;
    public int timeStart;
    /**
     * Snapshots of the window taken when a drag starts. Each move computes the new time as
     * snapshot plus pixelsToMillisecs(touchMoveX - touchX), so the deltas never accumulate.
     */
    public int touchEndTime;
    public float touchMoveX;
    /**
     * The finger x when auto-scroll started. Scrolling in a direction continues only while the
     * finger has not moved back past this point.
     */
    public float touchScrollX;
    public int touchStartTime;
    /**
     * The down x. cancelScroll resets it to the current finger x, so the drag delta restarts from
     * zero against the snapshots that runnableScroll updated.
     */
    public float touchX;
    public float touchY;
    public int viewHeight;
    public int viewWidth;
    public Paint mGridPaint;
    public Paint mSelectedLinePaint;
    public Paint mUnselectedLinePaint;
    public Paint mUnselectedBkgndLinePaint;
    public Paint mBorderLinePaint;
    public Paint mPlaybackLinePaint;
    public Paint mTimecodePaint;
    public GestureDetector mGestureDetector;
    public ScaleGestureDetector mScaleGestureDetector;
    public float mInitialScaleSpan;
    public WaveformListener mListener;
    public CheapSoundFile mSoundFile;
    /**
     * Full waveform width in pixels for each zoom level. mOffset and every handle position are
     * measured on this same pixel scale.
     */
    public int[] mLenByZoomLevel;
    /**
     * Pixels per audio frame at each level. All time-to-pixel conversions multiply by this factor.
     */
    public float[] mZoomFactorByZoomLevel;
    public int mZoomLevel;
    public int mNumZoomLevels;
    public int mSampleRate;
    public int mSamplesPerFrame;
    /**
     * Absolute pixel, at the current zoom level, that is shown at screen x = 0.
     */
    public int mOffset;
    /**
     * Pixel range, separate from timeStart/timeEnd, that selectWaveformPaint uses to choose the
     * selected or unselected base color.
     */
    public int mSelectionStart;
    public int mSelectionEnd;
    public int mPlaybackPos;
    public float mDensity;
    public double mDuration;
    public double mNumFrame;
    public boolean mInitialized;
    /**
     * Normalization taken from the gain histogram: a scaled gain maps to a height of (gain -
     * minGain) / range, clamped to 0..1.
     */
    public float minGain;
    public float range;
    /**
     * Segments keyed by their stop time in seconds, so ceilingKey(now) finds the first segment
     * that ends at or after now.
     */
    public NavigableMap<Double, Segment> segmentsMap;
    /**
     * Cached segment that selectWaveformPaint tests against. It persists across draws and is
     * advanced lazily.
     */
    public Segment nextSegment;
    public WaveFormListenerTime mWaveFormListener;
    public Paint paint;
    /**
     * Waveform points left of the start handle. pathSelect holds points inside the window and
     * pathLetter holds points right of it; onDraw resets all three on each draw.
     */
    public Path pathBefore;
    public Path pathLetter;
    public Path pathSelect;
    public Paint mSelectPaint;
    public int position;
    public Paint mPaintCenterNone;
    public Paint mPaintCenterSelect;
    public Paint mPaintBitmap;
    /**
     * Multiplier that keeps the largest smoothed gain at or below 255, so every scaled gain fits
     * the 256-bin histogram.
     */
    public float scaleFactor;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.CENT_CHECK = 3;
        this.CENT_SELECT = 4;
        this.END_SELECT = 1;
        this.START_SELECT = -1;
        this.currentSelect = 0;
        this.handler = new Handler();
        this.handlerScroll = null;
        this.mTouch = false;
        this.paint = new Paint();
        this.pathBefore = new Path();
        this.pathLetter = new Path();
        this.pathSelect = new Path();
        this.position = 0;
        // Reports the current window once the selection has stopped changing; setMusic reposts it
        // with a 300 ms delay.
        this.runnable = new Runnable() {
            public void run() {
                if (WaveformView.this.mWaveFormListener != null) {
                    WaveformView.this.mWaveFormListener.setStartEndTime(WaveformView.this.timeStart, WaveformView.this.timeEnd);
                }
            }
        };
        // Auto-scroll tick, every 20 ms. It moves the view and the selection together by space
        // pixels (±15), so the selection keeps its screen position and its length, and reports the
        // moved selection as a drag does. When either end would leave 0..duration it stops
        // reposting. handlerScroll stays non-null, though, so scrollLeft/scrollRight start nothing
        // new until cancelScroll clears it.
        this.runnableScroll = new Runnable() {
            public void run() {
                double tempStart = ((double) WaveformView.this.timeStart) + WaveformView.this.pixelsToMillisecs(WaveformView.this.space);
                double tempEnd = ((double) WaveformView.this.timeEnd) + WaveformView.this.pixelsToMillisecs(WaveformView.this.space);
                if (tempStart >= 0.0d && tempEnd <= WaveformView.this.mDuration * 1000.0d) {
                    WaveformView.this.mOffset += WaveformView.this.space;
                    WaveformView.this.timeStart = (int) tempStart;
                    WaveformView.this.timeEnd = (int) tempEnd;
                    WaveformView.this.touchEndTime = (int) tempEnd;
                    WaveformView.this.touchStartTime = (int) tempStart;
                    if (WaveformView.this.mWaveFormListener != null) {
                        WaveformView.this.mWaveFormListener.setStartTime(WaveformView.this.timeStart);
                        WaveformView.this.mWaveFormListener.setEndTime(WaveformView.this.timeEnd);
                        WaveformView.this.setMusic();
                    }
                    WaveformView.this.handlerScroll.postDelayed(WaveformView.this.runnableScroll, 20);
                    WaveformView.this.invalidate();
                }
            }
        };
        // A default window of 30 s from the start. setSoundFile shrinks it to the whole file when
        // the file is shorter.
        this.space = 15;
        this.timeCancel = 0;
        this.timeEnd = 30000;
        this.timeStart = 0;
        this.touchEndTime = 0;
        this.touchMoveX = 0.0f;
        this.touchScrollX = 0.0f;
        this.touchStartTime = 0;
        this.touchX = 0.0f;
        this.touchY = 0.0f;
        this.viewHeight = 120;
        this.viewWidth = 2000;
        setFocusable(false);
        this.mGridPaint = new Paint();
        this.mGridPaint.setAntiAlias(false);
        this.mGridPaint.setColor(getResources().getColor(R.color.grid_line));
        this.mSelectedLinePaint = new Paint();
        this.mSelectedLinePaint.setAntiAlias(false);
        this.mSelectedLinePaint.setColor(getResources().getColor(R.color.waveform_selected));
        this.mUnselectedLinePaint = new Paint();
        this.mUnselectedLinePaint.setAntiAlias(false);
        this.mUnselectedLinePaint.setColor(getResources().getColor(R.color.waveform_unselected));
        this.mUnselectedBkgndLinePaint = new Paint();
        this.mUnselectedBkgndLinePaint.setAntiAlias(false);
        this.mUnselectedBkgndLinePaint.setColor(getResources().getColor(R.color.waveform_unselected_bkgnd_overlay));
        this.mBorderLinePaint = new Paint();
        this.mBorderLinePaint.setAntiAlias(true);
        this.mBorderLinePaint.setStrokeWidth(1.5f);
        // Dash pattern of 3 px drawn and 2 px skipped.
        this.mBorderLinePaint.setPathEffect(new DashPathEffect(new float[]{3.0f, 2.0f}, 0.0f));
        this.mBorderLinePaint.setColor(getResources().getColor(R.color.selection_border));
        this.mPlaybackLinePaint = new Paint();
        this.mPlaybackLinePaint.setAntiAlias(false);
        this.mPlaybackLinePaint.setColor(getResources().getColor(R.color.playback_indicator));
        this.mTimecodePaint = new Paint();
        this.mTimecodePaint.setTextSize((float) spToPx(8.0f));
        this.mTimecodePaint.setAntiAlias(true);
        this.mTimecodePaint.setTextAlign(Paint.Align.CENTER);
        this.mTimecodePaint.setColor(Color.WHITE);
        // Flings are forwarded as horizontal velocity. Because onFling returns true, onTouchEvent
        // stops before its own switch for that event.
        this.mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (WaveformView.this.mListener != null) {
                    WaveformView.this.mListener.waveformFling(vx);
                }
                return true;
            }

            // A tap off the handles; false lets onTouchEvent finish the touch as usual.
            public boolean onSingleTapUp(MotionEvent e) {
                if (WaveformView.this.mWaveFormListener != null) {
                    WaveformView.this.mWaveFormListener.onWaveClick();
                }
                return false;
            }
        });
        // Only tracks the horizontal span. The baseline is reset after a change of more than 40 px
        // either way, and nothing here changes the zoom level.
        this.mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            public boolean onScaleBegin(ScaleGestureDetector d) {
                WaveformView.this.mInitialScaleSpan = Math.abs(d.getCurrentSpanX());
                return true;
            }

            public boolean onScale(ScaleGestureDetector d) {
                float span = Math.abs(d.getCurrentSpanX());
                if (span - WaveformView.this.mInitialScaleSpan > 40.0f) {
                    WaveformView.this.mInitialScaleSpan = span;
                }
                if (span - WaveformView.this.mInitialScaleSpan < -40.0f) {
                    WaveformView.this.mInitialScaleSpan = span;
                }
                return true;
            }
        });
        this.mSoundFile = null;
        this.mLenByZoomLevel = null;
        this.mOffset = 0;
        // -1 means no playback position has been set.
        this.mPlaybackPos = -1;
        this.mSelectionStart = 0;
        this.mSelectionEnd = 0;
        this.mDensity = 1.0f;
        this.mInitialized = false;
        this.segmentsMap = new TreeMap<>();
        this.nextSegment = null;
        this.paint.setColor(Color.WHITE);
        this.paint.setStrokeWidth(3.0f);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setAntiAlias(true);
        this.mSelectPaint = new Paint();
        this.mSelectPaint.setColor(Color.parseColor("#604b71"));
        this.mSelectPaint.setStrokeWidth(3.0f);
        this.mSelectPaint.setStyle(Paint.Style.STROKE);
        this.mSelectPaint.setStrokeJoin(Paint.Join.ROUND);
        this.mSelectPaint.setStrokeCap(Paint.Cap.ROUND);
        this.mSelectPaint.setAntiAlias(true);
        this.mPaintCenterNone = new Paint();
        this.mPaintCenterNone.setColor(Color.WHITE);
        this.mPaintCenterNone.setStrokeWidth(5.0f);
        this.mPaintCenterNone.setStyle(Paint.Style.STROKE);
        this.mPaintCenterNone.setStrokeJoin(Paint.Join.ROUND);
        this.mPaintCenterNone.setStrokeCap(Paint.Cap.ROUND);
        this.mPaintCenterNone.setAntiAlias(true);
        this.mPaintCenterSelect = new Paint();
        this.mPaintCenterSelect.setColor(Color.parseColor("#604b71"));
        this.mPaintCenterSelect.setStrokeWidth(5.0f);
        this.mPaintCenterSelect.setStyle(Paint.Style.STROKE);
        this.mPaintCenterSelect.setStrokeJoin(Paint.Join.ROUND);
        this.mPaintCenterSelect.setStrokeCap(Paint.Cap.ROUND);
        this.mPaintCenterSelect.setAntiAlias(true);
        this.mPaintBitmap = new Paint();
        this.mPaintBitmap.setAntiAlias(true);
        // SRC_IN keeps each handle bitmap's alpha but paints every visible pixel in the window
        // color; onDraw uses this tint during a whole-window drag.
        this.mPaintBitmap.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#604b71"), PorterDuff.Mode.SRC_IN));
        this.leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wave_left);
        this.rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wave_right);
        // Built from the left bitmap's size and used as the source rect for both handle bitmaps.
        this.rectSrcBitmap = new Rect(0, 0, this.leftBitmap.getWidth(), this.leftBitmap.getHeight());
    }

    public boolean hasSoundFile() {
        return this.mSoundFile != null;
    }

    public boolean isInitialized() {
        return this.mInitialized;
    }

    /**
     * Computes ms × sampleRate × zoomFactor / (samplesPerFrame × 1000), rounded to the nearest
     * pixel. Example: at 44100 Hz, 1152 samples per frame and factor 1, 1000 ms gives 38.28, so 38
     * px. It returns 0 until the zoom tables exist.
     */
    public int millisecsToPixels(int msecs) {
        if (this.mZoomFactorByZoomLevel == null) {
            return 0;
        }
        return (int) ((((((double) msecs) * 1.0d) * ((double) this.mSampleRate)) * ((double) this.mZoomFactorByZoomLevel[this.mZoomLevel])) / (((double) this.mSamplesPerFrame) * 1000.0d)+0.5);
    }

    public int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Inverse of millisecsToPixels. The zoom tables must already exist. Adding 0.5 before the int
     * cast rounds positive values but only truncates negative ones toward zero: 15 px gives 391.8
     * + 0.5, so 392 ms, while -15 px gives -391.3, so -391 ms.
     */
    public int pixelsToMillisecs(int pixels) {
        return (int) ((1000.0d * ((double) pixels)) * ((double) this.mSamplesPerFrame) / (((double) this.mSampleRate) * ((double) this.mZoomFactorByZoomLevel[this.mZoomLevel]))+0.5);
    }

    public void setParameters(int start, int end, int offset) {
        this.mSelectionStart = start;
        this.mSelectionEnd = end;
        this.mOffset = offset;
    }

    public int getStart() {
        return this.mSelectionStart;
    }

    public int getEnd() {
        return this.mSelectionEnd;
    }

    /**
     * Truncated to whole seconds.
     */
    public int getDuration() {
        return (int) this.mDuration;
    }

    public int getOffset() {
        return this.mOffset;
    }

    public void setPlayback(int pos) {
        this.mPlaybackPos = pos;
    }

    public void setListener(WaveformListener listener) {
        this.mListener = listener;
    }

    /**
     * Replaces the 8 sp timecode size set in the constructor with 12 × density pixels.
     */
    public void recomputeHeights(float density) {
        this.mDensity = density;
        this.mTimecodePaint.setTextSize((float) ((int) (12.0f * density)));
        invalidate();
    }

    public void setSoundFile(CheapSoundFile soundFile) {
        setSoundFile(soundFile, 0);
    }

    /**
     * duration is in seconds; passing 0 derives it from the frame count. The sound file must be
     * non-null. The zoom tables are built from the view's measured width at the moment of this
     * call, so with a width of 0, level 0 gets length 0 and factor 0.
     */
    public void setSoundFile(CheapSoundFile soundFile, int duration) {
        this.mSoundFile = soundFile;
        this.mSampleRate = this.mSoundFile.getSampleRate();
        this.mSamplesPerFrame = this.mSoundFile.getSamplesPerFrame();
        if (duration != 0) {
            this.mDuration = (double) duration;
        } else {
            // Uses samplesPerFrame + 0.5, the same factor as getSecondsFrames. Example: 1000
            // frames of 1152 samples at 44100 Hz gives 1152500 / 44100, about 26.13 s.
            this.mDuration = ((((double) this.mSamplesPerFrame) + 0.5d) * ((double) this.mSoundFile.getNumFrames())*1.0d) / ((double) this.mSampleRate);
        }
        Log.d("testDuration", "duration" + (this.mSoundFile.getNumFrames() / this.mSoundFile.getSampleRate()));
        // Only a file shorter than 30 s shrinks timeEnd, as in 26.13 s giving 26133 ms. A longer
        // file keeps whatever timeEnd already held.
        if (this.mDuration < 30.0d) {
            this.timeEnd = (int) (this.mDuration * 1000.0d);
            if (this.mWaveFormListener != null) {
                this.mWaveFormListener.setStartEndTime(0, this.timeEnd);
            }
        }
        computeDoublesForAllZoomLevels();
        postInvalidate();
    }

    /**
     * Debounce: removing the pending run first means that a burst of drag moves produces one
     * setStartEndTime call, 300 ms after the last move.
     */
    private void setMusic() {
        this.handler.removeCallbacks(this.runnable);
        this.handler.postDelayed(this.runnable, 300);
    }

    /**
     * Adds to the existing map without clearing it. Two segments with the same stop time keep only
     * the later one.
     */
    public void setSegments(List<Segment> segments) {
        if (segments != null) {
            for (Segment segment : segments) {
                this.segmentsMap.put(segment.getStop(), segment);
            }
        }
    }

    /**
     * Rounds to the nearest frame: at 44100 Hz and 1152 samples per frame, 1 s gives 38.28 + 0.5,
     * so 38 frames.
     */
    public int secondsToFrames(double seconds) {
        return (int) ((1.0d * seconds) * ((double) this.mSampleRate) / ((double) this.mSamplesPerFrame) + 0.5);
    }

    public int secondsToPixels(double seconds) {
        return (int) ((((double) this.mZoomFactorByZoomLevel[this.mZoomLevel]) * seconds) * (((double) this.mSampleRate)) / ((double) this.mSamplesPerFrame) + 0.5);
    }

    /**
     * Unlike millisecsToPixels, it uses samplesPerFrame + 0.5 and truncates. Example: 30000 ms at
     * factor 1 gives 1147 px here but 1148 px there. The whole-window drag uses this version for
     * its edge tests.
     */
    public int milliSecondToPixels(int msecs) {
        return (int) ((((double) msecs) * ((double) this.mZoomFactorByZoomLevel[this.mZoomLevel]) * (((double) this.mSampleRate)) / (((((double) this.mSamplesPerFrame) + 0.5d) * 1000.0d))));
    }

    public int milliSecondsToFrames(double millisecs) {
        return (int) ((1.0d * millisecs) * ((double) this.mSampleRate) / (((((double) this.mSamplesPerFrame) + 0.5d) * 1000.0d)));
    }

    /**
     * Converts frames to whole seconds with the same samplesPerFrame + 0.5 factor as the derived
     * duration.
     */
    public int getSecondsFrames(int frames) {
        return (int) ((((double) this.mSamplesPerFrame) + 0.5d) * ((double) frames) / ((double) this.mSampleRate));
    }

    public double pixelsToSeconds(int pixels) {
        return (((double) pixels) * ((double) this.mSamplesPerFrame)) / (((double) this.mSampleRate) * ((double) this.mZoomFactorByZoomLevel[this.mZoomLevel]));
    }

    /**
     * The caller must pass 0..mNumZoomLevels-1, because every conversion indexes the zoom tables
     * with this value.
     */
    public void setZoomLevel(int zoomLevel) {
        this.mZoomLevel = zoomLevel;
    }

    public boolean canZoomIn() {
        return this.mZoomLevel < this.mNumZoomLevels + -1;
    }

    /**
     * Selection pixels scale by the ratio of level widths, and the offset formula keeps the
     * position one scaled screen width to the right fixed. Example: widths 1000 and 2000 give a
     * ratio of 2; with an 800 px view and offset 100, 2 × (100 + 400) - 400 = 600. The offset is
     * clamped at 0 but not at the right end. timeStart and timeEnd are in ms, so the handles
     * follow on their own.
     */
    public void zoomIn() {
        if (canZoomIn()) {
            this.mZoomLevel++;
            float ratio = ((float) this.mLenByZoomLevel[this.mZoomLevel]) / ((float) this.mLenByZoomLevel[this.mZoomLevel - 1]);
            this.mSelectionStart = (int) (((float) this.mSelectionStart) * ratio);
            this.mSelectionEnd = (int) (((float) this.mSelectionEnd) * ratio);
            this.mOffset = ((int) (ratio * ((float) (this.mOffset + ((int) (((float) getMeasuredWidth()) / ratio)))))) - ((int) (((float) getMeasuredWidth()) / ratio));
            if (this.mOffset < 0) {
                this.mOffset = 0;
            }
            invalidate();
        }
    }

    public boolean canZoomOut() {
        return this.mZoomLevel > 0;
    }

    /**
     * Reverses zoomIn's offset mapping. With ratio 2, an 800 px view and offset 600, (600 + 400) /
     * 2 - 400 = 100, which returns zoomIn's example to where it started.
     */
    public void zoomOut() {
        if (canZoomOut()) {
            this.mZoomLevel--;
            float ratio = ((float) this.mLenByZoomLevel[this.mZoomLevel + 1]) / ((float) this.mLenByZoomLevel[this.mZoomLevel]);
            this.mSelectionStart = (int) (((float) this.mSelectionStart) / ratio);
            this.mSelectionEnd = (int) (((float) this.mSelectionEnd) / ratio);
            this.mOffset = (int) (((float) ((int) (((float) this.mOffset) + (((float) getMeasuredWidth()) / ratio)))) / ratio) - ((int) (((float) getMeasuredWidth()) / ratio));
            if (this.mOffset < 0) {
                this.mOffset = 0;
            }
            invalidate();
        }
    }

    public int maxPos() {
        return this.mLenByZoomLevel[this.mZoomLevel];
    }

    public int getZoomLevel() {
        return this.mZoomLevel;
    }

    /**
     * Arguments are whole seconds and are stored as ms. The method neither notifies the listener
     * nor redraws.
     */
    public void setTimeCutMusic(int timeStart, int timeEnd) {
        this.timeStart = timeStart * 1000;
        this.timeEnd = timeEnd * 1000;
    }

    /**
     * Resets the window to the first 30 s, or to the whole file when the file is shorter.
     */
    public void setDefaultTimeSelect() {
        this.timeStart = 0;
        if (this.mDuration > 30.0d) {
            this.timeEnd = 30000;
        } else {
            this.timeEnd = (int) (this.mDuration * 1000.0d);
        }
    }

    /**
     * Two passes over the smoothed gains. The first finds the maximum and sets scaleFactor. The
     * second fills a 256-bin histogram, from which minGain and range are taken. It then lays out
     * the four zoom levels from the measured width and marks the view initialized. The sound file
     * must be set first.
     */
    public void computeDoublesForAllZoomLevels() {
        int numFrames = this.mSoundFile.getNumFrames();
        this.scaleFactor = 1.0f;
        float maxGain = 1.0f;
        for (int i = 0; i < numFrames; i++) {
            float gain = getGain(i, numFrames, this.mSoundFile.getFrameGains());
            if (gain > maxGain) {
                maxGain = gain;
            }
        }
        // Gains are only scaled down, never up, so a quiet file keeps scaleFactor 1.
        if (((double) maxGain) > 255.0d) {
            this.scaleFactor = 255.0f / maxGain;
        }
        int[] h = new int[256];
        float maxValue = 0.0f;
        for (int frame = 0; frame < numFrames; frame++) {
            int smoothedGain = (int) (getGain(frame, numFrames, this.mSoundFile.getFrameGains()) * this.scaleFactor);
            if (smoothedGain < 0) {
                smoothedGain = 0;
            }
            if (smoothedGain > 255) {
                smoothedGain = 255;
            }
            if (((float) smoothedGain) > maxValue) {
                maxValue = (float) smoothedGain;
            }
            h[smoothedGain] = h[smoothedGain]+1;
        }
        this.minGain = 0.0f;
        int sum = 0;
        // minGain climbs bins until 5% of frames are counted, and it stops one past the bin that
        // crossed the threshold. With 2000 frames the threshold is 100. With fewer than 20 frames
        // the threshold is 0, so minGain stays 0.
        while (this.minGain < 255.0f && sum < numFrames / 20) {
            sum += h[(int) this.minGain];
            this.minGain++;
        }
        int topSum = 0;
        // Trims the loudest 1% of frames in the same way from the top, never below 2. With fewer
        // than 100 frames nothing is trimmed.
        while (maxValue > 2.0f && topSum < numFrames / 100) {
            topSum += h[(int) maxValue];
            maxValue -= 1.0f;
        }
        this.range = maxValue - this.minGain;
        this.mNumZoomLevels = 4;
        this.mLenByZoomLevel = new int[4];
        this.mZoomFactorByZoomLevel = new float[4];
        // Frames per screen pixel decides the layout. If there are more frames than pixels (ratio
        // < 1), level 0 squeezes the whole file into the view width and levels 1 to 3 use 1, 2 and
        // 3 px per frame. Otherwise the levels use 1 to 4 px per frame.
        float ratio = ((float) getMeasuredWidth()) / ((float) numFrames);
        if (ratio < 1.0f) {
            this.mLenByZoomLevel[0] = Math.round(((float) numFrames) * ratio);
            this.mZoomFactorByZoomLevel[0] = ratio;
            this.mLenByZoomLevel[1] = numFrames;
            this.mZoomFactorByZoomLevel[1] = 1.0f;
            this.mLenByZoomLevel[2] = numFrames * 2;
            this.mZoomFactorByZoomLevel[2] = 2.0f;
            this.mLenByZoomLevel[3] = numFrames * 3;
            this.mZoomFactorByZoomLevel[3] = 3.0f;
            this.mZoomLevel = 0;
        } else {
            this.mLenByZoomLevel[0] = numFrames;
            this.mZoomFactorByZoomLevel[0] = 1.0f;
            this.mLenByZoomLevel[1] = numFrames * 2;
            this.mZoomFactorByZoomLevel[1] = 2.0f;
            this.mLenByZoomLevel[2] = numFrames * 3;
            this.mZoomFactorByZoomLevel[2] = 3.0f;
            this.mLenByZoomLevel[3] = numFrames * 4;
            this.mZoomFactorByZoomLevel[3] = 4.0f;
            this.mZoomLevel = 0;
            // The test reads the level chosen so far, not index, so each step moves one level past
            // the last width that fit. Example: 500 frames in a 1080 px view gives widths 500,
            // 1000, 1500 and 2000. Steps 0 and 1 pass on 500, step 2 passes on 1000, step 3 fails
            // on 1500, and the view starts at level 2.
            for (int index = 0; index < 4; index = (int) (((float) index) + 1.0f)) {
                if (this.mLenByZoomLevel[this.mZoomLevel] - getMeasuredWidth() <= 0) {
                    this.mZoomLevel = index;
                }
            }
        }
        this.mInitialized = true;
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The zigzag's previous point starts at mid-height, left edge, on each draw.
        this.oldY = getMeasuredHeight() / 2.0f;
        this.oldX = 0.0f;
        if (this.mSoundFile != null) {
            int offset;
            int height = getMeasuredHeight();
            int width = getMeasuredWidth();
            int start = this.mOffset;
            // Pixels left from the offset to the end of the waveform. The local offset below is
            // the number of columns to draw, capped at the view width.
            int measuredWidth = this.mLenByZoomLevel[this.mZoomLevel] - start;
            int midH = (height * 7) / 10;
            if (measuredWidth > width) {
                offset = width;
            } else {
                offset = measuredWidth;
            }
            double onePixelInSecs = pixelsToSeconds(1);
            boolean coarseScale = onePixelInSecs > 0.02d;
            double now = ((double) this.mOffset) * onePixelInSecs;
            int end = (int) now;
            int i = 1;
            double onceOnly = 1.0d;
            // Find the timecode step (a multiple of 5 seconds) that is at least 50 pixels wide
            while (onceOnly / onePixelInSecs < 50.0d) {
                onceOnly = ((double) i) * 5.0d;
                i++;
            }
            // Example: at factor 1, 44100 Hz and 1152 samples per frame, one pixel is about 0.0261
            // s. A 1 s step would be only 38 px, so the step becomes 5 s, about 191 px.
            int lastStep = (int) (now / onceOnly);
            this.pathBefore.reset();
            this.pathSelect.reset();
            this.pathLetter.reset();
            int x = 0;
            // Samples only columns whose absolute pixel (mOffset + x) is a multiple of 5, so the
            // sampled points stay attached to the audio while the view scrolls.
            while (x < offset) {
                now += onePixelInSecs;
                int nowSeconds = (int) now;
                if (nowSeconds != end) {
                    end = nowSeconds;
                    if (coarseScale && nowSeconds % 5 == 0) {
                    }
                } else {
                    end = nowSeconds;
                }
                if ((this.mOffset + x) % 5 == 0) {
                    Paint waveformPaint = selectWaveformPaint(x, this.mOffset, now);
                    drawWaveform(canvas, x, this.mOffset, height, midH, waveformPaint);
                }
                x++;

            }
            // pathSelect is drawn last, in the window color, over the white paths on either side.
            canvas.drawPath(this.pathBefore, this.paint);
            canvas.drawPath(this.pathLetter, this.paint);
            canvas.drawPath(this.pathSelect, this.mSelectPaint);
            // Handles span the lower 60% of the height, from 0.4 × height down, and keep the
            // bitmap's aspect ratio. Example: a height of 200 with a 40×60 source gives a handle
            // 120 px tall and 80 px wide.
            int widthBitmap = (int) ((((0.6f * ((float) height)) * ((float) this.rectSrcBitmap.width())) / ((float) this.rectSrcBitmap.height())));
            int top = (height * 4) / 10;
            // Each handle is drawn inside the window: the left one extends right from the start
            // pixel, and the right one ends at the end pixel.
            Rect rectLeft = new Rect(millisecsToPixels(this.timeStart) - this.mOffset, top, (millisecsToPixels(this.timeStart) + widthBitmap) - this.mOffset, height);
            Rect rectRight = new Rect((millisecsToPixels(this.timeEnd) - widthBitmap) - this.mOffset, top, millisecsToPixels(this.timeEnd) - this.mOffset, height);
            float lineTemp;
            // During a whole-window drag the handles are tinted and the top and bottom connecting
            // lines use the window color. Each line is inset 2.5 px, half its 5 px stroke, so it
            // stays inside the handle area.
            if (this.currentSelect == 4) {
                canvas.drawBitmap(this.leftBitmap, this.rectSrcBitmap, rectLeft, this.mPaintBitmap);
                canvas.drawBitmap(this.rightBitmap, this.rectSrcBitmap, rectRight, this.mPaintBitmap);
                lineTemp = ((0.4f * ((float) height)) + 2.5f);
                canvas.drawLine((float) ((millisecsToPixels(this.timeStart) + widthBitmap) - this.mOffset), lineTemp, (float) ((millisecsToPixels(this.timeEnd) - widthBitmap) - this.mOffset), lineTemp, this.mPaintCenterSelect);
                lineTemp = ((float) height) - 2.5f;
                canvas.drawLine((float) ((millisecsToPixels(this.timeStart) + widthBitmap) - this.mOffset), lineTemp, (float) ((millisecsToPixels(this.timeEnd) - widthBitmap) - this.mOffset), lineTemp, this.mPaintCenterSelect);
            } else {
                canvas.drawBitmap(this.leftBitmap, this.rectSrcBitmap, rectLeft, null);
                canvas.drawBitmap(this.rightBitmap, this.rectSrcBitmap, rectRight, null);
                lineTemp = ((0.4f * ((float) height)) + 2.5f);
                canvas.drawLine((float) ((millisecsToPixels(this.timeStart) + widthBitmap) - this.mOffset), lineTemp, (float) ((millisecsToPixels(this.timeEnd) - widthBitmap) - this.mOffset), lineTemp, this.mPaintCenterNone);
                lineTemp = ((float) height) - 2.5f;
                canvas.drawLine((float) ((millisecsToPixels(this.timeStart) + widthBitmap) - this.mOffset), lineTemp, (float) ((millisecsToPixels(this.timeEnd) - widthBitmap) - this.mOffset), lineTemp, this.mPaintCenterNone);
            }
            now = ((double) this.mOffset) * onePixelInSecs;
            x = 0;
            while (x < offset) {
                x++;
                now += onePixelInSecs;
                int nowSeconds = (int) now;
                end = (int) (now / onceOnly);
                // A label is drawn when the step index changes. lastStep starts at the left edge's
                // step, so no label is drawn at x = 0 unless a step boundary falls there.
                if (end != lastStep) {
                    // Formats as m:ss, so 65 s becomes "1:05".
                    int minutes = nowSeconds / 60;
                    StringBuilder append = new StringBuilder().append("");
                    i = nowSeconds % 60;
                    String timeString = append.append(i).toString();
                    if (i < 10) {
                        timeString = "0" + timeString;
                    }
                    timeString = "" + minutes + ":" + timeString;
                    float w = 0.5f * this.mTimecodePaint.measureText(timeString);
                    // Even seconds get a label and odd seconds get a dot 15 px above the label
                    // line, so 5 s steps alternate: 0:05 gets a dot, 0:10 gets text. With centered
                    // text, drawing at x - w puts the text's right edge on the step column.
                    if (i % 2 == 0) {
                        canvas.drawText(timeString, ((float) x) - w, (float) ((int) (0.25f * ((float) height))), this.mTimecodePaint);
                    } else {
                        canvas.drawCircle(((float) x) - w, (float) (((int) (0.25f * ((float) height))) - 15), 3.0f, this.mTimecodePaint);
                    }
                    lastStep = end;
                }
            }
            // Called at the end of every draw that has a sound file.
            if (this.mListener != null) {
                this.mListener.waveformDraw();
            }
        }
    }

    /**
     * A full-scale normalized height of 1 spans a third of the view height on each side of midY.
     * Example: a height of 200 gives midY 140 and a half height of 33, so the bar runs from 107 to
     * 174.
     */
    public void drawWaveform(Canvas canvas, int x, int start, int measuredHeight, int midY, Paint paint) {
        int halfHeight = ((int) (getScaledHeight(this.mZoomFactorByZoomLevel[this.mZoomLevel], x + start) * ((float) getMeasuredHeight()) / 2.0f)) / 3;
        drawWaveformLine(canvas, x, midY - halfHeight, midY + 1 + halfHeight, paint, start);
    }

    /**
     * Three-point moving average, with two-point averages at both ends and the raw value when
     * there is one frame. An index past the end is clamped to the last frame. Example: gains 3, 6,
     * 9 give 6 at index 1 and 4.5 at index 0.
     */
    public float getGain(int index, int numFrames, int[] frameGains) {
        int currentFrame = Math.min(index, numFrames - 1);
        if (numFrames < 2) {
            return (float) frameGains[currentFrame];
        }
        if (currentFrame == 0) {
            return ((float) frameGains[0]) / 2.0f + ((float) frameGains[1]) / 2.0f;
        }
        if (currentFrame != numFrames - 1) {
            return ((((float) frameGains[currentFrame - 1]) / 3.0f) + (((float) frameGains[currentFrame]) / 3.0f)) + (((float) frameGains[currentFrame + 1]) / 3.0f);
        }
        return ((float) frameGains[numFrames + -2]) / 2.0f + ((float) frameGains[numFrames - 1]) / 2.0f;
    }

    /**
     * Example: with minGain 10 and range 100, a scaled gain of 60 gives 0.5. Results below 0 or
     * above 1 are clamped.
     */
    public float getHeight(int index, int numFrames, int[] frameGains, float scaleFactor, float minGain, float range) {
        float value = ((getGain(index, numFrames, frameGains) * scaleFactor) - minGain) / range;
        if (((double) value) < 0.0d) {
            value = 0.0f;
        }
        if (((double) value) > 1.0d) {
            return 1.0f;
        }
        return value;
    }

    public float getNormalHeight(int index) {
        return getHeight(index, this.mSoundFile.getNumFrames(), this.mSoundFile.getFrameGains(), this.scaleFactor, this.minGain, this.range);
    }

    /**
     * At integer factor z, pixel i·z takes the average of frames i-1 and i, pixel i·z+1 takes
     * frame i, and every other pixel is 0. Example: at z = 3, pixel 6 averages frames 1 and 2,
     * pixel 7 is frame 2, and pixel 8 is 0. Pixel 0 is half of frame 0.
     */
    public float getZoomedInHeight(float zoomFactor, int index) {
        int intZoomFactor = (int) zoomFactor;
        if (index == 0) {
            return 0.5f * getHeight(0, this.mSoundFile.getNumFrames(), this.mSoundFile.getFrameGains(), this.scaleFactor, this.minGain, this.range);
        }
        if (index == 1) {
            return getHeight(0, this.mSoundFile.getNumFrames(), this.mSoundFile.getFrameGains(), this.scaleFactor, this.minGain, this.range);
        }
        if (index % intZoomFactor == 0) {
            return (getHeight((index / intZoomFactor) - 1, this.mSoundFile.getNumFrames(), this.mSoundFile.getFrameGains(), this.scaleFactor, this.minGain, this.range) + getHeight(index / intZoomFactor, this.mSoundFile.getNumFrames(), this.mSoundFile.getFrameGains(), this.scaleFactor, this.minGain, this.range)) * 0.5f;
        } else if ((index - 1) % intZoomFactor != 0) {
            return 0.0f;
        } else {
            return getHeight((index - 1) / intZoomFactor, this.mSoundFile.getNumFrames(), this.mSoundFile.getFrameGains(), this.scaleFactor, this.minGain, this.range);
        }
    }

    /**
     * Averages the two frames under the pixel. Example: at factor 0.36, pixel 100 maps to frame
     * 277 and averages frames 277 and 278.
     */
    public float getZoomedOutHeight(float zoomFactor, int index) {
        int powerFactor = (int) (((float) index) / zoomFactor);
        return (getHeight(powerFactor, this.mSoundFile.getNumFrames(), this.mSoundFile.getFrameGains(), this.scaleFactor, this.minGain, this.range) + getHeight(powerFactor + 1, this.mSoundFile.getNumFrames(), this.mSoundFile.getFrameGains(), this.scaleFactor, this.minGain, this.range)) * 0.5f;
    }

    /**
     * An exact factor of 1 reads frames directly. Below 1 it compresses and above 1 it
     * interleaves.
     */
    public float getScaledHeight(float zoomFactor, int index) {
        if (((double) zoomFactor) == 1.0d) {
            return getNormalHeight(index);
        }
        return ((double) zoomFactor) < 1.0d ? getZoomedOutHeight(zoomFactor, index) : getZoomedInHeight(zoomFactor, index);
    }

    /**
     * Hit zones reach 30 px on each side of each handle's screen x, and the start handle is tested
     * first, so it wins where the zones overlap. A press between the zones only becomes candidate
     * 3 and leaves mTouch false. It always returns true, and the caller ignores the result.
     */
    private boolean checkDown() {
        if (this.touchX > ((float) ((millisecsToPixels(this.timeStart) - this.mOffset) - 30)) && this.touchX < ((float) ((millisecsToPixels(this.timeStart) - this.mOffset) + 30))) {
            this.currentSelect = -1;
            this.touchStartTime = this.timeStart;
            this.mTouch = true;
            if (this.mWaveFormListener != null) {
                this.mWaveFormListener.setScroll(false);
            }
            return true;
        } else if (this.touchX > ((float) ((millisecsToPixels(this.timeEnd) - this.mOffset) - 30)) && this.touchX < ((float) ((millisecsToPixels(this.timeEnd) - this.mOffset) + 30))) {
            this.currentSelect = 1;
            this.mTouch = true;
            this.touchEndTime = this.timeEnd;
            if (this.mWaveFormListener != null) {
                this.mWaveFormListener.setScroll(false);
            }
            return true;
        } else if (this.touchX > ((float) ((millisecsToPixels(this.timeStart) - this.mOffset) + 30)) && this.touchX < ((float) ((millisecsToPixels(this.timeEnd) - this.mOffset) - 30))) {
            this.currentSelect = 3;
            this.touchEndTime = this.timeEnd;
            this.mTouch = false;
            this.touchStartTime = this.timeStart;
            return true;
        } else {
            this.currentSelect = 0;
            this.mTouch = false;
            if (this.mWaveFormListener != null) {
                this.mWaveFormListener.setScroll(true);
            }
            return true;
        }
    }

    /**
     * Sets the direction on every call, so a running scroll reverses at once. touchScrollX and the
     * handler are set only when no scroll is running.
     */
    private void scrollLeft() {
        this.space = -15;
        if (this.handlerScroll == null) {
            this.touchScrollX = this.touchMoveX;
            this.handlerScroll = new Handler();
            this.handlerScroll.postDelayed(this.runnableScroll, 20);
        }
    }

    private void scrollRight() {
        this.space = 15;
        if (this.handlerScroll == null) {
            this.touchScrollX = this.touchMoveX;
            this.handlerScroll = new Handler();
            this.handlerScroll.postDelayed(this.runnableScroll, 20);
        }
    }

    /**
     * Acts only while a scroll is running. After 150 ms touchScrollX returns to mid-view, which
     * stops the finger-direction test from blocking a new scroll.
     */
    private void cancelScroll() {
        if (this.handlerScroll != null) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    WaveformView.this.touchScrollX = WaveformView.this.getMeasuredWidth() / 2.0f;
                }
            }, 150);
            this.touchX = this.touchMoveX;
            this.handlerScroll.removeCallbacks(this.runnableScroll);
            this.handlerScroll = null;
        }
    }

    /**
     * getAction() is compared unmasked, so a second finger's pointer-down or pointer-up events
     * match no case and are consumed without effect.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.mTouch) {
            this.mScaleGestureDetector.onTouchEvent(event);
            if (this.mGestureDetector.onTouchEvent(event)) {
                return true;
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN /*0*/:
                Log.d(TAG, "onTouchEvent: ");
                this.touchX = event.getX();
                this.touchY = event.getY();
                checkDown();
                // A press between the handles still reports a touch start, because mTouch stays
                // false until the hold is confirmed.
                if (!this.mTouch && this.mListener != null) {
                    this.mListener.waveformTouchStart(event.getX());
                }
                break;
            case MotionEvent.ACTION_MOVE /*2*/:
                Log.d(TAG, "onTouchEvent: ");
                this.touchMoveX = event.getX();
                Log.d("touchTest1",this.touchMoveX + " - " + millisecsToPixels(this.timeStart));
                double tempEnd;
                double tempStart;
                if (this.currentSelect == 3) {
                    // After at least 120 ms since down with less than 15 px of movement, the press
                    // becomes a whole-window drag. Moving further by then cancels it to 0.
                    // Example: holding 150 ms and moving 8 px enters mode 4.
                    if (event.getEventTime() - event.getDownTime() >= 120 && Math.abs(this.touchMoveX - this.touchX) < 15.0f) {
                        this.mTouch = true;
                        this.currentSelect = 4;
                        invalidate();
                        if (this.mWaveFormListener != null) {
                            this.mWaveFormListener.setScroll(false);
                        }
                    } else if (event.getEventTime() - event.getDownTime() >= 120) {
                        this.currentSelect = 0;
                    }
                    if (!this.mTouch && this.mListener != null) {
                        this.mListener.waveformTouchMove(event.getX());
                        break;
                    }
                } else if (this.currentSelect == 4) {
                    Log.d("touchABC",milliSecondToPixels(this.timeEnd) + " " + this.mOffset + " " + getMeasuredWidth());
                    int startPixels = milliSecondToPixels(this.timeStart);
                    int endPixels = milliSecondToPixels(this.timeEnd);
                    // Scrolls right only when the start is at or past 75% of the view, the end is
                    // past the right edge, and the finger has not moved back left of where
                    // scrolling began.
                    if (!(startPixels < ((float) this.mOffset) + (((float) getMeasuredWidth()) * 0.75f))
                            && endPixels > this.mOffset + getMeasuredWidth() && !(this.touchMoveX < this.touchScrollX)) {
                        // Selection is pushed past the right edge: auto-scroll right
                        scrollRight();
                        if (this.mListener != null) {
                            this.mListener.waveOffset(this.mOffset, false);
                        }
                    } else if (startPixels < this.mOffset
                            && !(endPixels > ((float) this.mOffset) + (((float) getMeasuredWidth()) * 0.25f))
                            && !(this.touchMoveX > this.touchScrollX)) {
                        // Selection is pushed past the left edge: auto-scroll left
                        scrollLeft();
                        if (this.mListener != null) {
                            this.mListener.waveOffset(this.mOffset, false);
                        }
                    } else {
                        // A direct move shifts both ends by the same delta. A move that would take
                        // either end outside 0 to the duration is dropped, and the window stays at
                        // its last valid position.
                        cancelScroll();
                        tempEnd = ((double) this.touchEndTime) + pixelsToMillisecs((int) (this.touchMoveX - this.touchX));
                        tempStart = ((double) this.touchStartTime) + pixelsToMillisecs((int) (this.touchMoveX - this.touchX));
                        if (tempStart >= 0.0d && tempEnd <= this.mDuration * 1000.0d) {
                            this.timeStart = (int) tempStart;
                            this.timeEnd = (int) tempEnd;
                            invalidate();
                            if (this.mWaveFormListener != null) {
                                this.mWaveFormListener.setStartTime(this.timeStart);
                                this.mWaveFormListener.setEndTime(this.timeEnd);
                                // Reports whole seconds by integer division, so 29999 ms becomes
                                // 29.
                                this.mWaveFormListener.onUpdateTimeCut((this.timeEnd - this.timeStart) / 1000);
                                setMusic();
                            }
                        }
                    }
                } else if (this.currentSelect == START_SELECT) {
                    tempStart = ((double) this.touchStartTime) + pixelsToMillisecs((int) (this.touchMoveX - this.touchX));
                    // The start must stay at least 5 s before the end, and a result of exactly 0
                    // is rejected. Example: with timeEnd 30000, a start of 25001 is refused.
                    if (((float) this.touchStartTime) + pixelsToMillisecs((int) (this.touchMoveX - this.touchX)) > 0.0f && tempStart <= ((double) (this.timeEnd - 5000))) {
                        this.timeStart = (int) tempStart;
                        invalidate();
                        if (this.mWaveFormListener != null) {
                            this.mWaveFormListener.setStartTime(this.timeStart);
                            this.mWaveFormListener.onUpdateTimeCut((this.timeEnd - this.timeStart) / 1000);
                            setMusic();
                            break;
                        }
                    }
                } else if (this.currentSelect == 1) {
                    tempEnd = ((double) this.touchEndTime) + pixelsToMillisecs((int) (this.touchMoveX - this.touchX));
                    // The end must stay at least 5 s after the start and no later than the
                    // duration in ms.
                    if (tempEnd >= ((double) (this.timeStart + 5000)) && tempEnd <= this.mDuration * 1000.0d) {
                        this.timeEnd = (int) tempEnd;
                        invalidate();
                        if (this.mWaveFormListener != null) {
                            this.mWaveFormListener.setEndTime(this.timeEnd);
                            this.mWaveFormListener.onUpdateTimeCut((this.timeEnd - this.timeStart) / 1000);
                            setMusic();
                            break;
                        }
                    }
                } else if (!this.mTouch && this.mListener != null) {
                    this.mListener.waveformTouchMove(event.getX());
                    break;
                }
                break;
            case MotionEvent.ACTION_UP /*1*/:
                Log.d(TAG, "onTouchEvent: ");
                // Stops any auto-scroll and ends every mode. A drag reports its final offset with
                // true, and any other touch reports a touch end.
                cancelScroll();
                if (this.mWaveFormListener != null) {
                    this.mWaveFormListener.setScroll(true);
                }
                this.currentSelect = 0;
                if (this.mListener != null) {
                    if (!this.mTouch) {
                        this.mListener.waveformTouchEnd();
                    } else {
                        this.mListener.waveOffset(this.mOffset, true);
                    }
                }
                this.mTouch = false;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Last point added to a waveform path; onDraw resets both on each draw.
     */
    public float oldX;
    public float oldY;

    /**
     * Even absolute columns add the bar's top and odd ones its bottom. Calls arrive every 5th
     * column (0, 5, 10, 15…), whose parity alternates, so the path zigzags from one bar's top to
     * the next bar's bottom. Each point goes to the path for its side of the window.
     */
    public void drawWaveformLine(Canvas canvas, int x, int startY, int endY, Paint paint, int mOffset) {
        position++;
        oldX = 1.0f * x;
        if ((x + mOffset) % 2 == 0) {
            if (x >= millisecsToPixels(this.timeStart) - mOffset && x <= millisecsToPixels(this.timeEnd) - mOffset) {
                if (pathSelect.isEmpty()) {
                    pathSelect.moveTo(oldX, startY);
                } else {
                    pathSelect.lineTo(oldX, startY);
                }
            } else if (x < millisecsToPixels(this.timeStart) - mOffset) {
                if (pathBefore.isEmpty()) {
                    pathBefore.moveTo(oldX, startY);
                } else {
                    pathBefore.lineTo(oldX, startY);
                }
            } else if (pathLetter.isEmpty()) {
                pathLetter.moveTo(oldX, startY);
            } else {
                pathLetter.lineTo(oldX, startY);
            }
            oldY = startY;
        } else {
            if (x >= millisecsToPixels(this.timeStart) - mOffset && x <= millisecsToPixels(this.timeEnd) - mOffset) {
                if (pathSelect.isEmpty()) {
                    pathSelect.moveTo(oldX, endY);
                } else {
                    pathSelect.lineTo(oldX, endY);
                }
            } else if (x < millisecsToPixels(this.timeEnd) - mOffset) {
                if (pathBefore.isEmpty()) {
                    pathBefore.moveTo(oldX, endY);
                } else {
                    pathBefore.lineTo(oldX, endY);
                }
            } else if (pathLetter.isEmpty()) {
                pathLetter.moveTo(oldX, endY);
            } else {
                pathLetter.lineTo(oldX, endY);
            }
            oldY = endY;
        }
    }

    /**
     * The base color comes from the pixel selection. A segment color overrides it when the cached
     * segment covers now, which is in seconds. Otherwise the cache moves to the first segment
     * ending at or after now, and that segment's color applies from the next sampled column.
     * Example: with segments 5–10 and 15–20, at now = 12 the cache moves to 15–20 and the base
     * paint is returned.
     */
    public Paint selectWaveformPaint(int pos, int offset, double now) {
        Paint linePaint;
        if (pos + offset >= this.mSelectionStart && pos + offset < this.mSelectionEnd) {
            linePaint = this.mSelectedLinePaint;
        } else {
            linePaint = this.mUnselectedLinePaint;
        }
        if (this.segmentsMap == null || this.segmentsMap.isEmpty()) {
            return linePaint;
        }
        if (this.nextSegment == null && ((Double) this.segmentsMap.ceilingKey(Double.valueOf(now))) != null) {
            this.nextSegment = (Segment) this.segmentsMap.get((Double) this.segmentsMap.ceilingKey(Double.valueOf(now)));
        }
        if (this.nextSegment == null) {
            return linePaint;
        }
        if (this.nextSegment.getStart().compareTo(Double.valueOf(now)) <= 0 && this.nextSegment.getStop().compareTo(Double.valueOf(now)) >= 0) {
            Paint paint = new Paint();
            paint.setAntiAlias(false);
            paint.setColor(this.nextSegment.getColor());
            return paint;
        } else if (((Double) this.segmentsMap.ceilingKey(Double.valueOf(now))) == null) {
            return linePaint;
        } else {
            this.nextSegment = (Segment) this.segmentsMap.get((Double) this.segmentsMap.ceilingKey(Double.valueOf(now)));
            return linePaint;
        }
    }

    public void setWaveFormListenerTime(WaveFormListenerTime listenerTime) {
        this.mWaveFormListener = listenerTime;
    }

    /**
     * Handle images, decoded once in the constructor.
     */
    public Bitmap leftBitmap;
    public Bitmap rightBitmap;
    public Rect rectSrcBitmap;


    /**
     * Times are in ms, and onUpdateTimeCut receives the window length in whole seconds. setScroll
     * receives false when a handle or window drag begins and true on up or on a press outside the
     * handles. onWaveClick defaults to doing nothing.
     */
    public interface WaveFormListenerTime {
        void onUpdateTimeCut(int i);

        void setEndTime(int i);

        void setScroll(boolean z);

        void setStartEndTime(int i, int i2);

        void setStartTime(int i);

        default void onWaveClick() {
        }
    }

    /**
     * waveOffset receives the current offset with false during auto-scroll and true when a drag
     * ends. The touch callbacks receive screen x only for touches that are not handle or window
     * drags.
     */
    public interface WaveformListener {
        void waveOffset(int i, boolean z);

        void waveformDraw();

        void waveformFling(float f);

        void waveformTouchEnd();

        void waveformTouchMove(float f);

        void waveformTouchStart(float f);

        void waveformZoomIn();

        void waveformZoomOut();
    }
}
