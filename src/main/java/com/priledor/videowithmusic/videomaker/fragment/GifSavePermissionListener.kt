/*
 * Permission callback that starts saveVideo once access is granted; a denial does nothing, so
 * saving never begins.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.gun0912.tedpermission.PermissionListener

class GifSavePermissionListener(val fragment: GifFragment) : PermissionListener {
    override fun onPermissionGranted() {
        fragment.saveVideo()
    }

    override fun onPermissionDenied(deniedPermissions: ArrayList<String>) {
    }
}
