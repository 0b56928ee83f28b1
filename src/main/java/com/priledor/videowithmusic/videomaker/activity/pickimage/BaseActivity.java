/*
 * Base screen that fixes the setup order for subclasses. onCreate inflates the layout from
 * getLayoutId, then calls initView, initControl and the optional initData in that order, so views
 * exist before listeners or data use them. It also sizes views in proportion to the screen width.
 */
package com.priledor.videowithmusic.videomaker.activity.pickimage;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public static final int widthStand = 720;
    public ProgressDialog mProgressDialog;

    public DisplayMetrics getDisplayInfo() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initControl();

    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state is emptied before the superclass sees it, so no earlier instance state is
        // restored.
        if (savedInstanceState != null) savedInstanceState.clear();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initControl();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    // Scales the view relative to a 720px reference width, keeping the aspect ratio.
    public void resizeView(View view, int width, int height) {
        // Example: on a 1080px-wide screen, width 360 and height 240 give 1080*360/720 = 540 and
        // 540*240/360 = 360. The sizes are only written into the view's existing LayoutParams.
        int changeWidth = getDisplayInfo().widthPixels * width / widthStand;
        int changeHeight = changeWidth * height / width;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = changeHeight;
        params.width = changeWidth;
    }
}
