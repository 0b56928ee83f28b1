/*
 * Click handler for the editor's back control that passes an event name to vlogger, then opens the
 * exit popup.
 */
package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

class EditorBackClickListener(private val fragment: MainFragment_a):View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.vlogger("Edit_Back_Clicked")
        fragment.showPopupExit()
    }

}
