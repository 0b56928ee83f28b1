/*
 * Permission callback that starts saveVideo once access is granted; a denial does nothing, so
 * saving never begins.
 */
package com.priledor.videowithmusic.videomaker.fragment

import com.gun0912.tedpermission.PermissionListener

class EditorSavePermissionListener(val fragment: MainFragment_a) :
    PermissionListener {
    override fun onPermissionGranted() {
        fragment.saveVideo()
    }

    override fun onPermissionDenied(deniedPermissions: ArrayList<String>) {
    }
}
