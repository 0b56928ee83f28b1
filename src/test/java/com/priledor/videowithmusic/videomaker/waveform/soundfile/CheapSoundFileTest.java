/*
 * Makes short test tones with TestSongs and reads them with CheapSoundFile.create. It compares
 * sample rate, samples per frame, frame count, bitrate, file size and per-frame gains with the
 * tone's settings and with what TestSongs.probe reports. Separate tests cover MP3 at full and half
 * sample rates, ID3 tags at both ends, WAV and M4A, the progress callback, and files that are not
 * sound or do not exist.
 */
package com.priledor.videowithmusic.videomaker.waveform.soundfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CheapSoundFileTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Length in seconds is frames times samples per frame over the rate. For example, 1152 samples
     * at 44100 Hz is about 26 ms per frame.
     */
    private static double seconds(CheapSoundFile f) {
        return (double) f.getNumFrames() * f.getSamplesPerFrame() / f.getSampleRate();
    }

    /** Frame count, rate and length agree with ffprobe and with the length the tone was made with. */
    private CheapSoundFile checkMp3(int length, int sampleRate, String bitRate, int samplesPerFrame,
                                    int kbps, String... extra) throws Exception {
        // The file name holds length, rate and bitrate, so each failure message names its case.
        File song = TestSongs.tone(dir.getRoot(), length + "s_" + sampleRate + "_" + bitRate + ".mp3",
                length, sampleRate, bitRate, extra);
        Map<String, String> probe = TestSongs.probe(song);
        CheapSoundFile f = CheapSoundFile.create(song.getPath(), null);
        String what = song.getName();
        // One frame's length in seconds, the unit of the tolerances below.
        double frame = (double) samplesPerFrame / sampleRate;

        assertEquals(what, sampleRate, f.getSampleRate());
        assertEquals(what, samplesPerFrame, f.getSamplesPerFrame());
        // The frame count must equal the probe's packet count exactly.
        assertEquals(what, Integer.parseInt(probe.get("nb_read_packets")), f.getNumFrames());
        assertEquals(what, Double.parseDouble(probe.get("duration")), seconds(f), 2 * frame);
        // The encoder adds its delay and pads the last frame, so a little over the tone's length.
        assertTrue(what + " " + seconds(f), seconds(f) >= length && seconds(f) <= length + 3 * frame);
        // There is one gain per frame, and each one must lie in 0 to 255.
        assertEquals(what, f.getNumFrames(), f.getFrameGains().length);
        // The average bitrate must equal the constant rate the tone was encoded at.
        assertEquals(what, kbps, f.getAvgBitrateKbps());
        assertEquals(what, song.length(), f.getFileSizeBytes());
        for (int gain : f.getFrameGains()) {
            assertTrue(what + " gain " + gain, gain >= 0 && gain <= 255);
        }
        return f;
    }

    @Test
    public void mp3At44kHzTwoLengthsTwoBitRates() throws Exception {
        // At 44100 Hz each frame holds 1152 samples.
        checkMp3(2, 44100, "64k", 1152, 64);
        checkMp3(5, 44100, "128k", 1152, 128);
    }

    @Test
    public void mp3AtHalfRatesUsesMpeg2Frames() throws Exception {
        // At 22050 and 24000 Hz each frame holds 576 samples, half as many.
        checkMp3(2, 22050, "32k", 576, 32);
        checkMp3(5, 24000, "48k", 576, 48);
    }

    @Test
    public void id3TagsAtBothEndsAreSkipped() throws Exception {
        // "title " repeated 300 times gives an 1800-character title tag at the front, and
        // -write_id3v1 adds a tag at the end.
        StringBuilder longTitle = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            longTitle.append("title ");
        }
        checkMp3(3, 48000, "192k", 1152, 192, "-metadata", "title=" + longTitle,
                "-write_id3v1", "1");
    }

    @Test
    public void gainsFollowTheLoudness() throws Exception {
        // Quiet (-26 dB) for the first half, then full volume.
        File song = TestSongs.tone(dir.getRoot(), "steps.mp3", 4, 44100, "128k",
                "-af", "volume='if(lt(t,2),0.05,1)':eval=frame");
        int[] gains = CheapSoundFile.create(song.getPath(), null).getFrameGains();
        int n = gains.length;
        double quiet = 0;
        double loud = 0;
        // Only the middle half of each half is summed, so the edges and the switch at the midpoint
        // are skipped. With n = 160, this sums frames 20 to 59 and 100 to 139, 40 frames each.
        for (int i = n / 8; i < 3 * n / 8; i++) {
            quiet += gains[i];
        }
        for (int i = 5 * n / 8; i < 7 * n / 8; i++) {
            loud += gains[i];
        }
        // global_gain steps are 1.5 dB, so 26 dB is about 17 steps.
        assertTrue(quiet + " vs " + loud, (loud - quiet) / (n / 4) > 10);
    }

    @Test
    public void wavAndM4aFramesMatchTheFiles() throws Exception {
        // A stereo WAV with no bitrate. Its length only has to be within 1024 samples of three
        // seconds.
        File wav = TestSongs.tone(dir.getRoot(), "tone.wav", 3, 44100, null, "-ac", "2");
        CheapSoundFile w = CheapSoundFile.create(wav.getPath(), null);
        assertEquals(44100, w.getSampleRate());
        assertEquals(3.0, seconds(w), 1024.0 / 44100);

        File m4a = TestSongs.tone(dir.getRoot(), "tone.m4a", 3, 44100, "96k");
        CheapSoundFile m = CheapSoundFile.create(m4a.getPath(), null);
        assertEquals(44100, m.getSampleRate());
        // M4A frames hold 1024 samples, and their count must equal the probe's packet count.
        assertEquals(1024, m.getSamplesPerFrame());
        assertEquals(Integer.parseInt(TestSongs.probe(m4a).get("nb_read_packets")), m.getNumFrames());
        // The length must be within three frames of three seconds.
        assertEquals(3.0, seconds(m), 3 * 1024.0 / 44100);
    }

    @Test
    public void progressRunsUpToOne() throws Exception {
        File song = TestSongs.tone(dir.getRoot(), "long.mp3", 20, 44100, "128k");
        List<Double> seen = new ArrayList<>();
        // Every progress value is recorded. A 20-second song must give more than two of them.
        CheapSoundFile.create(song.getPath(), seen::add);
        assertTrue(seen.size() > 2);
        for (int i = 1; i < seen.size(); i++) {
            assertTrue(seen.toString(), seen.get(i) >= seen.get(i - 1));
        }
        // The values never decrease, and the last one is exactly 1.0.
        assertEquals(1.0, seen.get(seen.size() - 1), 0.0);
    }

    @Test
    public void fileThatIsNotSoundEndsInIOException() throws Exception {
        File text = dir.newFile("notes.mp3");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("these are not the sounds you are looking for\n".getBytes(StandardCharsets.UTF_8));
        }
        File noise = dir.newFile("noise.mp3");
        byte[] bytes = new byte[200000];
        // The fixed seed 7 makes the random bytes the same on every run.
        new Random(7).nextBytes(bytes);
        try (FileOutputStream out = new FileOutputStream(noise)) {
            out.write(bytes);
        }
        // Text, random bytes and an empty file must each end in IOException rather than be read as
        // sound.
        for (File file : new File[]{text, noise, dir.newFile("empty.mp3")}) {
            try {
                CheapSoundFile.create(file.getPath(), null);
                fail(file.getName() + " was read as sound");
            } catch (IOException expected) {
                // the callers (EditorSoundFileLoader, GifSoundFileLoader) catch this
            }
        }
        try {
            // A missing path must throw FileNotFoundException, a subclass of IOException.
            CheapSoundFile.create(new File(dir.getRoot(), "missing.mp3").getPath(), null);
            fail("missing file was read");
        } catch (FileNotFoundException expected) {
        }
    }
}
