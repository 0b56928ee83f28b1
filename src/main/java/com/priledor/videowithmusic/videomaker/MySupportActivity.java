package com.priledor.videowithmusic.videomaker;

import androidx.appcompat.app.AppCompatActivity;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;

/**
 * Base activity of the app: the activity-side twin of MySupportFragment. It hosts the fragment
 * stack through the Fragmentation delegate and routes Back to the top fragment first.
 */
public class MySupportActivity extends AppCompatActivity implements ISupportActivity {
    final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mDelegate.loadRootFragment(containerId, toFragment);
    }

    public ISupportFragment getTopFragment() {
        return mDelegate.getTopFragment();
    }

    @Override
    public void onBackPressed() {
        mDelegate.onBackPressed();
    }

    /** Called when the top fragment does not consume Back: pops the stack, or finishes at the root. */
    @Override
    public void onBackPressedSupport() {
        mDelegate.onBackPressedSupport();
    }
}
