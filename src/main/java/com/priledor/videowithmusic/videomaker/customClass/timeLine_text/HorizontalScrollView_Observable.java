package com.priledor.videowithmusic.videomaker.customClass.timeLine_text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports every scroll, telling apart the user's scrolling (drag or
 * fling) from scrollTo calls of the code, and whose touch scrolling can be switched off.
 */
public class HorizontalScrollView_Observable extends HorizontalScrollView {
    private OnScrollListener mListener;
    private boolean mScrollingEnabled = true;
    private boolean mScrollByCode = false;

    public interface OnScrollListener {
        void onScrollChanged(HorizontalScrollView_Observable view, int l, int t, int oldl, int oldt, boolean byUser);
    }

    public HorizontalScrollView_Observable(Context context) {
        super(context);
    }

    public HorizontalScrollView_Observable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    /** While off, touches go to the content instead of scrolling it. */
    public void setScrollingEnabled(boolean enabled) {
        mScrollingEnabled = enabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        mScrollByCode = true;
        try {
            super.scrollTo(x, y);
        } finally {
            mScrollByCode = false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(this, l, t, oldl, oldt, !mScrollByCode);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollingEnabled && super.onTouchEvent(ev);
    }
}
