/*
 * Forces a ConstraintLayout to a fixed width-to-height ratio, 1:1 unless XML attributes set
 * another. The two-argument and three-argument constructors read the ratio once, and onMeasure
 * derives one side from the side the parent constrains before handing both sides to the parent
 * class as exact sizes.
 */
package com.priledor.videowithmusic.videomaker.customClass;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priledor.videowithmusic.videomaker.R;

public class FixedAspectRatioConstrainLayout extends ConstraintLayout {
    public float mAspectRatioWidth = 1;
    public float mAspectRatioHeight = 1;
    public static final String TAG = "FixedAspectRatioConstra";

    /**
     * This constructor skips init, so the ratio stays 1:1.
     */
    public FixedAspectRatioConstrainLayout(Context context) {
        super(context);
    }

    public FixedAspectRatioConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixedAspectRatioConstrainLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // The ratio comes from the FixedAspectRatioRoundRectView styleable, and a missing
        // attribute falls back to 1.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.FixedAspectRatioRoundRectView);
        mAspectRatioWidth = a.getFloat(R.styleable.FixedAspectRatioRoundRectView_farvRatioWidth, 1);
        mAspectRatioHeight = a.getFloat(R.styleable.FixedAspectRatioRoundRectView_farvRatioHeight, 1);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // A zero ratio term skips the division, so the spec sizes pass through unchanged.
        if (mAspectRatioHeight == 0 || mAspectRatioWidth == 0)
            Log.i(TAG, "onMeasure4: ");
        else if (widthMode == MeasureSpec.EXACTLY && widthSize != 0 || widthMode == MeasureSpec.AT_MOST) {
            Log.i(TAG, "onMeasure1: ");
            height = (int) (widthSize * mAspectRatioHeight / mAspectRatioWidth);
        } else if (heightMode == MeasureSpec.EXACTLY && heightSize != 0 || heightMode == MeasureSpec.AT_MOST) {
            width = (int) (heightSize * mAspectRatioWidth / mAspectRatioHeight);
            Log.i(TAG, "onMeasure2: ");
        } else
            Log.i(TAG, "onMeasure3: ");


        // Children are measured against this forced box because both specs become EXACTLY.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

    }
}
