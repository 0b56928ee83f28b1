/*
 * Schedules the draft reminder through UtilsNotification, fires the alarm by hand through
 * AlarmReceiver, and follows the notification's tap intent to MainActivity_. The helper checks the
 * schedule, the posted notification and where a tap leads. The test then starts the home screen
 * from that intent with the splash's preference cleared, as in a fresh process, and expects the
 * slide-show tile to open BackgroundFragment.
 */
package com.priledor.videowithmusic.videomaker.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.Screens;
import com.priledor.videowithmusic.videomaker.activity.MainActivity_;
import com.priledor.videowithmusic.videomaker.activity.Splash_activity;
import com.priledor.videowithmusic.videomaker.fragment.BackgroundFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The reminder a saved draft sets, its notification, and where tapping it leads. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sets the reminder twice as two saved drafts do, the first with another text, fires it, and returns the tap intent. */
    private Intent remindAndTap() {
        String text = app.getString(R.string.text_noti);
        // 86400 is one day in seconds. The alarm check below multiplies it by 1000 for
        // milliseconds.
        new UtilsNotification(app).setTime(86400, "Rappel");
        new UtilsNotification(app).setTime(86400, text);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Only one alarm remains after two calls, so the second call replaced the first.
        assertEquals("a new reminder replaces the pending one", 1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // Five seconds of slack cover the time between scheduling and this check.
        assertEquals(System.currentTimeMillis() + 86400_000L, alarm.triggerAtTime, 5000);

        // The saved intent of the alarm's pending intent goes straight to the receiver, so there
        // is no wait for the alarm to fire.
        new AlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        // The receiver posts under notification id 123, on the channel with id "12345".
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(123);
        assertEquals("12345", notification.getChannelId());
        // The text is the second one set, so the notification is built from the latest reminder.
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity_.class.getName(), tap.getComponent().getClassName());
        return tap;
    }

    /** A day later the app's process is usually gone: the tap starts MainActivity_ without the splash. */
    @Test
    public void homeOpenedByTheReminderInANewProcessOpensThePhotoPicker() {
        Intent tap = remindAndTap();
        // The static preference the splash sets is saved and then cleared, so the activity runs as
        // if the splash never ran. The finally block puts it back.
        SharedPreferences leftBySplash = Splash_activity.preference_check_isft;
        Splash_activity.preference_check_isft = null;
        try {
            // Storage permission is granted and Screens.mediaStore is called before the activity
            // is built, so both are in place when the tile is tapped.
            shadowOf(app).grantPermissions(Screens.STORAGE);
            Screens.mediaStore();
            MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, tap).setup().get();
            // Half a second of idling lets the home screen settle before the tile is tapped.
            Screens.idle(500);
            Screens.homeTile(main, R.id.layout_home_slide_show);
            Screens.top(main, BackgroundFragment.class);
        } finally {
            Splash_activity.preference_check_isft = leftBySplash; // other tests' processes ran the splash
        }
    }
}
