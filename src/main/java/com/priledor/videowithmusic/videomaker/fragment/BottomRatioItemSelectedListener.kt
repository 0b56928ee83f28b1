/*
 * Applies the aspect ratio picked in the bottom_ration navigation bar to the editor's
 * layout_edit_video and layout_preview views, then logs currentVideoRatio. Each menu id maps to
 * one VIDEO_RATIO constant, for example btn_ratio_16_9 to MUOI_SAU_CHIN. The choice here is only
 * provisional: RatioSaveListener copies currentVideoRatio into oldRation to keep it, and
 * RatioCancelListener reapplies oldRation to undo it.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.MenuItem
import android.widget.RelativeLayout

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.customClass.OneOneRelativeLayout
import com.priledor.videowithmusic.videomaker.enumm.VIDEO_RATIO
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomRatioItemSelectedListener (val gifFragment: GifFragment) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Returning true only shows the item as selected if it is checkable, so a non-checkable
        // item is made checkable first.
        if (!item.isCheckable)
            item.isCheckable = true
        when (item.itemId) {
            R.id.btn_ratio_16_9 -> {
                gifFragment.changeVideoRatio(gifFragment.requireView().findViewById<RelativeLayout>(R.id.layout_edit_video), gifFragment.requireView().findViewById<OneOneRelativeLayout>(R.id.layout_preview), VIDEO_RATIO.MUOI_SAU_CHIN)
            }//16:9
            R.id.btn_ratio_1_1 -> {
                gifFragment.changeVideoRatio(gifFragment.requireView().findViewById<RelativeLayout>(R.id.layout_edit_video), gifFragment.requireView().findViewById<OneOneRelativeLayout>(R.id.layout_preview), VIDEO_RATIO.MOT_MOT)
            }//1:1

            R.id.btn_ratio_3_4 -> {
                gifFragment.changeVideoRatio(gifFragment.requireView().findViewById<RelativeLayout>(R.id.layout_edit_video), gifFragment.requireView().findViewById<OneOneRelativeLayout>(R.id.layout_preview), VIDEO_RATIO.BA_BON)
            }//3:4
            R.id.btn_ratio_4_3 -> {
                gifFragment.changeVideoRatio(gifFragment.requireView().findViewById<RelativeLayout>(R.id.layout_edit_video), gifFragment.requireView().findViewById<OneOneRelativeLayout>(R.id.layout_preview), VIDEO_RATIO.BON_BA)
            }//4:3
            R.id.btn_ratio_9_16 -> {
                gifFragment.changeVideoRatio(gifFragment.requireView().findViewById<RelativeLayout>(R.id.layout_edit_video), gifFragment.requireView().findViewById<OneOneRelativeLayout>(R.id.layout_preview), VIDEO_RATIO.CHIN_MUOI_SAU)
            }//9:16
        }
        // The log runs even when the id matches no branch, in which case no ratio change was made
        // before logging.
        gifFragment.logRatio(gifFragment.currentVideoRatio)
        return true
    }
}
