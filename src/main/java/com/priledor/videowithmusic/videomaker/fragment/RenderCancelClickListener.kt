/*
 * Handles a tap on the render cancel control by logging the event and showing the fragment's exit
 * popup, so rendering is not cancelled directly.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

class RenderCancelClickListener : View.OnClickListener {
    val fragment: ProgressVideoCreateFragment

    override fun onClick(view: View) {
        fragment.vlogger("Render_Cancel_clicked")
        fragment.showPopupExit()
    }

    constructor(fragment:com.priledor.videowithmusic.videomaker.fragment.ProgressVideoCreateFragment) : super() {
        this.fragment = fragment
    }
}
