package com.priledor.videowithmusic.videomaker.models

import com.priledor.videowithmusic.videomaker.imagetovideo.Transition

/**
 * A transition of the catalogue (moduleId 120). The catalogue row's "content" JSON gives
 * displayName, image (the GIF), preview and pro; id, parentId, fileName, type, path and localFile
 * are filled in by the app. Every field has a default, so Gson gets a no-arg constructor.
 */
data class GifTransition @JvmOverloads constructor(
    var fileName: String = "",
    var displayName: String = "",
    var parentId: String = "",
    var resId: Int = 0,
    var flag: Boolean = false,
    var localFile: Boolean = false,
    var type: Transition = Transition.NONE,
    var id: String = "",
    var image: String = "",
    var preview: String = "",
    var pro: Boolean = false,
    var path: String = ""
) {
    constructor(other: GifTransition) : this(
        other.fileName, other.displayName, other.parentId, other.resId, other.flag, other.localFile,
        other.type, other.id, other.image, other.preview, other.pro, other.path
    )
}
