/*
 * Enum of four thumb values: LEFT, RIGHT, NONE and CENTER.
 */
package com.priledor.videowithmusic.videomaker.enumm;

public enum THUMB {
    LEFT, RIGHT, NONE, CENTER;
}
