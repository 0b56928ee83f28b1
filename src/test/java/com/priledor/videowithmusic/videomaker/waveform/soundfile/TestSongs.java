/*
 * Generates audio fixtures with ffmpeg's lavfi sine source and reads facts about them back with
 * ffprobe. Both tools go through run, which starts the tool, collects its merged output and throws
 * with that output when the exit code is non-zero.
 */
package com.priledor.videowithmusic.videomaker.waveform.soundfile;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Makes test songs with ffmpeg (a sine tone) and reads what ffprobe says about them. */
public final class TestSongs {

    private TestSongs() {
    }

    /** A 440 Hz tone of the given length, sample rate and bit rate; extra ffmpeg options go last. */
    public static File tone(File dir, String name, int seconds, int sampleRate, String bitRate, String... extra)
            throws Exception {
        File out = new File(dir, name);
        // -y overwrites a file of the same name, and -loglevel error limits the collected output
        // to errors. For example, seconds 8 and sampleRate 44100 give an 8-second 440 Hz input at
        // 44100 Hz.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=" + seconds + ":sample_rate=" + sampleRate));
        if (bitRate != null) {
            cmd.addAll(Arrays.asList("-b:a", bitRate));
        }
        // Extra options land after -b:a but before the output path, because ffmpeg treats the last
        // argument as the output file and picks the format from its extension.
        cmd.addAll(Arrays.asList(extra));
        cmd.add(out.getPath());
        run(cmd);
        return out;
    }

    /** ffprobe's sample_rate, nb_read_packets and duration of the first audio stream. */
    public static Map<String, String> probe(File file) throws Exception {
        String text = run(Arrays.asList("ffprobe", "-v", "error", "-select_streams", "a:0", "-count_packets",
                "-show_entries", "stream=nb_read_packets,sample_rate:format=duration",
                "-of", "default=noprint_wrappers=1", file.getPath()));
        Map<String, String> values = new HashMap<>();
        // Lines look like sample_rate=44100. trim drops a trailing carriage return, lines with no
        // '=' or a leading '=' are skipped, and a repeated key keeps its last value.
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return values;
    }

    private static String run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Output is read to the end before waitFor, so the tool cannot block on a full pipe.
        // Because stderr is merged in, the thrown message carries the tool's error text.
        for (int n; (n = p.getInputStream().read(buf)) > 0; ) {
            output.write(buf, 0, n);
        }
        String text = new String(output.toByteArray(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException(cmd + " failed: " + text);
        }
        return text;
    }
}
