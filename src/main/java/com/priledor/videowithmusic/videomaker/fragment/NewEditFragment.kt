package com.priledor.videowithmusic.videomaker.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView

/**
 * The save screen's edit button opens the saved video here: it shows and plays the video at
 * videoUrl; the two flags are kept as the caller passes them.
 */
class NewEditFragment(
    var videoUrl: String? = null,
    var isMusic: Boolean = false,
    var isAdShow: Boolean = false
) : MySupportFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val videoView = VideoView(requireContext())
        if (videoUrl != null) {
            videoView.setVideoURI(Uri.parse(videoUrl))
            videoView.setOnPreparedListener { it.start() }
        }
        return videoView
    }
}
