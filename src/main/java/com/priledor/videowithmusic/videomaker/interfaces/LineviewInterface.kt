/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.priledor.videowithmusic.videomaker.interfaces

interface LineviewInterface {
    fun hasWidthLineView()
}
