/*
 * Callback that marks a given Music as selected, with true, in the owning category fragment's view
 * model.
 */
package com.priledor.videowithmusic.videomaker.fragment.music

import com.priledor.videowithmusic.videomaker.models.music.Music

open class SelectDownloadedMusic(val interaction : CategoryMusicInteraction) : (Music)->Unit{
    override fun invoke(music: Music) {
        interaction.category.musicViewModel.setMusicSelect(music,true)
    }
}
