/*
 * Base fragment that passes its navigation calls and lifecycle callbacks to a Fragmentation
 * SupportFragmentDelegate, which fulfils the ISupportFragment contract. It also adds shared
 * helpers: an attachment check, tap debounce timers, a premium flag read from Hawk in onCreate, a
 * network check and Firebase event logging. On create, attach, resume, pause and save, super runs
 * before the delegate. On destroy and destroy-view, the delegate runs first.
 */
package com.priledor.videowithmusic.videomaker.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.priledor.videowithmusic.videomaker.activity.MainActivity_;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.hawk.Hawk;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MySupportFragment extends Fragment implements ISupportFragment {
    /**
     * One delegate per fragment, built around this instance; each ISupportFragment method and
     * lifecycle override below forwards to it, so an override that skips the forward leaves the
     * delegate's state out of step.
     */
    public final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);
    /**
     * False by default; onCreate overwrites it with the Hawk value stored under "KEY_PREMIUM".
     */
    public boolean isPremium=false;
    /**
     * Set back to null in onDestroyView.
     */
    public View mViewNew;
    /**
     * Static, so one value is shared by every instance of every subclass.
     */
    public static boolean isShowAd;
    public boolean isShowGift=false;
    /**
     * Null until onAttach takes it from the delegate.
     */
    public FragmentActivity _mActivity;
    /**
     * Shared by canTouch and canTouch2, so a tap accepted by either one starts the window for
     * both.
     */
    public long mLastClickTime=0;
    /**
     * Used only by canTouch1500, so that window runs independently of the other two.
     */
    public long mLastClickTime2=0;
    /**
     * True only when the fragment is added, is not being removed or detached, has an activity and
     * has a created view; the dialog helpers check it before touching the UI.
     */
    public boolean isSafe() {
        return !isRemoving() && getActivity() != null && !isDetached() && isAdded() && getView() != null;
    }
    /**
     * Debounce with a 200 ms window: if the last accepted tap was at 1000 ms, a call at 1150
     * returns false and leaves the timestamp alone, and a call at 1250 returns true and records
     * 1250.
     */
    public boolean canTouch2() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 200) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }
    /**
     * Same debounce as canTouch2 but with a 500 ms window on the same timestamp: after a tap
     * accepted at t, canTouch2 at t+300 passes, while canTouch at t+300 fails.
     */
    public boolean canTouch() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }
    /**
     * 1500 ms debounce on its own timestamp, so taps accepted by canTouch or canTouch2 do not
     * affect it.
     */
    public boolean canTouch1500() {
        if (SystemClock.elapsedRealtime() - mLastClickTime2 < 1500) {
            return false;
        }
        mLastClickTime2 = SystemClock.elapsedRealtime();
        return true;
    }
    /**
     * Ignores both arguments and always returns true.
     */
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }
    public interface InterCallback{
       void actionShow();
    }
    /**
     * The delegate must get the activity before _mActivity can be read back from it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mDelegate.onAttach(activity);
        this._mActivity = mDelegate.getActivity();
    }
    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return this.mDelegate;
    }
    @Override
    public ExtraTransaction extraTransaction() {
        return this.mDelegate.extraTransaction();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return this.mDelegate.onCreateFragmentAnimator();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return this.mDelegate.getFragmentAnimator();
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.mDelegate.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.mDelegate.setFragmentResult(resultCode, bundle);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        this.mDelegate.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewBundle(Bundle args) {
        this.mDelegate.onNewBundle(args);
    }

    @Override
    public void putNewBundle(Bundle newBundle) {
        this.mDelegate.putNewBundle(newBundle);
    }

    @Override
    public boolean onBackPressedSupport() {
        return this.mDelegate.onBackPressedSupport();
    }

    public final boolean isSupportVisible() {
        return this.mDelegate.isSupportVisible();
    }

    @Override
    public void onSupportVisible() {
        this.mDelegate.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        this.mDelegate.onSupportInvisible();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        this.mDelegate.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        this.mDelegate.onEnterAnimationEnd(savedInstanceState);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        this.mDelegate.loadRootFragment(containerId, toFragment);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBack, boolean allowAnim) {
        this.mDelegate.loadRootFragment(containerId, toFragment, addToBack, allowAnim);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBack) {
        this.mDelegate.replaceFragment(toFragment, addToBack);
    }

    public void start(ISupportFragment toFragment) {
        this.mDelegate.start(toFragment);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        this.mDelegate.start(toFragment, launchMode);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        this.mDelegate.startForResult(toFragment, requestCode);
    }

    public void startWithPop(ISupportFragment toFragment) {
        this.mDelegate.startWithPop(toFragment);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        this.mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        this.mDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    public void pop() {
        this.mDelegate.pop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate's onCreate runs after the framework's, in the same order as the other
        // start-up callbacks.
        MySupportFragment.this.mDelegate.onCreate(savedInstanceState);
        // If Hawk.get throws IllegalStateException, the trace is printed and isPremium keeps its
        // false default.
        try {
            isPremium = Hawk.get("KEY_PREMIUM", false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.mDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        // The delegate is torn down before super, and the cached view reference is dropped so it
        // is not held past the view's life.
        this.mDelegate.onDestroyView();
        mViewNew = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Delegate first, then super, the same order as onDestroyView.
        this.mDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.mDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Transition animations come entirely from the delegate; Fragment's own onCreateAnimation
        // is not called.
        return this.mDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void post(Runnable runnable) {
        this.mDelegate.post(runnable);
    }

    @Deprecated
    @Override
    public void enqueueAction(Runnable runnable) {
        this.mDelegate.enqueueAction(runnable);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        // Searches only this fragment's child fragment manager, not the activity's.
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    public void showSoftInput(final View view) {
        mDelegate.showSoftInput(view);
    }

    public void hideSoftInput() {
        mDelegate.hideSoftInput();
    }
    /**
     * Returns true when any network whose type name is WIFI or MOBILE (case-insensitive) reports
     * connected; other network types are ignored.
     */
    public boolean isHaveInternet(){
        boolean HaveConnectedWifi = false;
        boolean HaveConnectedMobile = false;
        try {
            // Any exception here, for example getContext() returning null while detached, is
            // caught, printed and turned into false.
            ConnectivityManager cm = (ConnectivityManager) getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                    if (ni.isConnected()) {
                        HaveConnectedWifi = true;
                    }
                }
                if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                    if (ni.isConnected()) {
                        HaveConnectedMobile = true;
                    }
                }
            }
        } catch (Exception e) {
            System.err.println(e.toString());
            return false;
        }
        return HaveConnectedWifi || HaveConnectedMobile;

    }
   /**
    * Each vlogger overload fetches the FirebaseAnalytics instance again and stores it in the
    * static MainActivity_.firebaseAnalytics before logging; this one sends an empty Bundle.
    */
   public void  vlogger(String name){
       MainActivity_.firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
       Bundle bundle = new Bundle();
       MainActivity_.firebaseAnalytics.logEvent(name, bundle);
    }
    /**
     * Logs with the caller's bundle as given.
     */
    public void  vlogger(String name,Bundle bundle){
        MainActivity_.firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        MainActivity_.firebaseAnalytics.logEvent(name, bundle);
    }
    /**
     * Wraps one string key/value pair in a new Bundle as the event's only parameter.
     */
    public void  vlogger(String name,String key,String value){
        MainActivity_.firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        bundle.putString(key,value);
        MainActivity_.firebaseAnalytics.logEvent(name, bundle);

    }
}
