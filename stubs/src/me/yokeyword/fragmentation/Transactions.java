// Part of the stand-in for Fragmentation (me.yokeyword.fragmentation, fragmentationx, not served):
// the FragmentManager transactions shared by SupportActivityDelegate and SupportFragmentDelegate.
// Every fragment is added (not replaced) on top of the one it starts from, which is hidden, and each
// step is a back-stack entry named after the fragment's class, so popping shows the previous
// fragment again with its state kept.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

final class Transactions {
    private Transactions() {
    }

    static String tag(Object fragment) {
        return fragment.getClass().getName();
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBack,
                         FragmentAnimator anim) {
        FragmentTransaction ft = fm.beginTransaction();
        animate(ft, to, anim);
        ft.add(containerId, (Fragment) to, tag(to));
        if (addToBack) ft.addToBackStack(tag(to));
        ft.commitAllowingStateLoss();
    }

    /** Adds to over from (in from's container) and hides from; SINGLETOP/SINGLETASK may reuse one. */
    static void start(FragmentManager fm, Fragment from, ISupportFragment to, int launchMode,
                      FragmentAnimator anim) {
        if (from == null) throw new IllegalStateException("start() needs a fragment to start from; load a root fragment first");
        if (launchMode != ISupportFragment.STANDARD && reuse(fm, to, launchMode)) return;
        FragmentTransaction ft = fm.beginTransaction();
        animate(ft, to, anim);
        ft.add(from.getId(), (Fragment) to, tag(to));
        ft.hide(from);
        ft.addToBackStack(tag(to));
        ft.commitAllowingStateLoss();
    }

    static void replace(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBack,
                        FragmentAnimator anim) {
        FragmentTransaction ft = fm.beginTransaction();
        animate(ft, to, anim);
        ft.replace(containerId, (Fragment) to, tag(to));
        if (addToBack) ft.addToBackStack(tag(to));
        ft.commitAllowingStateLoss();
    }

    /** Pops everything above the latest entry of targetClass, and that entry too if include. */
    static void popTo(FragmentManager fm, Class<?> targetClass, boolean include, boolean immediate) {
        int flags = include ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0;
        if (immediate) fm.popBackStackImmediate(targetClass.getName(), flags);
        else fm.popBackStack(targetClass.getName(), flags);
    }

    /** The last added ISupportFragment of fm (the one on top), or null. */
    static ISupportFragment top(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof ISupportFragment && !f.isRemoving()) return (ISupportFragment) f;
        }
        return null;
    }

    /** Offers the back press to the visible child fragments first, then to f itself. */
    static boolean dispatchBack(ISupportFragment f) {
        if (f == null) return false;
        Fragment fragment = (Fragment) f;
        if (fragment.isAdded()) {
            List<Fragment> children = fragment.getChildFragmentManager().getFragments();
            for (int i = children.size() - 1; i >= 0; i--) {
                Fragment c = children.get(i);
                if (c instanceof ISupportFragment && ((ISupportFragment) c).getSupportDelegate().isSupportVisible()) {
                    if (dispatchBack((ISupportFragment) c)) return true;
                    break;
                }
            }
        }
        return f.onBackPressedSupport();
    }

    private static void animate(FragmentTransaction ft, ISupportFragment to, FragmentAnimator anim) {
        if (anim == null || (anim.getEnter() | anim.getExit() | anim.getPopEnter() | anim.getPopExit()) == 0) return;
        ft.setCustomAnimations(anim.getEnter(), anim.getExit(), anim.getPopEnter(), anim.getPopExit());
        to.getSupportDelegate().expectEnterAnim = anim.getEnter() != 0;
    }

    private static boolean reuse(FragmentManager fm, ISupportFragment to, int launchMode) {
        Fragment existing;
        if (launchMode == ISupportFragment.SINGLETOP) {
            existing = (Fragment) top(fm);
        } else {
            existing = (Fragment) SupportHelper.findFragment(fm, to.getClass());
        }
        if (existing == null || existing.getClass() != to.getClass()) return false;
        if (launchMode == ISupportFragment.SINGLETASK) popTo(fm, to.getClass(), false, false);
        Bundle newBundle = to.getSupportDelegate().newBundle;
        ((ISupportFragment) existing).onNewBundle(newBundle != null ? newBundle : ((Fragment) to).getArguments());
        return true;
    }
}
