package com.priledor.videowithmusic.videomaker.utils

import com.priledor.videowithmusic.videomaker.models.GifSticker

/**
 * Inside GifThemeUtils this name resolves to its nested interface taking GifTheme, not this one.
 */
interface DownLoadCallback {
    fun progress(download:Long,total:Long)
    fun complete(gif: GifSticker)
    fun error()
}
