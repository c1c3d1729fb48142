package com.albetix.phone.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.albetix.phone.interfaces.ActivityResultCallback;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Headless fragment that asks for permissions and starts screens for a result on behalf of
 * ProcessResultUtil, handing the outcome to the given Runnable or callback.
 */
public class ProcessFragment extends Fragment {
    private static final int REQUEST_PERMISSIONS = 100;
    private static final int REQUEST_ACTIVITY = 101;
    /** Permission sets already asked once in this process. */
    private static final Set<String> sAskedOnce = new HashSet<>();

    private Runnable mPermissionCallback;
    private ActivityResultCallback mActivityResultCallback;

    /**
     * Runs the runnable at once when every permission is held, otherwise after the user grants
     * them all; a refusal runs nothing.
     */
    public void requestPermissions(String[] permissions, Runnable runnable) {
        if (hasAll(permissions)) {
            runnable.run();
            return;
        }
        mPermissionCallback = runnable;
        requestPermissions(permissions, REQUEST_PERMISSIONS);
    }

    /**
     * Like requestPermissions, but a set that was already asked for is not asked again.
     */
    public void requestPermissionsOnce(String[] permissions, Runnable runnable) {
        if (hasAll(permissions)) {
            runnable.run();
            return;
        }
        if (sAskedOnce.add(Arrays.toString(permissions))) {
            requestPermissions(permissions, runnable);
        }
    }

    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        mActivityResultCallback = callback;
        startActivityForResult(intent, REQUEST_ACTIVITY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || mPermissionCallback == null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        Runnable callback = mPermissionCallback;
        mPermissionCallback = null;
        callback.run();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ACTIVITY || mActivityResultCallback == null) {
            return;
        }
        ActivityResultCallback callback = mActivityResultCallback;
        mActivityResultCallback = null;
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(data);
        } else {
            callback.onFailure();
        }
    }

    public void release() {
        mPermissionCallback = null;
        mActivityResultCallback = null;
    }

    private boolean hasAll(String[] permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
