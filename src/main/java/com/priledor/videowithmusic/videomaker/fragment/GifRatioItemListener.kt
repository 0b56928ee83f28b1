/*
 * Turns a tap on the ratio bottom bar into a changeVideoRatio call on the fragment. The tapped
 * item is first made checkable, then its menu id picks one of five VIDEO_RATIO values, and the tap
 * is always reported as handled.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.MenuItem
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.enumm.VIDEO_RATIO
import com.google.android.material.bottomnavigation.BottomNavigationView

class GifRatioItemListener(val fragment: GifFragmentEx) :
    BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // This runs before the id is matched, so even an id with no ratio of its own becomes
        // checkable.
        if (!item.isCheckable) {
            item.isCheckable = true
        }

        // Each ratio id maps to one VIDEO_RATIO value; unlisted ids leave the ratio unchanged.
        when (item.itemId) {
            R.id.btn_ratio_16_9 -> {
                fragment.changeVideoRatio(VIDEO_RATIO.MUOI_SAU_CHIN)
            }
            R.id.btn_ratio_1_1 -> {
                fragment.changeVideoRatio(VIDEO_RATIO.MOT_MOT)
            }
            R.id.btn_ratio_3_4 -> {
                fragment.changeVideoRatio(VIDEO_RATIO.BA_BON)
            }
            R.id.btn_ratio_4_3 -> {
                fragment.changeVideoRatio(VIDEO_RATIO.BON_BA)
            }
            R.id.btn_ratio_9_16 -> {
                fragment.changeVideoRatio(VIDEO_RATIO.CHIN_MUOI_SAU)
            }
        }

        // True keeps the tapped ratio highlighted in the bar.
        return true
    }
}
