package com.priledor.videowithmusic.videomaker.Theme_trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;
import com.priledor.videowithmusic.videomaker.enumm.VIDEO_RATIO;
import com.priledor.videowithmusic.videomaker.imagetovideo.CustomPreviewView;
import com.priledor.videowithmusic.videomaker.imagetovideo.VideoMaker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** The editor's preview player on two photos: loading, playing, pausing, seeking, new times. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyVideoPlayerTest {
    private VideoMaker maker;
    private MyVideoPlayer player;
    private TextView time;
    private TextView duration;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "playertest");
        dir.mkdirs();
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            b.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            File f = new File(dir, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(f.getPath());
        }
        maker = VideoMaker.getInstance();
        FrameLayout parent = new FrameLayout(context);
        CustomPreviewView preview = new CustomPreviewView(context);
        parent.addView(preview, new FrameLayout.LayoutParams(100, 100));
        time = new TextView(context);
        duration = new TextView(context);
        player = new MyVideoPlayer(context, parent, maker, photos, preview, new RangeSeekBar(context),
                new ImageView(context), null, time, duration, null, null, null);
        player.playSlideShow();
        // The photos load on PhotorThread; the player starts once they are in.
        for (int i = 0; i < 500 && !player.mIsImagePreviewing; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        player.release();
        maker.release();
    }

    @Test
    public void playsPausesAndSeeks() {
        assertEquals(2 * 3 * 30, player.mTotalFrames);
        assertEquals("00:06", duration.getText().toString());
        assertTrue(player.mIsImagePreviewing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(player.mCurrentFrame >= 60);

        player.pausePreview();
        int paused = player.mCurrentFrame;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(paused, player.mCurrentFrame);
        assertFalse(player.mIsImagePreviewing);

        player.seekVideoToSecond(4);
        assertEquals(120, player.mCurrentFrame);
        assertEquals("00:04", time.getText().toString());
        player.resumePreview();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(player.mCurrentFrame > 120);
    }

    @Test
    public void followsNewTimesAndRatio() {
        maker.updateTimeAllImage(5);
        player.updateTimeVideo();
        assertEquals(2 * 5 * 30, player.mTotalFrames);
        assertEquals("00:10", duration.getText().toString());
        player.changeVideoRatio(VIDEO_RATIO.MUOI_SAU_CHIN);
        assertTrue(maker.getFrameWidth() > maker.getFrameHeight());
        player.stopPreview();
        assertEquals(0, player.mCurrentFrame);
        assertFalse(player.isMusicLongerVideo() && player.mCurrentSongPath != null);
    }
}
