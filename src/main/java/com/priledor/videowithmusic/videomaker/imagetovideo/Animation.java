package com.priledor.videowithmusic.videomaker.imagetovideo;

/**
 * Entry/exit effect of a sticker or text decor (see StickerAnimUtils); NONE draws it still.
 */
public enum Animation {
    NONE, FADE, LANDING, FLY, ROTATION, GROW, FLIP_V, FLIP_H, RANDOM_BAR
}
