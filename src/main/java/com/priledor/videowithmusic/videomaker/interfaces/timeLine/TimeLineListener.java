/*
 * Callbacks from a timeline: edit-mode switches, bar dragging, duration updates, and per-position
 * image or transition actions.
 */
package com.priledor.videowithmusic.videomaker.interfaces.timeLine;

public interface TimeLineListener {
    void isEditTime();

    void isEditNormal();


    void dragBar(int position);

    void updateDuration();

    void onEditTimeImage(int pos);

    void onClickTransition(int pos);

}
