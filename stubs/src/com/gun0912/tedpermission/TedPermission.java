// Stand-in for TedPermission 2.x's com.gun0912.tedpermission.TedPermission (gun0912.ted:tedpermission
// 2.2, not served). TedPermission.with(context).setPermissionListener(..).setDeniedMessage(..)
// .setPermissions(..).check() checks the permissions, asks for the missing ones through a headless
// androidx Fragment added to the context's FragmentActivity, and reports on the main thread: all
// granted -> onPermissionGranted(); otherwise the denied message (if any) is shown with a button to
// the app's settings, and onPermissionDenied(denied) is called.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {
    private static final String FRAGMENT_TAG = "com.gun0912.tedpermission.request";

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private CharSequence deniedMessage;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDeniedMessage(CharSequence deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions != null ? permissions : new String[0];
            return this;
        }

        public void check() {
            ArrayList<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (context == null || ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            FragmentActivity activity = findActivity(context);
            if (missing.isEmpty()) {
                finish(missing, activity);
                return;
            }
            // Without a FragmentActivity behind the context, the missing permissions are reported
            // denied without being asked for. The real library starts its own permission activity,
            // so it can ask from any context.
            if (activity == null || activity.isFinishing()) {
                finish(missing, null); // no activity to ask through
                return;
            }
            final RequestFragment request = new RequestFragment();
            request.builder = this;
            request.permissions = missing.toArray(new String[0]);
            // The request goes through this headless fragment instead of the library's own
            // transparent activity. It therefore lives and ends with the caller's activity.
            runOnMain(() -> activity.getSupportFragmentManager().beginTransaction()
                    .add(request, FRAGMENT_TAG).commitAllowingStateLoss());
        }

        void finish(final ArrayList<String> denied, final Activity activity) {
            runOnMain(() -> {
                if (denied.isEmpty()) {
                    if (listener != null) listener.onPermissionGranted();
                    return;
                }
                if (deniedMessage != null && activity != null && !activity.isFinishing()) {
                    showDeniedDialog(activity);
                }
                if (listener != null) {
                    listener.onPermissionDenied(denied);
                    listener.onPermissionDenied((List<String>) denied);
                }
            });
        }

        /**
         * The button labels are fixed here, while the real builder lets the app set the close and
         * settings button texts.
         */
        private void showDeniedDialog(final Activity activity) {
            new AlertDialog.Builder(activity)
                    .setMessage(deniedMessage)
                    .setCancelable(false)
                    .setNegativeButton("Close", null)
                    .setPositiveButton("Setting", (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    })
                    .show();
        }
    }

    /** Headless fragment that asks for the permissions and receives the answer. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x7ed;
        Builder builder;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (builder == null || permissions == null) {
                removeSelf(); // recreated without its request (process restart)
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE) return;
            ArrayList<String> denied = new ArrayList<>();
            if (results.length == 0) { // the request was interrupted
                for (String p : permissions) denied.add(p);
            } else {
                for (int i = 0; i < perms.length; i++) {
                    if (results[i] != PackageManager.PERMISSION_GRANTED) denied.add(perms[i]);
                }
            }
            Activity activity = getActivity();
            Builder b = builder;
            removeSelf();
            b.finish(denied, activity);
        }

        private void removeSelf() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
