/*
 * Closes the ratio panel and discards the unsaved choice, restoring oldRation, the last ratio
 * saved by RatioSaveListener.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.customClass.OneOneRelativeLayout
import com.priledor.videowithmusic.videomaker.enumm.VIDEO_RATIO
import com.google.android.material.bottomnavigation.BottomNavigationView

class RatioCancelListener(val gifFragment: GifFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        gifFragment.vlogger("MP_Ratio_Cancel_Clicked")
        gifFragment.requireView().findViewById<LinearLayout>(R.id.layout_gif_ration).visibility = View.GONE
        gifFragment.showMenu()
        // Setting selectedItemId in code moves the highlighted button back to the saved ratio.
        // BottomNavigationView also passes this selection to whatever item-selected listener is
        // registered on it.
        when (gifFragment.oldRation) {
            VIDEO_RATIO.MUOI_SAU_CHIN -> gifFragment.requireView().findViewById<BottomNavigationView>(R.id.bottom_ration).selectedItemId = R.id.btn_ratio_16_9
            VIDEO_RATIO.CHIN_MUOI_SAU -> gifFragment.requireView().findViewById<BottomNavigationView>(R.id.bottom_ration).selectedItemId = R.id.btn_ratio_9_16
            VIDEO_RATIO.BA_BON -> gifFragment.requireView().findViewById<BottomNavigationView>(R.id.bottom_ration).selectedItemId = R.id.btn_ratio_3_4
            VIDEO_RATIO.BON_BA -> gifFragment.requireView().findViewById<BottomNavigationView>(R.id.bottom_ration).selectedItemId = R.id.btn_ratio_4_3
            VIDEO_RATIO.MOT_MOT -> gifFragment.requireView().findViewById<BottomNavigationView>(R.id.bottom_ration).selectedItemId = R.id.btn_ratio_1_1
        }
        // Reapplies oldRation directly, so the layout is restored whatever listener bottom_ration
        // has attached.
        gifFragment.changeVideoRatio(gifFragment.requireView().findViewById<RelativeLayout>(R.id.layout_edit_video), gifFragment.requireView().findViewById<OneOneRelativeLayout>(R.id.layout_preview), gifFragment.oldRation)
    }
}
