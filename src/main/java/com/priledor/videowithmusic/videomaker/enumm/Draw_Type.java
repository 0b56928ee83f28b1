/*
 * Enum with two constants, NORMAL and EDIT_TIME, naming draw modes.
 */
package com.priledor.videowithmusic.videomaker.enumm;

public enum Draw_Type {
    NORMAL, EDIT_TIME;
}
