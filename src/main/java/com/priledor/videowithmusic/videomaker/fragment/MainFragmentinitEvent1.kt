package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

class MainFragmentinitEvent1(private val fragment: MainFragment_a):View.OnClickListener {
    override fun onClick(p0: View?) {
        // Logs the back tap before showing the exit popup.
        fragment.vlogger("Edit_Back_Clicked")
        fragment.showPopupExit()
    }

}
