// Stand-in for RangeSeekBar's com.jaygoo.widget.OnRangeChangedListener (Jay-Goo RangeSeekBar v3,
// modified fork, not served). onProgress belongs to the fork: it reports the playback cursor the
// user moved, as a 0..1 fraction; a default, since not every listener overrides it.
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);

    default void onProgress(RangeSeekBar view, float progress) {
    }
}
