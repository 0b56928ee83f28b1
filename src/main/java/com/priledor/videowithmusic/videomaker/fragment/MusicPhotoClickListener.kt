package com.priledor.videowithmusic.videomaker.fragment

import android.view.MotionEvent
import android.view.View
import com.priledor.videowithmusic.videomaker.java.util.OnCustomClickListener

class MusicPhotoClickListener(val fragment: HomeFragment) : OnCustomClickListener {
    /**
     * The music photo tile opens the photo picker in its single-photo mode, which leads to
     * GifFragment.
     */
    override fun OnCustomClick(view: View?, motionEvent: MotionEvent?) {
        fragment.start(BackgroundFragment(1))
    }
}
