package com.priledor.videowithmusic.videomaker.models

import android.graphics.Bitmap

/**
 * One photo of a slideshow: its path and how long it shows. widthPixel and originBitmap only serve
 * the clip timeline and are not saved with a draft.
 */
class ImageModel(var url: String, var second: Float) {
    @Transient
    var widthPixel: Int = 0

    @Transient
    var originBitmap: Bitmap? = null
}
