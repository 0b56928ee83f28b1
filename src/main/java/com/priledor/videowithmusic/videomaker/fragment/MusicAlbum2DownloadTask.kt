/*
 * Downloads album2.zip through MusicDownloadUtils and, once the completion callback fires, asks
 * the GifFragmentEx to unzip that same file name.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.interfaces.DownloadInterface
import com.priledor.videowithmusic.videomaker.java.MusicDownloadUtils

import org.jetbrains.anko.AnkoAsyncContext

class MusicAlbum2DownloadTask(val gif: GifFragmentEx, val download: MusicDownloadUtils) : Function1<AnkoAsyncContext<GifFragmentEx>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<GifFragmentEx>): Unit {
        // The unzip step runs only when download calls complete, so it waits on the download
        // reporting back.
        download.download(object : DownloadInterface {
            override fun complete() {
                gif.actionUnZip("album2.zip")
            }
        }, "album2.zip", "https://downloads.example/slideshow_video/album2.zip")
    }
}
