/*
 * Anko doAsync task version of actionUnZip: it extracts the named zip via unzipFile, scans each
 * file and notifies musicFragment. It reads gifFragment.context at run time, and context!! throws
 * if the fragment has detached.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.java.PhotorTool
import com.priledor.videowithmusic.videomaker.java.VideoLog

import org.jetbrains.anko.AnkoAsyncContext

class MusicAlbumUnzipTask(private val gifFragment: GifFragmentEx, private val name: String) :
    Function1<AnkoAsyncContext<GifFragmentEx>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<GifFragmentEx>): Unit {
        val listFile = gifFragment.unzipFile(name)
        listFile?.let {
            listFile.forEach {
                PhotorTool.scanFile(gifFragment.context!!, it.absolutePath)
            }
        }
        VideoLog.d("download thanh cong")
        gifFragment.musicFragment?.downloadMusicSuccess()
    }
}
