package com.priledor.videowithmusic.videomaker.fragment

class EditorRemoveMusicAction(private val fragment: MainFragment_a):() -> Unit {
    override fun invoke() {
        // Clears the player's music and the editor's song row before clickCancelMusicNew. The
        // player's part is skipped when myVideoPlayer is null.
        fragment.myVideoPlayer?.clearMusic()
        fragment.removeCurrentMusic()

        fragment.clickCancelMusicNew()
    }
}
