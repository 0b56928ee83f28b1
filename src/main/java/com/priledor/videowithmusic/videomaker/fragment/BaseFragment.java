/*
 * Extends MySupportFragment with one reusable progress dialog and view animation helpers. The
 * dialog is created on first use, cannot be cancelled by the user, and is shown or dismissed only
 * while isSafe() reports the fragment attached with a view. The animation helpers show a view by
 * bouncing it up and hide it by sliding it down.
 */
package com.priledor.videowithmusic.videomaker.fragment;

import android.app.ProgressDialog;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.priledor.videowithmusic.videomaker.java.PhotorTool;

public class BaseFragment extends MySupportFragment {
    /**
     * Stays null until the first showProgressDialog call and is reused after that, which is why
     * dismissProgressDialog checks for null.
     */
    public ProgressDialog mProgressDialog;
    public boolean isPremium=false;

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String message) {
        if (mProgressDialog == null) {

            // Built with a fixed theme resource id; back-key and outside-touch cancelling are both
            // turned off, so only dismissProgressDialog closes it.
            mProgressDialog = new ProgressDialog(getContext(), 2131951840);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }

        if (!mProgressDialog.isShowing() && isSafe()) {
            if (PhotorTool.getSdkVersion() < 17 || isSafe()) {
                // Any message PhotorTool.isBlank accepts, such as the null passed by the
                // no-argument overload, is replaced by an empty string before it is set.
                if (PhotorTool.isBlank(message)) {
                    message = "";
                }
                mProgressDialog.setMessage(message);
                mProgressDialog.show();
            }
        }
    }

    public void dismissProgressDialog() {
        if (isSafe() && mProgressDialog != null && mProgressDialog.isShowing()) {
            if (PhotorTool.getSdkVersion() < 17 || isSafe()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Only views that are not VISIBLE are made visible and bounced up over 400 ms, so calling this
     * on a view already shown does not replay the animation.
     */
    public void animationShowFromBottom(View... views) {
        for (View v : views) {
            if (v.getVisibility() != View.VISIBLE) {
                v.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.BounceInUp).duration(400).playOn(v);
            }
        }
    }

    /**
     * Only visible views slide down over 200 ms, and GONE is set in the end callback so the view
     * stays on screen while the animation runs.
     */
    public void animationHideToBottom(View... views) {
        for (View v : views) {
            if (v.getVisibility() == View.VISIBLE) {
                YoYo.with(Techniques.SlideOutDown).duration(200).onEnd(animator ->
                        v.setVisibility(View.GONE)
                ).playOn(v);
            }
        }
    }
}
