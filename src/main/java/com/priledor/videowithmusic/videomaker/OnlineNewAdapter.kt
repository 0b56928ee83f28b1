package com.priledor.videowithmusic.videomaker

/**
 * Only its diff callback is used (CategoryMusicAdapter); the callback itself is
 * OnlineMusicDiffCallback.
 */
class OnlineNewAdapter {
    companion object {
        fun DIFF_CALLBACK() = OnlineMusicDiffCallback()
    }
}
