package com.priledor.videowithmusic.videomaker.fragment

import android.Manifest
import android.view.View
import com.gun0912.tedpermission.TedPermission

class MyCreationClickListener(val fragment: HomeFragment) : View.OnClickListener {
    /**
     * Asks for storage access; MyCreationPermissionListener opens My creation once it is granted.
     */
    override fun onClick(v: View?) {
        TedPermission.with(fragment.requireContext())
            .setPermissionListener(MyCreationPermissionListener(this))
            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .check()
    }
}
