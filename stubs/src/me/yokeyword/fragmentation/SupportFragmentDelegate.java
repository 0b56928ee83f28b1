// Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportFragmentDelegate (fragmentationx,
// not served). A fragment that implements ISupportFragment forwards its lifecycle and navigation
// calls here (see MySupportFragment). Navigation runs real transactions on the fragment's
// FragmentManager (see Transactions); it also drives onEnterAnimationEnd, onLazyInitView,
// onSupportVisible/onSupportInvisible and fragment results.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ISupportFragment support;
    private final Fragment fragment;
    private FragmentActivity activity;
    private FragmentAnimator animator;
    private Bundle savedState;
    private boolean visible;
    private boolean lazyDone;

    /** Set by Transactions when this fragment is added with an enter animation. */
    boolean expectEnterAnim;
    /** Bundle handed to an existing instance's onNewBundle when started SINGLETOP/SINGLETASK. */
    Bundle newBundle;

    private ISupportFragment resultTarget;
    private int requestCode;
    private int resultCode;
    private Bundle resultData;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new IllegalArgumentException("ISupportFragment must be an androidx Fragment");
        }
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public void onAttach(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " must be a FragmentActivity");
        }
        this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /**
     * The returned object has no methods and only keeps the fragment, whereas Fragmentation's
     * ExtraTransaction offers tag, custom-animation and start calls.
     */
    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(support);
    }

    /** Default animator of a fragment: the host activity's, or none. */
    public FragmentAnimator onCreateFragmentAnimator() {
        if (activity instanceof ISupportActivity) {
            SupportActivityDelegate d = ((ISupportActivity) activity).getSupportDelegate();
            if (d != null) return d.getFragmentAnimator();
        }
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (animator == null) {
            animator = support.onCreateFragmentAnimator();
            if (animator == null) animator = new FragmentAnimator();
        }
        return animator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.animator = fragmentAnimator;
    }

    /** Result handed to the fragment that called startForResult, once this one is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onNewBundle(Bundle args) {
    }

    public void putNewBundle(Bundle newBundle) {
        this.newBundle = newBundle;
    }

    /** Default: the fragment does not consume the back press. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public boolean isSupportVisible() {
        return visible;
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    // ---- navigation ----

    /** Loads a root fragment into containerId of this fragment's child FragmentManager. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBack, boolean allowAnim) {
        Transactions.loadRoot(fragment.getChildFragmentManager(), containerId, toFragment, addToBack,
                allowAnim ? getFragmentAnimator() : null);
    }

    /** Replaces this fragment in its container. */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBack) {
        FragmentManager fm = fm();
        if (fm == null) return;
        Transactions.replace(fm, fragment.getId(), toFragment, addToBack, getFragmentAnimator());
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentManager fm = fm();
        if (fm == null) return;
        Transactions.start(fm, fragment, toFragment, launchMode, getFragmentAnimator());
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportFragmentDelegate to = toFragment.getSupportDelegate();
        to.resultTarget = support;
        to.requestCode = requestCode;
        to.resultCode = 0;
        to.resultData = null;
        start(toFragment);
    }

    /** Starts toFragment in place of this one: going back from it skips this fragment. */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = fm();
        if (fm == null) return;
        FragmentAnimator anim = getFragmentAnimator();
        fm.popBackStackImmediate();
        Transactions.start(fm, (Fragment) Transactions.top(fm), toFragment, ISupportFragment.STANDARD, anim);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentManager fm = fm();
        if (fm == null) return;
        FragmentAnimator anim = getFragmentAnimator();
        Transactions.popTo(fm, targetFragmentClass, includeTargetFragment, true);
        Transactions.start(fm, (Fragment) Transactions.top(fm), toFragment, ISupportFragment.STANDARD, anim);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentManager fm = fm();
        if (fm == null) return;
        Transactions.popTo(fm, targetFragmentClass, includeTargetFragment, false);
    }

    /** Pops the top entry of this fragment's FragmentManager back stack. */
    public void pop() {
        FragmentManager fm = fm();
        if (fm == null) return;
        fm.popBackStack();
    }

    // ---- lifecycle, forwarded by the fragment ----

    public void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
    }

    /** Without an enter animation to wait for, onEnterAnimationEnd follows right after this. */
    public void onActivityCreated(Bundle savedInstanceState) {
        if (!expectEnterAnim || savedInstanceState != null) {
            expectEnterAnim = false;
            notifyEnterAnimEnd(savedInstanceState);
        }
    }

    /**
     * Nothing is written to outState here, so the animator and hidden flag are not kept across
     * recreation. Fragmentation's delegate saves its fragment animator, hidden state and container
     * id there.
     */
    public void onSaveInstanceState(Bundle outState) {
        // hidden/shown state and the back stack are saved by the FragmentManager itself
    }

    public void onResume() {
        updateVisible();
    }

    public void onPause() {
        setVisible(false);
    }

    public void onDestroyView() {
        setVisible(false);
    }

    /** Delivers a pending fragment result to the fragment that started this one for it. */
    public void onDestroy() {
        if (resultTarget == null) return;
        final ISupportFragment target = resultTarget;
        final int req = requestCode;
        final int code = resultCode;
        final Bundle data = resultData;
        resultTarget = null;
        MAIN.post(() -> {
            if (((Fragment) target).isAdded()) target.onFragmentResult(req, code, data);
        });
    }

    public void onHiddenChanged(boolean hidden) {
        updateVisible();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        updateVisible();
    }

    /** Loads nextAnim, and on an expected enter animation calls onEnterAnimationEnd when it ends. */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0 || activity == null) return null;
        Animation animation;
        try {
            animation = AnimationUtils.loadAnimation(activity, nextAnim);
        } catch (RuntimeException e) {
            animation = null; // not a view animation (e.g. an animator): the FragmentManager loads it
        }
        if (enter && expectEnterAnim) {
            expectEnterAnim = false;
            if (animation == null) {
                notifyEnterAnimEnd(savedState);
            } else {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation a) {
                    }

                    @Override
                    public void onAnimationEnd(Animation a) {
                        notifyEnterAnimEnd(savedState);
                    }

                    @Override
                    public void onAnimationRepeat(Animation a) {
                    }
                });
            }
        }
        return animation;
    }

    public void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public void enqueueAction(Runnable runnable) {
        // This only posts to the main looper, like post(). Fragmentation queues the runnable in
        // its own action queue instead, so it runs after pending fragment transactions.
        MAIN.post(runnable);
    }

    public void showSoftInput(final View view) {
        if (view == null) return;
        view.requestFocus();
        view.post(() -> {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    public void hideSoftInput() {
        if (activity == null) return;
        View view = fragment.getView() != null ? fragment.getView() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // ---- internals ----

    private FragmentManager fm() {
        return fragment.isAdded() ? fragment.getParentFragmentManager() : null;
    }

    private void notifyEnterAnimEnd(final Bundle savedInstanceState) {
        MAIN.post(() -> {
            if (fragment.isAdded() && fragment.getView() != null) support.onEnterAnimationEnd(savedInstanceState);
        });
    }

    void updateVisible() {
        boolean v = fragment.isResumed() && !fragment.isHidden() && fragment.getUserVisibleHint() && parentVisible();
        setVisible(v);
    }

    private boolean parentVisible() {
        Fragment parent = fragment.getParentFragment();
        if (parent == null) return true;
        if (parent instanceof ISupportFragment) return ((ISupportFragment) parent).getSupportDelegate().isSupportVisible();
        return parent.isResumed() && !parent.isHidden();
    }

    private void setVisible(boolean v) {
        if (v == visible) return;
        visible = v;
        if (v) {
            if (!lazyDone) {
                lazyDone = true;
                support.onLazyInitView(savedState);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ISupportFragment) ((ISupportFragment) child).getSupportDelegate().updateVisible();
            }
        }
    }
}
