/*
 * Stands in for the FFmpeg Android library (native ffmpeg bundled in the app), which no registry
 * serves. Each command is handed to the ffmpeg program from Debian's ffmpeg package:
 * ProcessBuilder(program, args...) with stderr joined to stdout; the output is captured and the
 * exit code returned. The program is System.getProperty("ffmpeg.path", "ffmpeg").
 */
package ffmpeg.cli;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class FFmpeg {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    /** Receives each output line as ffmpeg writes it. */
    public interface LogCallback {
        void apply(String line);
    }

    private static volatile Process running;
    private static volatile boolean cancelled;
    private static volatile String lastOutput = "";

    private FFmpeg() {
    }

    public static String program() {
        return System.getProperty("ffmpeg.path", "ffmpeg");
    }

    /**
     * Finds the program: a path is checked as given, a bare name on PATH. Returns false if absent.
     */
    public static boolean load() {
        String p = program();
        if (p.contains(File.separator)) return new File(p).canExecute();
        String path = System.getenv("PATH");
        if (path == null) return false;
        for (String dir : path.split(File.pathSeparator)) {
            if (new File(dir, p).canExecute()) return true;
        }
        return false;
    }

    /**
     * Runs one command (arguments without the leading "ffmpeg") and waits for it. Returns the exit
     * code, RETURN_CODE_CANCEL after cancel(), or 1 if the program cannot be started.
     */
    public static int execute(String[] arguments, LogCallback log) {
        List<String> cmd = new ArrayList<>();
        cmd.add(program());
        for (String a : arguments) cmd.add(a);
        StringBuilder out = new StringBuilder();
        cancelled = false;
        Process process;
        try {
            process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException e) {
            lastOutput = String.valueOf(e.getMessage());
            return 1;
        }
        running = process;
        try {
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
                if (log != null) log.apply(line);
            }
            int rc = process.waitFor();
            return cancelled ? RETURN_CODE_CANCEL : rc;
        } catch (IOException e) {
            out.append(e.getMessage());
            return cancelled ? RETURN_CODE_CANCEL : 1;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return RETURN_CODE_CANCEL;
        } finally {
            running = null;
            lastOutput = out.toString();
        }
    }

    /** Kills the running command, if any. */
    public static void cancel() {
        Process p = running;
        if (p != null) {
            cancelled = true;
            p.destroy();
        }
    }

    public static String getLastCommandOutput() {
        return lastOutput;
    }
}
