/*
 * Enumerates five ratio options that carry no numeric values of their own.
 */
package com.priledor.videowithmusic.videomaker.enumm

enum class VIDEO_RATIO {
    MOT_MOT, MUOI_SAU_CHIN, CHIN_MUOI_SAU, BA_BON, BON_BA
}
