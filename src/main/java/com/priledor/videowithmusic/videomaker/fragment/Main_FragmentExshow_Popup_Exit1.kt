package com.priledor.videowithmusic.videomaker.fragment

import android.content.DialogInterface

object Main_FragmentExshow_Popup_Exit1: DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        // Only dismisses the dialog. It throws if the dialog argument is null.
        p0!!.dismiss()
    }

}
