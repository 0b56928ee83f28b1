// Stand-in for com.wang.avi.AVLoadingIndicatorView (wang.avi library 2.1.3, not served). The app only
// finds it in a layout (OnlineMusic_New_Fragment.waveLoadingView) and calls nothing on it, so the
// stand-in is the platform's indeterminate (spinning) ProgressBar.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
