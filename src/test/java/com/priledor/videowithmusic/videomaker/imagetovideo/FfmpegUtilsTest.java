/*
 * Runs FfmpegUtils.execute against an input file that does not exist. The run must return false,
 * call the callback with start, failure and finish in that order, pass ffmpeg's error text, and
 * leave no output file.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * FfmpegUtils runs the real ffmpeg program (Debian's ffmpeg package; -Dffmpeg.path to override).
 */
public class FfmpegUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Records the callback order. */
    static class Recorder extends FfmpegCallBack {
        final List<String> events = new ArrayList<>();
        String output;

        @Override public void onStart() { events.add("start"); }
        @Override public void onSuccess(String out) { events.add("success"); output = out; }
        @Override public void onFailure(String out) { events.add("failure"); output = out; }
        @Override public void onFinish() { events.add("finish"); }
    }

    @Test
    public void aMissingInputFailsThroughTheCallback() {
        File dir = tmp.getRoot();
        File missing = new File(dir, "nothing.ppm");
        File video = new File(dir, "bad.mp4");
        Recorder recorder = new Recorder();

        // -y lets ffmpeg overwrite the output without asking, so the run can only fail on the
        // missing input.
        boolean ok = FfmpegUtils.execute(new String[]{"-y", "-i", missing.getPath(), video.getPath()}, recorder);

        assertFalse(ok);
        assertEquals(Arrays.asList("start", "failure", "finish"), recorder.events);
        // The recorded output doubles as the assert message, so a failure shows what ffmpeg
        // printed.
        assertTrue(recorder.output, recorder.output.contains("No such file or directory"));
        assertFalse(video.exists());
    }
}
