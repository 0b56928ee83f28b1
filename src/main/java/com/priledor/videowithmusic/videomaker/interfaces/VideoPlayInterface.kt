/*
 * Callback that reports the current video position as a Float percent.
 */
package com.priledor.videowithmusic.videomaker.interfaces

interface VideoPlayInterface {
    fun currentVideoPercent(percent:Float)
}
