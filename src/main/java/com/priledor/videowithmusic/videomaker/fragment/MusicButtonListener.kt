/*
 * Opens a music panel chosen by oldMusicPath after logging and hiding the menu.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.os.Handler
import android.view.View

import com.priledor.videowithmusic.videomaker.R

class MusicButtonListener(val gifFragment: GifFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        gifFragment.vlogger("MP_Music_Clicked")
        gifFragment.hideMenu()
        // Empty oldMusicPath, as RemoveMusicListener leaves it, shows the picker panel and pauses
        // the preview. Otherwise the existing timeline panel opens.
        if (gifFragment.oldMusicPath == "") {
            // initMusic runs about 200 ms after this click returns, so it starts after the panel's
            // show animation has begun.
            Handler().postDelayed({
                gifFragment.initMusic()
            }, 200)

            gifFragment.animationShowFromBottom(gifFragment.requireView().findViewById(R.id.layout_gif_music))
            gifFragment.pausePreview()

        } else {
            gifFragment.animationShowFromBottom(gifFragment.requireView().findViewById(R.id.layout_gif_music_time_line))
            gifFragment.vlogger("MP_Musicbar_Show")
        }
    }
}
