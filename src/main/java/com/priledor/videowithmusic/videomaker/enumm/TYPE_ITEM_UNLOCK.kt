/*
 * Lists three kinds of unlockable item: THEME, TRAN and MATE.
 */
package com.priledor.videowithmusic.videomaker.enumm

enum class TYPE_ITEM_UNLOCK {
    THEME, TRAN, MATE
}
