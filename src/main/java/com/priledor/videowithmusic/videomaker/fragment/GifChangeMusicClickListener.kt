/*
 * Opens the music picker for the GIF: pauses both previews, slides the picker in from the bottom
 * and hides the music timeline.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.priledor.videowithmusic.videomaker.R

class  GifChangeMusicClickListener(val fragment: GifFragment) : View.OnClickListener{
    override fun onClick(view: View) {
        fragment.myVideoPlayer?.pausePreview()
        fragment.pausePreview()
        // The local-music observer reads and clears this, and logs a change event only while it is
        // true.
        fragment.isChangeMusic = true
        fragment.animationShowFromBottom(fragment.view!!.findViewById(R.id.layout_gif_music) as ConstraintLayout)
        val music_time_line =
            fragment.view!!.findViewById(R.id.layout_gif_music_time_line) as ConstraintLayout
        music_time_line.visibility = View.GONE
    }
}
