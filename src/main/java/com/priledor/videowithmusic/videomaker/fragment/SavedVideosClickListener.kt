package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

import com.priledor.videowithmusic.videomaker.fragment.mycreation.VideoSaveFrag

class SavedVideosClickListener : View.OnClickListener {
    val fragmnt: SaveFragment

    override fun onClick(view: View) {
        fragmnt.vlogger("Save&share_SavedVid_Clicked")
        // The tap is logged even when canTouch blocks opening VideoSaveFrag.
        if (fragmnt.canTouch()) {
            fragmnt.start(VideoSaveFrag())
        }
    }

    constructor(fragmnt: SaveFragment) : super() {
        this.fragmnt = fragmnt
    }
}
