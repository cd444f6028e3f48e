/*
 * Base activity that asks for external storage read and write permissions only when they are not
 * all held, and routes the system's permission result through EasyPermissions, which then calls
 * onPermissionsGranted or onPermissionsDenied; both callbacks only log the permission list they
 * receive.
 */
package com.zentemex.yipin.activites;

import android.Manifest;
import android.app.Activity;

import androidx.annotation.NonNull;

import com.zentemex.yipin.R;
import com.zentemex.yipin.utils.LogUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 所有页面的基类：申请存储权限，并把权限结果交给 EasyPermissions。
 */
public class BaseActivity extends Activity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code that ties the dialog's answer back to this request; EasyPermissions hands the
     * same code to both callbacks.
     */
    private static final int RC_STORAGE = 100;
    private static final String[] STORAGE_PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 没有存储权限时申请
     */
    protected void methodRequiresPermission() {
        if (!EasyPermissions.hasPermissions(this, STORAGE_PERMS)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_rationale), RC_STORAGE, STORAGE_PERMS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied below, each with its own list of permissions.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.e("onPermissionsGranted:" + perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.e("onPermissionsDenied:" + perms);
    }
}
