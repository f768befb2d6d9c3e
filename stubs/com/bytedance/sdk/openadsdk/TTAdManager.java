// Stand-in for the ad SDK's manager: no registry serves the SDK, and an ad service is not rebuilt
// here. In a Unity build the real SDK supplies this class.
package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class TTAdManager {
    static final int PERMISSION_REQUEST_CODE = 1001;
    private static final String[] PERMISSIONS = {
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    TTAdManager() {}

    public TTAdNative createAdNative(Context context) { return new TTAdNative(); }

    /** Asks the activity for those of the SDK's permissions that it does not hold yet. */
    public void requestPermissionIfNecessary(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        List<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ((Activity) context).requestPermissions(missing.toArray(new String[0]),
                                                    PERMISSION_REQUEST_CODE);
        }
    }
}
