/*
 * Click handler for cancelling the exit prompt that reports the cancel, then hides the back
 * overlay.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import com.priledor.videowithmusic.videomaker.R
import com.priledor.videowithmusic.videomaker.common.gone

class EditorExitCancelClickListener(private val fragment: MainFragment_a):View.OnClickListener {
    override fun onClick(view: View?) {
        // The bundle carries "Cancel" under the "Check param" key so that vlogger gets the choice
        // along with the event name.
        val bundle = Bundle()
        bundle.putString("Check param","Cancel")
        fragment.vlogger("SS_Back_Clicked",bundle)
        // requireView throws if the fragment has no view at click time.
        fragment.requireView().findViewById<RelativeLayout>(R.id.view_back).gone()
    }
}
