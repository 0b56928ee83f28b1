package com.priledor.videowithmusic.videomaker.imagetovideo;

/**
 * Audio step of the export: lays a sound track over a rendered (silent) video with ffmpeg,
 * reporting through AudioMergeCallBack.
 */
public class AudioMerger {

    /**
     * Copies the video stream of videoPath, encodes audioPath as AAC and writes outPath, cut to the
     * shorter of the two. Runs on the calling thread; returns true on success.
     */
    public boolean mergeAudioToVideo(String videoPath, String audioPath, String outPath) {
        boolean[] success = {false};
        boolean[] running = {true};
        FfmpegUtils.execute(new String[]{"-y", "-i", videoPath, "-i", audioPath,
                "-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy", "-c:a", "aac", "-shortest", outPath},
                new AudioMergeCallBack(this, success, running));
        return success[0];
    }
}
