/*
 * Two Robolectric tests of the save screen. The first renders a short clip with ffmpeg into the
 * app's video folder and opens SaveFragment on it from home. It then checks the Intents that share
 * rows 0 and 4 start, and checks that the video path survives activity recreation. The second
 * rates three and then four stars in RateDialog and checks whether a store page is opened.
 */
package com.priledor.videowithmusic.videomaker.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.RateDialog;
import com.priledor.videowithmusic.videomaker.Screens;
import com.priledor.videowithmusic.videomaker.activity.MainActivity_;
import com.priledor.videowithmusic.videomaker.common.AppConst_class;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The save screen's sharing, and the rating prompt it shows. */
@RunWith(RobolectricTestRunner.class)
public class SaveFragmentTest {

    @Test
    public void shareSendsTheVideoToTheChosenAppAndMoreToAnyApp() throws Exception {
        MainActivity_ main = Screens.launch();
        // A 1-second 64x64 solid blue clip, enough for the video view and for sharing.
        File video = Screens.ffmpeg(new File(AppConst_class.INSTANCE.getFOLDER_Video(), "Video_1.mp4"),
                "-f", "lavfi", "-i", "color=c=blue:s=64x64:d=1", "-pix_fmt", "yuv420p");
        // as the render screen hands the new video over
        Screens.top(main, HomeFragment.class).start(new SaveFragment(false, video.getPath(), false));
        Screens.idle(500);
        SaveFragment save = Screens.top(main, SaveFragment.class);
        assertEquals(video.getPath(), shadowOf(save.getVideoView()).getVideoPath());
        RecyclerView share = save.requireView().findViewById(R.id.rv_save_share);

        // Row 0 sends the file Uri straight to the WhatsApp package.
        Screens.row(share, 0).performClick();
        // getNextStartedActivity removes the Intent it returns, so the next call sees only what
        // the following tap started.
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(video), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Row 4 wraps a send Intent that has no package in a chooser, so any app can receive it.
        Screens.row(share, 4).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent any = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, any.getAction());
        assertNull(any.getPackage());
        assertEquals(Uri.fromFile(video), any.getParcelableExtra(Intent.EXTRA_STREAM));

        // the phone is turned: the system makes the screen again from its saved state
        main.recreate();
        Screens.idle(500);
        // After recreate the activity is a new instance, reached through MainActivity_.activity,
        // and the restored fragment is found by its class-name tag.
        SaveFragment again = (SaveFragment) MainActivity_.activity.getSupportFragmentManager().findFragmentByTag(SaveFragment.class.getName());
        assertEquals(video.getPath(), shadowOf(again.getVideoView()).getVideoPath());
    }

    @Test
    public void ratingOpensTheStorePageFromFourStarsOnly() {
        MainActivity_ main = Screens.launch();
        RateDialog three = new RateDialog(main);
        three.show();
        three.rate_3.performClick();
        three.btnOk.performClick();
        assertFalse(three.isShowing());
        // Three stars close the dialog without starting anything.
        assertNull(shadowOf(main).getNextStartedActivity());

        RateDialog four = new RateDialog(main);
        four.show();
        four.rate_4.performClick();
        four.btnOk.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store Uri is built from the app's own package name.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(main).getInt("rating", 0));
    }
}
