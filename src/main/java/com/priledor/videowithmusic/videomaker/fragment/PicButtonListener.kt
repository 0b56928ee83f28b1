package com.priledor.videowithmusic.videomaker.fragment

import android.view.View

class PicButtonListener (val gifFragment: GifFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        gifFragment.vlogger("MP_Pic_Clicked")
        // Opens BackgroundFragment with argument 3; picked photos go to listPhotoListener.
        var fragment = BackgroundFragment(3)
        fragment.setListPhotoInterface(gifFragment.listPhotoListener)
        gifFragment.start(fragment)
    }
}
