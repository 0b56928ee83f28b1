package com.priledor.videowithmusic.videomaker

/**
 * Only its diff callback is used (CategoryMusicAdapter); the callback itself is
 * OnlineNewAdapter_DIFF_CALLBACK1.
 */
class OnlineNewAdapter {
    companion object {
        fun DIFF_CALLBACK1() = OnlineNewAdapter_DIFF_CALLBACK1()
    }
}
