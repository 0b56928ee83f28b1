// Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportActivityDelegate (fragmentationx,
// not served). A FragmentActivity that implements ISupportActivity forwards to it: it loads the root
// fragment, starts/pops fragments on the activity's FragmentManager (see Transactions) and routes
// back presses: the top fragment first, then the activity's onBackPressedSupport().
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ISupportActivity support;
    private final FragmentActivity activity;
    private FragmentAnimator animator = new FragmentAnimator();

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new IllegalArgumentException("ISupportActivity must be a FragmentActivity");
        }
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    private FragmentManager fm() {
        return activity.getSupportFragmentManager();
    }

    /** Adds the first fragment into containerId, as the bottom back-stack entry. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        Transactions.loadRoot(fm(), containerId, toFragment, addToBackStack, allowAnimation ? animator : null);
    }

    /** Starts toFragment on top of the current top fragment (in its container). */
    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        ISupportFragment top = getTopFragment();
        FragmentAnimator anim = top != null ? top.getFragmentAnimator() : animator;
        Transactions.start(fm(), (Fragment) top, toFragment, launchMode, anim);
    }

    public void pop() {
        fm().popBackStack();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        Transactions.popTo(fm(), targetFragmentClass, includeTargetFragment, false);
    }

    /** The fragment on top of the activity's FragmentManager, or null before the root is added. */
    public ISupportFragment getTopFragment() {
        return Transactions.top(fm());
    }

    /** Call from Activity.onBackPressed(). */
    public void onBackPressed() {
        if (Transactions.dispatchBack(getTopFragment())) return;
        support.onBackPressedSupport();
    }

    /** Default back handling: pop while more than the root is stacked, else finish the activity. */
    public void onBackPressedSupport() {
        if (fm().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }

    /** Animator used when fragments are started (the default is none). */
    public FragmentAnimator getFragmentAnimator() {
        return animator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.animator = fragmentAnimator != null ? fragmentAnimator : new FragmentAnimator();
    }

    public void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
