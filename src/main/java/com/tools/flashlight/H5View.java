/*
 * Holds the user on this screen until both write-storage and camera permissions are granted, then
 * starts Main and finishes. Requests go through EasyPermissions, and results are forwarded to it.
 * Once every permission for the request code is granted, EasyPermissions calls the annotated
 * requiresPermission again, which then jumps. A denial leads to another request, or to the app
 * settings screen if a permission is permanently denied; returning from settings runs the check
 * again.
 */
package com.tools.flashlight;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.led.flashlight.app.R;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class H5View extends Activity implements EasyPermissions.PermissionCallbacks {
    private static final int RC_WRITE_EXTERNAL_STORAGE = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5view);
        requiresPermission();
    }

    /**
     * Back does nothing here, so this screen cannot be left with the back key.
     */
    @Override
    public void onBackPressed() {

    }

    public void jump(){
        startActivity(new Intent(this,com.tools.flashlight.Main.class));
        // Finishing removes this screen, so pressing back from Main does not return to it.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and, on a full grant, the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(RC_WRITE_EXTERNAL_STORAGE)
    private void requiresPermission() {

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            jump();
        } else {
            EasyPermissions.requestPermissions(this, "This application cannot run properly without the permissions.", RC_WRITE_EXTERNAL_STORAGE, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //上面已经判断了全部的权限和获取，这里不需要再次检测
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // When "don't ask again" was chosen, only the settings screen can grant the permission;
        // otherwise the request is made again right away.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            /**
             * 当用户选择不再询问并拒绝权限时，弹出一个提示框，引导用户去设置界面打开权限
             */
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            requiresPermission();
        }
    }
    
    /**
     * 出现弹框权限回调
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the settings dialog triggers a recheck.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            /**
             * 用户从设置界面返回后，重新验证用户是否已经授权
             */
            requiresPermission();
        }
    }
}
