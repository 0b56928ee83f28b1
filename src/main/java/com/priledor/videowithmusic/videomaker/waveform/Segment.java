package com.priledor.videowithmusic.videomaker.waveform;

/**
 * A stretch of the waveform, from start to stop in seconds, that WaveformView draws in its own
 * colour (see WaveformView.setSegments).
 */
public class Segment {
    private final Double start;
    private final Double stop;
    private final int color;

    public Segment(double start, double stop, int color) {
        this.start = start;
        this.stop = stop;
        this.color = color;
    }

    public Double getStart() {
        return start;
    }

    public Double getStop() {
        return stop;
    }

    public int getColor() {
        return color;
    }
}
