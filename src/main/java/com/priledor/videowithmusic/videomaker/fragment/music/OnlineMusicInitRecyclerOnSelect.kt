package com.priledor.videowithmusic.videomaker.fragment.music

import com.priledor.videowithmusic.videomaker.models.music.Music

/**
 * Handed to downloadMusic2; selects the given song through the category's shared view model.
 */
open class OnlineMusicInitRecyclerOnSelect(val frsg : Online_Music_FrsgInit) : (Music)->Unit{
    override fun invoke(music: Music) {
        frsg.category.musicViewModel.setMusicSelect(music,true)
    }
}
