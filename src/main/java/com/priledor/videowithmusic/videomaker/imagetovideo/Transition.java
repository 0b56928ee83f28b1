/*
 * Names the transition kinds. Ordinals follow declaration order, so inserting a constant mid-list
 * shifts every later ordinal.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

public enum Transition {
    NONE,
    IMAGE,
    GIF,
    RANDOM_IMAGE,
    RANDOM,
    RANDOM_CLASSIC,
    RANDOM_MATE,
    CLOCK,
    DISSOLVE,
    BLIND_V,
    FADE,
    ZOOM,
    SLIDE_LEFT,
    FLASH_W,
    FLASH_B,
    SLIDE_RIGHT,
    SLIDE_UP,
    SLIDE_DOWN,
    TEST,
    TEST1,
    TEST2,
    CIRCLE,
    BOARD,
    BLIND_H
}
