/*
 * Builds a permission request, then asks the system only for the permissions that are not yet
 * granted. The answer reaches a FullCallback once: onGranted with every requested permission, or
 * onDenied with the denied ones and the subset denied forever. The request waiting for the
 * system's answer sits in a static field between request() and onRequestPermissionsResult.
 */
package com.quanozo.saassdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.quanozo.saassdk.SaasApp;

import org.quanozo.lib.Cocos2dxHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request from the reader: granted permissions answer at once, the others are
 * asked for through the reader activity, which hands the answer to onRequestPermissionsResult.
 */
public final class PermissionUtils {
    private static final int REQUEST_CODE = 0x5A1;
    /**
     * Holds at most one waiting request. A second request() before the answer replaces it, and the
     * answer then goes to the newer callback only.
     */
    private static PermissionUtils pending;
    private final String[] permissions;
    private FullCallback callback;

    private PermissionUtils(String... permissions) {
        this.permissions = permissions;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (SaasApp.getApplication().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // This activity receives the system's answer. With none, nothing can be asked, so every
        // missing permission is reported as denied and none as denied forever.
        Activity activity = Cocos2dxHelper.sActivity;
        if (denied.isEmpty()) {
            // For example, asking for CAMERA and RECORD_AUDIO when CAMERA is already granted asks
            // only for RECORD_AUDIO. If both are granted, onGranted lists both here, as it does
            // later in onRequestPermissionsResult.
            callback.onGranted(Arrays.asList(permissions));
        } else if (activity == null) {
            callback.onDenied(new ArrayList<>(), denied);
        } else {
            pending = this;
            activity.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * Called by the reader activity with the system's answer to request().
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils request = pending;
        // An answer with another request code is ignored, and so is an answer that arrives when
        // nothing is waiting. Clearing pending next means a repeated answer is ignored too.
        if (requestCode != REQUEST_CODE || request == null) {
            return;
        }
        pending = null;
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // A denied permission for which the activity should show no rationale counts as
                // denied forever.
                if (!activity.shouldShowRequestPermissionRationale(permissions[i])) {
                    deniedForever.add(permissions[i]);
                }
            }
        }
        // The system answers with empty arrays when the request is interrupted. Each requested
        // permission is then checked again; the missing ones are reported as denied, but never as
        // denied forever.
        if (permissions.length == 0) {
            for (String permission : request.permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            request.callback.onGranted(Arrays.asList(request.permissions));
        } else {
            request.callback.onDenied(deniedForever, denied);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> granted);

        void onDenied(List<String> deniedForever, List<String> denied);
    }
}
