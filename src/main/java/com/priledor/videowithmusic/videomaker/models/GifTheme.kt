package com.priledor.videowithmusic.videomaker.models

import com.priledor.videowithmusic.videomaker.imagetovideo.Transition

/**
 * A theme of the catalogue (moduleId 121). The catalogue row's "content" JSON gives name, image
 * (thumbnail), otherFile (the theme zip), parentId and pro; id, fileName, type, zipName, themePath
 * and localFile are filled in by the app. Every field has a default, so Gson gets a no-arg
 * constructor.
 */
data class GifTheme @JvmOverloads constructor(
    var id: String = "",
    var name: String = "",
    var parentId: String = "",
    var resId: Int = 0,
    var flag: Boolean = false,
    var localFile: Boolean = false,
    var type: Transition = Transition.NONE,
    var image: String = "",
    var otherFile: String = "",
    var pro: Boolean = false,
    var fileName: String = "",
    var zipName: String = "",
    var themePath: String = ""
)
