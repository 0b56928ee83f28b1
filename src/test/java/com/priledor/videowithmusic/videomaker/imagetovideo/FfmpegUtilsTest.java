package com.priledor.videowithmusic.videomaker.imagetovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ffmpeg.cli.FFmpeg;

/**
 * FfmpegUtils runs the real ffmpeg program (Debian's ffmpeg package; -Dffmpeg.path to override).
 */
public class FfmpegUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Records the callback order; progress lines are kept apart. */
    static class Recorder extends FfmpegCallBack {
        final List<String> events = new ArrayList<>();
        int progressLines;
        String output;

        @Override public void onStart() { events.add("start"); }
        @Override public void onProgress(String line) { progressLines++; }
        @Override public void onSuccess(String out) { events.add("success"); output = out; }
        @Override public void onFailure(String out) { events.add("failure"); output = out; }
        @Override public void onFinish() { events.add("finish"); }
    }

    /** A 64x64 binary PPM of one colour. */
    private static void image(File f, int r, int g, int b) throws IOException {
        try (OutputStream out = new FileOutputStream(f)) {
            out.write("P6\n64 64\n255\n".getBytes(StandardCharsets.US_ASCII));
            for (int i = 0; i < 64 * 64; i++) out.write(new byte[]{(byte) r, (byte) g, (byte) b});
        }
    }

    @Test
    public void makesAOneSecondVideoFromTwoImages() throws IOException {
        File dir = tmp.getRoot();
        image(new File(dir, "img1.ppm"), 255, 0, 0);
        image(new File(dir, "img2.ppm"), 0, 0, 255);
        File video = new File(dir, "out.mp4");
        Recorder recorder = new Recorder();

        boolean ok = FfmpegUtils.execute(new String[]{"-y", "-framerate", "2", "-i", dir + "/img%d.ppm",
                "-t", "1", "-pix_fmt", "yuv420p", video.getPath()}, recorder);

        assertTrue(recorder.output, ok);
        assertEquals(Arrays.asList("start", "success", "finish"), recorder.events);
        assertTrue(recorder.progressLines > 0);
        assertTrue(video.length() > 0);

        // Decoding it back reports a 1 s stream of 2 frames.
        Recorder probe = new Recorder();
        assertTrue(FfmpegUtils.execute(new String[]{"-i", video.getPath(), "-f", "null", "-"}, probe));
        assertTrue(probe.output, probe.output.contains("Duration: 00:00:01.00"));
        assertTrue(probe.output, probe.output.matches("(?s).*frame=\\s*2\\b.*"));
    }

    @Test
    public void aMissingInputFailsThroughTheCallback() {
        File dir = tmp.getRoot();
        File missing = new File(dir, "nothing.ppm");
        File video = new File(dir, "bad.mp4");
        Recorder recorder = new Recorder();

        boolean ok = FfmpegUtils.execute(new String[]{"-y", "-i", missing.getPath(), video.getPath()}, recorder);

        assertFalse(ok);
        assertEquals(Arrays.asList("start", "failure", "finish"), recorder.events);
        assertTrue(recorder.output, recorder.output.contains("No such file or directory"));
        assertFalse(video.exists());
    }
}
