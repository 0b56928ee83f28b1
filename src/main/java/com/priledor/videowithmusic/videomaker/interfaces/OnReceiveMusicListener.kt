/*
 * Callback reporting a LocalSong together with a boolean selection flag.
 */
package com.priledor.videowithmusic.videomaker.interfaces

import com.priledor.videowithmusic.videomaker.models.LocalSong

interface OnReceiveMusicListener {
    fun musicSelected(song: LocalSong, isSelected: Boolean)
}
