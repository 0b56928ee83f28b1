/*
 * Names fifteen views that can be shown, covering stickers, music, text, theme, clips, ratio and
 * timing.
 */
package com.priledor.videowithmusic.videomaker.enumm

enum class VIEW_SHOW {
    VIEWPAGER_ADD_STICKER, VIEW_EDIT_STICKER,
    VIEW_MAIN, VIEW_TRANSITION, VIEW_EFFECT, VIEW_ADD_MUSIC, VIEW_EDIT_MUSIC, VIEW_TIMER, VIEW_ADD_TEXT,
    VIEW_THEME, VIEW_EDIT_CLIP, VIEW_LIST_IMAGE, VIEW_RATIO, VIEW_ADJUST_TIME, VIEW_TIME_POSITION
}
