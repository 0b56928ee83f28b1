/*
 * Receives the edited photo list, compares its size with the current one to log how many pictures
 * were added or removed, then stores it and hands it to the player.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.Theme_trans.MyImageListController

class EditorImageListDoneListener(val fragment: MainFragment_a) :
    MyImageListController.NewPhotoInterface {
    override fun onHaveNewPhoto(listImages: ArrayList<String>) {
        if (listImages.size > fragment.listImage.size) {
            fragment.vlogger(
                "Position_Pic_Added",
                "Param",
                "${listImages.size - fragment.listImage.size}s"
            )
        } else {
            // Equal sizes also land here, so an unchanged count logs "0s" as deleted.
            fragment.vlogger(
                "Position_Pic_Deleted",
                "Param",
                "${fragment.listImage.size - listImages.size}s"
            )
        }
        // The assignment comes after logging because the counts compare against the old list.
        fragment.listImage = listImages
        fragment.myVideoPlayer?.actionHaveNewImage(fragment.listImage)

    }
}
