/*
 * Enumerates five TRAN type choices: NONE, RANDOM_ALL, CLASSIC, MATTE and ONLINE.
 */
package com.priledor.videowithmusic.videomaker.enumm

enum class TYPE_TRAN_TYPE {
    NONE, RANDOM_ALL, CLASSIC, MATTE, ONLINE
}
