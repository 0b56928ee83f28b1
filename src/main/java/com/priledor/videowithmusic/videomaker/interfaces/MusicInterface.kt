/*
 * Callback that receives a LocalSong together with its position and an integer type.
 */
package com.priledor.videowithmusic.videomaker.interfaces

import com.priledor.videowithmusic.videomaker.models.LocalSong

interface MusicInterface {
    fun chooseMusic(song: LocalSong, position: Int, type:Int)
}
