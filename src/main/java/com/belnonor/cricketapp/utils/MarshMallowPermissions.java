package com.belnonor.cricketapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Storage permission checks; when a permission is missing it is requested and false is returned,
 * and the answer arrives in the activity's onRequestPermissionsResult.
 */
public class MarshMallowPermissions {

    public boolean isCheckExternalStogargePermission(Activity activity) {
        // Request code 2 is what onRequestPermissionsResult must match for read access.
        return check(activity, Manifest.permission.READ_EXTERNAL_STORAGE, 2);
    }

    public boolean isCheckWriteExternalStogargePermission(Activity activity) {
        return check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it asks and returns
     * false at once, so the caller carries on from the permission result.
     */
    private boolean check(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
