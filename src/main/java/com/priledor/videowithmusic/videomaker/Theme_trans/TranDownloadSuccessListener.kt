/*
 * When a transition finishes downloading, this shows a toast, marks that transition as selected on
 * the controller, repaints the list and applies the transition.
 */
package com.priledor.videowithmusic.videomaker.Theme_trans

import android.widget.Toast

import com.priledor.videowithmusic.videomaker.models.GifTransition

class TranDownloadSuccessListener(private val controller: TranController) :TranController.TransitionDownloadInterface {
    override fun downloadSuccess(transition: GifTransition) {
        Toast.makeText(controller.context, "Download Sucessfully..", Toast.LENGTH_SHORT).show()

        controller.currentIdTranSelected = transition.id

        // Repaint after the id change, because the list's bind code highlights rows by
        // currentIdTranSelected.
        controller.recycleTran.adapter?.notifyDataSetChanged()
        controller.changeTransition(transition)
    }
}
