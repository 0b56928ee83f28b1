/*
 * Opens the ratio panel. It logs, hides the menu, slides layout_gif_ration up from the bottom and
 * hides btn_save while the panel is open.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.priledor.videowithmusic.videomaker.R

class RatioButtonListener(val gifFragment: GifFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        gifFragment.vlogger("MP_Ratio_Clicked")
        gifFragment.vlogger("MP_Ratio_Show")

        gifFragment.hideMenu()
        gifFragment.animationShowFromBottom(gifFragment.requireView().findViewById<LinearLayout>(R.id.layout_gif_ration))
        val btnSave = gifFragment.requireView().findViewById<ImageView>(R.id.btn_save)
        btnSave.visibility = View.GONE
    }
}
