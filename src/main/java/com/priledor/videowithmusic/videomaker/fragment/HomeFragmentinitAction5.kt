package com.priledor.videowithmusic.videomaker.fragment

import android.Manifest
import android.view.View
import com.gun0912.tedpermission.TedPermission

class HomeFragmentinitAction5(val fragment: HomeFragmentM) : View.OnClickListener {
    /**
     * Asks for storage access; HomeFragmentinitAction51 opens My creation once it is granted.
     */
    override fun onClick(v: View?) {
        TedPermission.with(fragment.requireContext())
            .setPermissionListener(HomeFragmentinitAction51(this))
            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .check()
    }
}
