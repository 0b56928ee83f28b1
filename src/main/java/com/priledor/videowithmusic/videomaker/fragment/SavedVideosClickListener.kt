/*
 * Handles taps on the saved-videos control of a SaveFragment, logging each tap and then opening
 * VideoSaveFrag through the fragment's start when canTouch allows it.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

import com.priledor.videowithmusic.videomaker.fragment.mycreation.VideoSaveFrag

class SavedVideosClickListener : View.OnClickListener {
    val fragment: SaveFragment

    override fun onClick(view: View) {
        fragment.vlogger("Save&share_SavedVid_Clicked")
        // The tap is logged even when canTouch blocks opening VideoSaveFrag.
        if (fragment.canTouch()) {
            // Each allowed tap builds a new VideoSaveFrag instance.
            fragment.start(VideoSaveFrag())
        }
    }

    constructor(fragment: SaveFragment) : super() {
        this.fragment = fragment
    }
}
