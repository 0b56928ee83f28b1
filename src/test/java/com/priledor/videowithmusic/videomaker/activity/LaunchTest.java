/*
 * Drives the splash screen under Robolectric along its two launch paths. In the first, storage is
 * already granted: the splash waits about five seconds, starts MainActivity_ and finishes. In the
 * second, storage is refused for good: a dialog leads to the app's system settings page. When the
 * permission is then granted and the splash resumes, it is expected to launch home without
 * receiving a new permission result.
 */
package com.priledor.videowithmusic.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.priledor.videowithmusic.videomaker.Screens;
import com.priledor.videowithmusic.videomaker.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The splash, its storage-permission gate, then home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The grant results handed back for the splash's request; each entry is PERMISSION_DENIED.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    @Test
    public void withStorageGrantedTheSplashPassesToHomeAfterFiveSeconds() {
        // Granted before the activity is built, so the splash's first check finds storage allowed
        // and it asks for nothing.
        shadowOf(app).grantPermissions(Screens.STORAGE);
        Screens.mediaStore();
        Splash_activity splash = Robolectric.buildActivity(Splash_activity.class).setup().get();
        // At 4.5 s nothing has been started yet; another 1.5 s carries the clock past the
        // five-second mark.
        Screens.idle(4500);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Screens.idle(1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The intent the splash started is reused to build the home activity, as the system would
        // deliver it.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        Screens.idle(500);
        Screens.top(main, HomeFragment.class);
    }

    @Test
    public void refusedForGoodSendsToSettingsAndGoesOnOnceGrantedThere() {
        ActivityController<Splash_activity> controller = Robolectric.buildActivity(Splash_activity.class).setup();
        Splash_activity splash = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Code 100 is the code the splash requested with; passing the same code back below matches
        // the result to that request.
        assertEquals(100, request.requestCode);
        // denied with "don't ask again": no rationale to show any more
        splash.onRequestPermissionsResult(100, request.requestedPermissions, DENIED);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(splash).clearNextStartedActivities(); // the system's permission prompt
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // granted in Settings, then back to the splash
        shadowOf(app).grantPermissions(Screens.STORAGE);
        // Pausing and resuming plays the return from Settings. The 6 s of idle time covers the
        // splash's full delay before it starts home.
        controller.pause().resume();
        Screens.idle(6000);
        assertEquals(MainActivity_.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
