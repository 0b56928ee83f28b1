/*
 * Bundles a list of images, an optional transition and theme, a name and two time fields.
 */
package com.priledor.videowithmusic.videomaker.models

class DrafVideoModel (
    var listImage: List<ImageModel>,
    var transition : GifTransition?,
    var gifTheme: GifTheme?,
    var name : String,
    var timeSave : String,
    var timeLong : Long,
)
