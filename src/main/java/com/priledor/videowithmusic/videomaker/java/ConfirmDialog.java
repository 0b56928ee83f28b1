/*
 * Keeps one shared instance that holds at most one AlertDialog at a time. Every public show method
 * goes through show, which dismisses the previous dialog before building the new one, so a new
 * request replaces an open dialog. Kotlin lambdas are adapted by wrap into click listeners that
 * ignore both click arguments.
 */
package com.priledor.videowithmusic.videomaker.java;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One confirm dialog at a time: a question and two buttons, the first on the left. Each button
 * closes the dialog and runs its own listener. Listeners come as DialogInterface.OnClickListener
 * or, from Kotlin, as no-argument lambdas.
 */
public class ConfirmDialog {
    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot each create an
     * instance.
     */
    private static ConfirmDialog sInstance;
    /**
     * Null when no dialog has been shown yet or after hideDialogConfirm.
     */
    private AlertDialog mDialog;

    public static synchronized ConfirmDialog getInstance() {
        if (sInstance == null) sInstance = new ConfirmDialog();
        return sInstance;
    }

    public void showDialogConfirm(Activity activity, int title, int button1, int button2,
                                  DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
        show(activity, title, button1, button2, listener1, listener2, true);
    }

    public void showDialogConfirm(Activity activity, int title, int button1, int button2,
                                  Function0<Unit> listener1, Function0<Unit> listener2) {
        show(activity, title, button1, button2, wrap(listener1), wrap(listener2), true);
    }

    /** As showDialogConfirm, but neither back nor a tap outside closes it. */
    public void showDialogConfirmCancelFalse(Activity activity, int title, int button1, int button2,
                                             DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
        show(activity, title, button1, button2, listener1, listener2, false);
    }

    public void showDialogConfirmCancelFalse(Activity activity, int title, int button1, int button2,
                                             Function0<Unit> listener1, Function0<Unit> listener2) {
        show(activity, title, button1, button2, wrap(listener1), wrap(listener2), false);
    }

    public void hideDialogConfirm() {
        // The isShowing check skips a dialog that is already dismissed, while the reference is
        // cleared in every case.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    private void show(Activity activity, int title, int button1, int button2,
                      DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2,
                      boolean cancelable) {
        // Returns without touching mDialog, so any dialog already open stays up.
        if (activity == null || activity.isFinishing()) return;
        // Dismissing first keeps mDialog pointing only at the newest dialog.
        hideDialogConfirm();
        // listener1 is the negative button, so its which argument is BUTTON_NEGATIVE (-2), and
        // listener2's is BUTTON_POSITIVE (-1).
        mDialog = new AlertDialog.Builder(activity)
                .setMessage(title)
                .setNegativeButton(button1, listener1)
                .setPositiveButton(button2, listener2)
                .setCancelable(cancelable)
                .create();
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.show();
    }

    private static DialogInterface.OnClickListener wrap(final Function0<Unit> listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null lambda still gives a working button that just closes the dialog.
                if (listener != null) listener.invoke();
            }
        };
    }
}
