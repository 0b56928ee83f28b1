/*
 * Stores the updated photo list on the fragment, passes it to the video player and reapplies the
 * current per-image time.
 */
package com.priledor.videowithmusic.videomaker.fragment

import java.util.ArrayList

class GifNewImagesListener(val fragment: GifFragment) : BackgroundFragment.ListPhotoInterface{
    override fun onAddNewImage(listImage: ArrayList<String>) {
        fragment.listImage = listImage
        fragment.myVideoPlayer?.actionHaveNewImage(listImage)
        fragment.setTimerForAImage(fragment.timeVideo)
    }
}
