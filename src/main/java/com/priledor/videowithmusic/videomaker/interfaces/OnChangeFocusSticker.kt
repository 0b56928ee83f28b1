/*
 * Callback that passes both the previous and the new position.
 */
package com.priledor.videowithmusic.videomaker.interfaces

interface OnChangeFocusSticker {
    fun changeSticker(oldPosition:Int, newPosition:Int)
}
