/*
 * Toggles the GifFragment's music preview on a tap: it calls pauseMusic when mMusicPreview reports
 * playing, and playMusic otherwise.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

class GifMusicPreviewPlayPauseListener(val fragment: GifFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.mMusicPreview.isPlaying()) {
            fragment.pauseMusic()
        } else {
            fragment.playMusic()
        }
    }
}
