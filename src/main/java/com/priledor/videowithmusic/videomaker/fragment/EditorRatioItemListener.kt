/*
 * Handles taps on the ratio bar. Each known ratio item is logged under SS_Ratio_Item and then
 * passed to changeVideoRatio as its VIDEO_RATIO value, and the item is always reported as
 * selected.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.MenuItem
import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.enumm.VIDEO_RATIO
import com.google.android.material.bottomnavigation.BottomNavigationView

class EditorRatioItemListener(val ex: MainFragmentEx) :
    BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Only items that are not yet checkable are changed, so the bar can mark the tapped ratio
        // as checked.
        if (!item.isCheckable) {
            item.isCheckable = true
        }

        // Each case logs the ratio as width_height, e.g. "16_9", before applying it; unlisted ids
        // do neither.
        when (item.itemId) {
            // When adding or editing a case, keep the logged string and the VIDEO_RATIO value
            // matched to the same item id.
            R.id.btn_ratio_16_9 -> {
                ex.vlogger("SS_Ratio_Item", "Item_Clicked", "16_9")
                ex.changeVideoRatio(VIDEO_RATIO.MUOI_SAU_CHIN)
            }
            R.id.btn_ratio_1_1 -> {
                ex.vlogger("SS_Ratio_Item", "Item_Clicked", "1_1")
                ex.changeVideoRatio(VIDEO_RATIO.MOT_MOT)
            }
            R.id.btn_ratio_3_4 -> {
                ex.vlogger("SS_Ratio_Item", "Item_Clicked", "3_4")
                ex.changeVideoRatio(VIDEO_RATIO.BA_BON)
            }
            R.id.btn_ratio_4_3 -> {
                ex.vlogger("SS_Ratio_Item", "Item_Clicked", "4_3")
                ex.changeVideoRatio(VIDEO_RATIO.BON_BA)
            }
            R.id.btn_ratio_9_16 -> {
                ex.vlogger("SS_Ratio_Item", "Item_Clicked", "9_16")
                ex.changeVideoRatio(VIDEO_RATIO.CHIN_MUOI_SAU)
            }
        }

        // True keeps the tapped ratio shown as selected.
        return true
    }
}
