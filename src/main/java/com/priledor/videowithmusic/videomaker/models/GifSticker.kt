package com.priledor.videowithmusic.videomaker.models

/**
 * A GIF sticker of the catalogue (moduleId 73). The row's "content" JSON gives image and pro; id,
 * parentId, name and localFile are filled in by the app.
 */
data class GifSticker(
    var id: String = "",
    var parentId: String = "",
    var name: String = "",
    var image: String = "",
    var localFile: Boolean = false,
    var pro: Boolean = false
) {
    constructor(other: GifSticker) : this(other.id, other.parentId, other.name, other.image, other.localFile, other.pro)
}
