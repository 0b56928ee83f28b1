/*
 * Handles the result of the storage permission check started by MyCreationClickListener: on a
 * grant it starts VideoSaveFrag through the HomeFragment that the click listener holds, so it
 * reaches the fragment only by way of that listener.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.priledor.videowithmusic.videomaker.common.AppConst_class
import com.priledor.videowithmusic.videomaker.fragment.mycreation.VideoSaveFrag
import com.gun0912.tedpermission.PermissionListener

class MyCreationPermissionListener(val action: MyCreationClickListener) : PermissionListener {
    /**
     * VideoSaveFrag opens only after the permission is granted; a denial leaves the screen
     * unchanged.
     */
    override fun onPermissionGranted() {
        if (AppConst_class.isPREMIUM) {
            action.fragment.start(VideoSaveFrag())
        } else {
            action.fragment.start(VideoSaveFrag())

        }
    }

    override fun onPermissionDenied(deniedPermissions: ArrayList<String>) {
    }
}
