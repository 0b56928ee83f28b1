/*
 * Lists five effect kinds: sticker, text, collage, watermark and added photo.
 */
package com.priledor.videowithmusic.videomaker.customClass

enum class Effect_Type {
    STICKER,
    TEXT,
    COLLAGE,
    WATERMARK,
    ADD_PHOTO

}
