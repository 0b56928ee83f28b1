/*
 * Click handler for the preview that passes an event name to vlogger, then toggles play and pause.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

class EditorPreviewClickListener(private val fragment: MainFragment_a):View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.vlogger("Edit_Play/ Pause_Clicked")
        fragment.clickPlayPause()
    }
}
