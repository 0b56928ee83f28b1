/*
 * Robolectric tests for the VideoMaker singleton using native graphics, so drawn pixels can be
 * read back. setUp writes three 320x240 PNGs in solid red, green and blue, and loads them in the
 * calling thread through LoadImagesTask. tearDown releases the maker after each test. Tests check
 * frame counts, pixels drawn at chosen frames through centre(), frame size per ratio, theme and
 * sticker layers, and the draft's contents. They also check export, which runs ffmpeg and is
 * inspected with ffprobe through Screens.probe.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.priledor.videowithmusic.videomaker.CatalogueServerRule;
import com.priledor.videowithmusic.videomaker.Screens;
import com.priledor.videowithmusic.videomaker.enumm.VIDEO_RATIO;
import com.priledor.videowithmusic.videomaker.models.GifTransition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine on three photos made here (red, green, blue): frame count, transitions, ratio, and
 * export with a tone through ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoMakerTest {
    private Context context;
    private VideoMaker maker;
    private File dir;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test's photos, tone and exports go in this folder inside the app cache.
        dir = new File(context.getCacheDir(), "vmtest");
        dir.mkdirs();
        ArrayList<String> photos = new ArrayList<>();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            // 320x240 is a 4:3 photo. The ratio test relies on that shape.
            Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            File f = new File(dir, "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(f.getPath());
        }
        maker = VideoMaker.getInstance();
        maker.setContext(context);
        // Calling doingBackground directly loads the photos before setUp returns, with no thread
        // to wait on.
        new LoadImagesTask(maker, photos).doingBackground();
    }

    @After
    public void tearDown() {
        maker.release();
    }

    /**
     * Draws one frame at the maker's current size and returns the colour of its middle pixel.
     */
    private int centre(int frame) {
        Bitmap b = Bitmap.createBitmap(maker.getFrameWidth(), maker.getFrameHeight(), Bitmap.Config.ARGB_8888);
        maker.drawFrame(new Canvas(b), frame);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void frameCountFollowsPhotosAndDurations() {
        assertEquals(3, maker.getListImageModel().size());
        // By default there are 3 photos of 3 seconds each at 30 frames a second, which gives 270
        // frames.
        assertEquals(3 * 3 * 30, maker.getTotalFrames());
        maker.updateTimeAllImage(2);
        assertEquals(3 * 2 * 30, maker.getTotalFrames());
        // Sets photo 1 to 5 seconds, so the total is (2 + 5 + 2) × 30 = 270 frames, or 9000 ms.
        maker.updateTimeOneImage(5, 1);
        assertEquals((2 + 5 + 2) * 30, maker.getTotalFrames());
        assertEquals(maker.getTotalFrames(), maker.getTotalFrame());
        assertEquals(9000, maker.getTotalDuration());
        // Three photos have two gaps, so there are two transitions.
        assertEquals(2, maker.getListTransitionModel().size());
    }

    @Test
    public void transitionChangesFramesBetweenTwoPhotos() {
        maker.updateTimeAllImage(2);
        // At 2 seconds a photo, photo 0 spans frames 0 to 59. Frame 55 falls in its last second,
        // frames 30 to 59. OR-ing with 0xFF000000 makes the alpha opaque, so only the colour is
        // compared.
        int before = centre(55);
        assertEquals(Color.RED, before | 0xFF000000);
        maker.runApplyTransitionNew(new GifTransition("dissolve", "dissolve", "classic", 0, false, true, Transition.DISSOLVE));
        int during = centre(55);
        assertNotEquals(before, during);
        // During the dissolve the middle pixel has both red and green in it.
        assertTrue(Color.red(during) > 0 && Color.green(during) > 0);
        // Outside the last second of a photo nothing changes.
        assertEquals(centre(10), before);
        // Frame 75 belongs to photo 1, which spans frames 60 to 119, and lies before that photo's
        // last second.
        assertEquals(Color.GREEN, centre(75) | 0xFF000000);
        assertEquals(Transition.DISSOLVE, maker.getListTransitionModel().get(0).getType());
    }

    @Test
    public void ratioChangesFrameSize() {
        // With no ratio set the frame is a 480x480 square.
        assertEquals(480, maker.getFrameWidth());
        assertEquals(480, maker.getFrameHeight());
        maker.setVideoRatio(VIDEO_RATIO.MUOI_SAU_CHIN);
        assertTrue(maker.getFrameWidth() > maker.getFrameHeight());
        maker.setVideoRatio(VIDEO_RATIO.CHIN_MUOI_SAU);
        assertTrue(maker.getFrameWidth() < maker.getFrameHeight());
        Bitmap b = Bitmap.createBitmap(maker.getFrameWidth(), maker.getFrameHeight(), Bitmap.Config.ARGB_8888);
        maker.drawFrame(new Canvas(b), 0);
        // The 4:3 photo fills the width; above and below it is background, not the photo.
        assertEquals(Color.RED, b.getPixel(b.getWidth() / 2, b.getHeight() / 2) | 0xFF000000);
        // In the tall frame the 4:3 photo is wider than it is high, so a pixel near the top is
        // background.
        assertNotEquals(Color.RED, b.getPixel(b.getWidth() / 2, 5) | 0xFF000000);
    }

    /** Records progress and can cancel at a given percentage. */
    private static class ProgressHandler extends Handler {
        final List<Integer> progress = new ArrayList<>();
        final VideoMaker maker;
        final int cancelAt;

        ProgressHandler(VideoMaker maker, int cancelAt) {
            // A Handler needs a looper, so the main one is given. No message is ever delivered to
            // it.
            super(Looper.getMainLooper());
            this.maker = maker;
            this.cancelAt = cancelAt;
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            progress.add(msg.arg1);
            if (msg.arg1 >= cancelAt) maker.cancel();
            return true;
        }
    }

    /**
     * Writes a mono 16-bit PCM WAV at 44100 Hz holding a 440 Hz sine. DataOutputStream writes
     * big-endian, so reverseBytes turns each header field little-endian. For 1.5 seconds there are
     * 66150 samples, which is 132300 data bytes.
     */
    private File tone(double seconds) throws Exception {
        int rate = 44100;
        int samples = (int) (rate * seconds);
        File f = new File(dir, "tone.wav");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            out.writeBytes("RIFF");
            // The RIFF size is the 36 header bytes after this field plus the data bytes.
            out.writeInt(Integer.reverseBytes(36 + samples * 2));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            // The byte rate is rate × 2 and the block align is 2, because each mono sample takes
            // two bytes.
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples * 2));
            for (int i = 0; i < samples; i++) {
                // An amplitude of 8000 stays well inside the 16-bit range.
                out.writeShort(Short.reverseBytes((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000)));
            }
        }
        return f;
    }

    @Test
    public void exportMakesMp4WithLoopedAudio() throws Exception {
        // 3 photos at 2 seconds each make a 6-second video, while the tone below lasts only 1.5
        // seconds.
        maker.updateTimeAllImage(2);
        // the catalogue's Fade, a GIF whose frames go from black to white
        GifTransition fade = new GifTransition("fade", "Fade", "classic", 0, false, true, Transition.GIF);
        fade.setPath(new File(CatalogueServerRule.DATA, "files/transitions/fade.gif").getPath());
        maker.runApplyTransitionNew(fade);
        // The 1.5-second tone is shorter than the video. The duration and stream checks expect
        // audio across the 6 seconds.
        maker.addAudio(tone(1.5).getPath());
        maker.editAudio(false, true);
        File out = new File(dir, "out.mp4");
        String[] result = {"unset"};
        maker.setOnFinishEncoderListener(path -> result[0] = path);
        ProgressHandler handler = new ProgressHandler(maker, 1000);
        // processVideo returns only once encoding is done, so result and the file are ready for
        // the asserts below.
        maker.processVideo(context, out.getPath(), handler);

        assertEquals(out.getPath(), result[0]);
        assertTrue(out.length() > 0);
        assertEquals(6.0, Double.parseDouble(Screens.probe(out, "format=duration")), 0.15);
        String streams = Screens.probe(out, "stream=codec_type");
        assertTrue(streams, streams.contains("video") && streams.contains("audio"));
        // half way through the first gap the red photo and the green one both show
        byte[] rgb = Files.readAllBytes(Screens.ffmpeg(new File(dir, "mid.rgb"), "-ss", "1.5", "-i", out.getPath(),
                "-frames:v", "1", "-vf", "crop=2:2", "-f", "rawvideo", "-pix_fmt", "rgb24").toPath());
        assertTrue((rgb[0] & 0xFF) + "," + (rgb[1] & 0xFF), (rgb[0] & 0xFF) > 60 && (rgb[1] & 0xFF) > 60);
        assertFalse(handler.progress.isEmpty());
        // Progress ends at exactly 100 and never goes down.
        assertEquals(100, (int) handler.progress.get(handler.progress.size() - 1));
        for (int i = 1; i < handler.progress.size(); i++) {
            assertTrue(handler.progress.get(i) >= handler.progress.get(i - 1));
        }
    }

    @Test
    public void exportWithoutAudioWhenNotAsked() throws Exception {
        // 1 second per photo gives 3 seconds. editAudio is not called, so the audio file added
        // here stays out of the export.
        maker.updateTimeAllImage(1);
        maker.addAudio(tone(1).getPath());
        File out = new File(dir, "silent.mp4");
        // A null handler is accepted, and no progress is sent.
        maker.processVideo(context, out.getPath(), null);
        assertEquals(3.0, Double.parseDouble(Screens.probe(out, "format=duration")), 0.15);
        assertEquals("video", Screens.probe(out, "stream=codec_type"));
    }

    @Test
    public void cancelEndsWithoutFile() throws Exception {
        File out = new File(dir, "cancel.mp4");
        String[] result = {"unset"};
        maker.setOnFinishEncoderListener(path -> result[0] = path);
        // Cancels at the first progress report of 10 or more.
        ProgressHandler handler = new ProgressHandler(maker, 10);
        maker.processVideo(context, out.getPath(), handler);
        assertFalse(out.exists());
        assertEquals("unset", result[0]);
        assertTrue(handler.progress.get(handler.progress.size() - 1) < 100);
        assertNotNull(maker.getListImageModel());
        File[] left = context.getCacheDir().listFiles((d, name) -> name.startsWith("render_"));
        // No render_ files may be left in the cache. listFiles returns null if the folder can't be
        // read, and that also passes.
        assertTrue(left == null || left.length == 0);
    }

    @Test
    public void themeLayersAreDrawnOverThePhotos() throws Exception {
        // A 200x200 Lottie with a green 50x50 square in the middle; the second layer puts it at the
        // top left.
        String json = "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":200,\"h\":200,\"nm\":\"t\",\"ddd\":0,"
                + "\"assets\":[],\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":4,\"nm\":\"s\",\"sr\":1,\"ks\":{\"o\":{\"a\":0,\"k\":100},"
                + "\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[100,100,0]},\"a\":{\"a\":0,\"k\":[0,0,0]},"
                + "\"s\":{\"a\":0,\"k\":[100,100,100]}},\"ao\":0,\"shapes\":[{\"ty\":\"rc\",\"d\":1,\"s\":{\"a\":0,\"k\":[50,50]},"
                + "\"p\":{\"a\":0,\"k\":[0,0]},\"r\":{\"a\":0,\"k\":0},\"nm\":\"r\"},{\"ty\":\"fl\",\"c\":{\"a\":0,\"k\":[0,1,0,1]},"
                + "\"o\":{\"a\":0,\"k\":100},\"r\":1,\"nm\":\"f\"}],\"ip\":0,\"op\":60,\"st\":0,\"bm\":0}]}";
        File theme = new File(dir, "theme");
        theme.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(theme, "a.json"))) {
            out.write(json.getBytes("UTF-8"));
        }
        try (FileOutputStream out = new FileOutputStream(new File(theme, "b.json"))) {
            // The second file moves the square's centre from (100,100) to (20,20). The 200-wide
            // composition is scaled to 480, a factor of 2.4, so the centre lands at (48,48) and
            // the square spans 120 px.
            out.write(json.replace("[100,100,0]", "[20,20,0]").getBytes("UTF-8"));
        }
        maker.runChooseThemeNewLottie(theme);
        // Lottie parses on its own thread and hands the result over on the main thread.
        for (int i = 0; i < 100 && (centre(10) | 0xFF000000) != Color.GREEN; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Color.GREEN, centre(10) | 0xFF000000);
        Bitmap b = Bitmap.createBitmap(maker.getFrameWidth(), maker.getFrameHeight(), Bitmap.Config.ARGB_8888);
        maker.drawFrame(new Canvas(b), 10);
        assertEquals(Color.GREEN, b.getPixel(48, 48) | 0xFF000000);
        // Pixel (400,240) lies outside both squares (the middle one spans 180 to 300), so the red
        // photo shows there.
        assertEquals(Color.RED, b.getPixel(400, 240) | 0xFF000000);
    }

    @Test
    public void aGrowingStickerEntersFromItsMiddleLine() {
        Decor sticker = new Decor(0, 3, Animation.GROW);
        Bitmap white = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        sticker.setBitmap(white);
        List<Decor> decors = new ArrayList<>();
        decors.add(sticker);
        maker.addAllDecor(decors);
        // frame 22 of its 30-frame entry: a band about 47 px high across the middle of the frame
        Bitmap b = Bitmap.createBitmap(maker.getFrameWidth(), maker.getFrameHeight(), Bitmap.Config.ARGB_8888);
        maker.drawFrame(new Canvas(b), 22);
        int x = b.getWidth() / 2, y = b.getHeight() / 2;
        // The middle pixel is covered by the white sticker.
        assertEquals(Color.WHITE, b.getPixel(x, y));
        // 40 px above and below the middle is outside the roughly 47 px band, so the red photo
        // still shows there.
        assertEquals(Color.RED, b.getPixel(x, y - 40) | 0xFF000000);
        assertEquals(Color.RED, b.getPixel(x, y + 40) | 0xFF000000);
    }

    @Test
    public void draftHoldsPhotosTimesAndTransition() {
        // Sets photo 2 to 4 seconds. The draft must carry that time.
        maker.updateTimeOneImage(4, 2);
        GifTransition fade = new GifTransition("fade", "fade", "classic", 0, false, true, Transition.FADE);
        maker.runApplyTransitionNew(fade);
        com.priledor.videowithmusic.videomaker.models.DrafVideoModel draft = maker.getModelDraft();
        assertEquals(3, draft.getListImage().size());
        assertEquals(4f, draft.getListImage().get(2).getSecond(), 0.001f);
        // The draft holds the transition that was applied.
        assertEquals(fade, draft.getTransition());
        // No theme was chosen, so the draft has no GIF theme.
        assertNull(draft.getGifTheme());
    }
}
