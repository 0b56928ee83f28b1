/*
 * Runnable that defers setDataMusicTimeLine, using the song and start and end values fixed at
 * construction.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.models.LocalSong

class EditorMusicTimeLineTask (private val fragment: MainFragment_a, private val song: LocalSong, private val start: Int, private val end: Int) :Runnable{
    override fun run() {
        fragment.setDataMusicTimeLine(song,start,end)
    }
}
