/*
 * Base for helpers that need runtime permissions and activity results. It attaches a headless
 * ProcessFragment to the given activity and forwards permission requests and activity launches to
 * it, each paired with a Runnable or ActivityResultCallback that the fragment invokes later. On
 * API 33+, both permission methods abandon a request that includes POST_NOTIFICATIONS when the
 * activity is missing or targets below 33. They also rewrite the legacy storage permissions into
 * media permissions before forwarding.
 */
package com.albetix.phone.utils;

import android.Manifest;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.albetix.phone.fragment.ProcessFragment;
import com.albetix.phone.interfaces.ActivityResultCallback;

public class ProcessResultUtil {

    /**
     * Shared with subclasses; ProcessImageUtil checks it before launching a crop.
     */
    protected ProcessFragment mFragment;

    /**
     * commitAllowingStateLoss lets the add go through even after state is saved. The commit is
     * asynchronous, so the fragment may not be attached yet when a request follows at once.
     */
    public ProcessResultUtil(FragmentActivity context) {
        mFragment = new ProcessFragment();
        context.getSupportFragmentManager()
                .beginTransaction()
                .add(mFragment, "ProcessFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Delegates to the fragment; subclasses extend this to clear their own state.
     */
    public void release() {
        if (mFragment != null) {
            mFragment.release();
        }
    }

    /**
     * 申请权限
     */
    public void requestPermissions(String[] permissions, Runnable runnable) {
        // On API 33+, when POST_NOTIFICATIONS is requested by an app targeting below 33, or before
        // the fragment is attached, this returns without requesting anything and without running
        // the runnable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (permissions != null && permissions.length > 0) {
                for (String permission : permissions) {
                    if (Manifest.permission.POST_NOTIFICATIONS.equals(permission)) {
                        if (mFragment.getActivity() == null || mFragment.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.TIRAMISU) {
                            return;
                        }
                    }
                }
            }
            // The first storage entry becomes the three media permissions, later storage entries
            // are dropped and all others keep their order. Example: {READ_EXTERNAL_STORAGE,
            // WRITE_EXTERNAL_STORAGE, CAMERA} becomes {READ_MEDIA_IMAGES, READ_MEDIA_VIDEO,
            // READ_MEDIA_AUDIO, CAMERA}.
            if (permissions != null && permissions.length > 0) {
                boolean hasPermissionStorage = false;
                int storagePermissionIndex = 0;
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i]) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                        hasPermissionStorage = true;
                        storagePermissionIndex = i;
                        break;
                    }
                }
                if (hasPermissionStorage) {
                    // Two extra slots suffice because only the first storage entry grows from one
                    // slot to three.
                    String[] newPermissions = new String[permissions.length + 2];
                    int index = 0;
                    for (int i = 0; i < permissions.length; i++) {
                        if (i == storagePermissionIndex) {
                            newPermissions[index++] = Manifest.permission.READ_MEDIA_IMAGES;
                            newPermissions[index++] = Manifest.permission.READ_MEDIA_VIDEO;
                            newPermissions[index++] = Manifest.permission.READ_MEDIA_AUDIO;
                        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i]) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                            // further storage permissions are dropped
                        } else {
                            newPermissions[index++] = permissions[i];
                        }
                    }
                    // Trims the buffer to the entries filled; in the example above, 4 of 5.
                    String[] finalPermission = new String[index];
                    System.arraycopy(newPermissions, 0, finalPermission, 0, index);
                    mFragment.requestPermissions(finalPermission, runnable);
                    return;
                }
            }
        }
        // Below API 33, or with no storage permission present, the array is forwarded unchanged,
        // including a null or empty one.
        mFragment.requestPermissions(permissions, runnable);
    }

    /**
     * 申请权限
     */
    public void requestPermissionsJustOnece(String[] permissions, Runnable runnable){
        // Filters and rewrites exactly like requestPermissions but forwards to
        // requestPermissionsOnce. Its notification check also returns when mFragment is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (permissions != null && permissions.length > 0){
                for (String permission : permissions){
                    if (Manifest.permission.POST_NOTIFICATIONS.equals(permission)){
                        if (mFragment == null || mFragment.getActivity() == null || mFragment.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.TIRAMISU) {
                            return;
                        }
                    }
                }
            }
            if (permissions != null && permissions.length > 0){
                boolean hasPermissionStorage = false;
                int storagePermissionIndex = 0;
                for (int i=0;i<permissions.length;i++){
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i]) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])){
                        hasPermissionStorage = true;
                        storagePermissionIndex = i;
                        break;
                    }
                }
                if (hasPermissionStorage){
                    String[] newPermissions = new String[permissions.length + 2];
                    int  index = 0;
                    for (int i=0;i<permissions.length;i++){
                        if (i == storagePermissionIndex){
                            newPermissions[index++] = Manifest.permission.READ_MEDIA_IMAGES;
                            newPermissions[index++] = Manifest.permission.READ_MEDIA_VIDEO;
                            newPermissions[index++] = Manifest.permission.READ_MEDIA_AUDIO;
                        }else if(Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i]) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])){
                            // further storage permissions are dropped
                        }else {
                            newPermissions[index++] = permissions[i];
                        }
                    }
                    String[] finalPermission = new String[index];
                    System.arraycopy(newPermissions,0,finalPermission,0,index);
                    mFragment.requestPermissionsOnce(finalPermission,runnable);
                    return;
                }
            }
        }
        mFragment.requestPermissionsOnce(permissions,runnable);
    }

    /**
     * The fragment holds the callback and invokes it with the launched activity's result.
     */
    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        mFragment.startActivityForResult(intent, callback);
    }

}
