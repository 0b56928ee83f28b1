// Stand-in for TedPermission 2.x's com.gun0912.tedpermission.PermissionListener (gun0912.ted:
// tedpermission 2.2, not served; the served 3.x has another API). The app overrides the denial
// callback both as onPermissionDenied(ArrayList<String>) and as onPermissionDenied(List<String>), so
// both are default methods and TedPermission calls both.
package com.gun0912.tedpermission;

import java.util.ArrayList;
import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    default void onPermissionDenied(ArrayList<String> deniedPermissions) {
    }

    default void onPermissionDenied(List<String> deniedPermissions) {
    }
}
