/*
 * A base activity that, on each resume while isNeedCheck is true, checks both location permissions
 * and records the outcome in Welcome.permissonNum. It sets 1 when both are already granted.
 * Otherwise it requests them, and when the answer arrives it sets 1 or 0.
 */
package com.privavo.appzero.module.splash;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 检查定位权限：已授权时 Welcome.permissonNum 为 1；否则申请，被拒绝时为 0
 */
public class CheckPermissionsActivity extends Activity {
    private static final int PERMISSON_REQUESTCODE = 0;
    private static final String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 为 true 时在 onResume 里检查权限
     */
    protected boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck) {
            if (granted()) {
                Welcome.permissonNum = 1;
            } else {
                // This branch leaves permissonNum unchanged until onRequestPermissionsResult runs.
                requestPermissions(needPermissions, PERMISSON_REQUESTCODE);
            }
        }
    }

    private boolean granted() {
        for (String permission : needPermissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            // Cleared after the first answer so that later resumes neither check nor ask again,
            // and a denial therefore stays 0.
            isNeedCheck = false;
            // Both permissions are checked again instead of reading grantResults, so the flag is 1
            // only when both are held.
            Welcome.permissonNum = granted() ? 1 : 0;
        }
    }
}
