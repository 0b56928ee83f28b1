// Stand-in for RangeSeekBar's com.jaygoo.widget.SeekBar (Jay-Goo RangeSeekBar v3 fork, not served):
// one thumb of a RangeSeekBar, whose value the app reads as getProgress() (0..100).
package com.jaygoo.widget;

public class SeekBar {
    float progress;

    SeekBar(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
