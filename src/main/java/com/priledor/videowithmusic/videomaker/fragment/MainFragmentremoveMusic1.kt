package com.priledor.videowithmusic.videomaker.fragment

class MainFragmentremoveMusic1(private val fragment: MainFragment_a):() -> Unit {
    override fun invoke() {
        // Clears the player's music before clickCancelMusicNew. This is skipped when myVideoPlayer
        // is null.
        fragment.isAudioVideo = false
        fragment.myVideoPlayer?.clearMusic()

        fragment.clickCancelMusicNew()
    }
}
