/*
 * Callback for transition choices; the GifTransition passed to onClickTransition may be null.
 */
package com.priledor.videowithmusic.videomaker.interfaces

import com.priledor.videowithmusic.videomaker.models.GifTransition

interface TransitionInterface {
    fun onClickTransition(imageSelect: GifTransition?)
    fun onApplyAll()
    fun onApplyTransition()
}
