/*
 * Static helpers for runtime permissions: choosing the phone permission for the SDK level,
 * checking grants, and finding which permissions in a set are still denied.
 */
package com.lanretix.android.ast.client.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.lanretix.android.ast.client.LogUtil;

import java.util.ArrayList;

public class PermissionUtil {
    public static String getPhonePermissionName() {
        // Below Android R (API 30) the phone-state permission is returned; from R on, the narrower
        // phone-numbers permission is returned.
        if (Build.VERSION_CODES.R > Build.VERSION.SDK_INT) {
            return android.Manifest.permission.READ_PHONE_STATE;
        }
        return android.Manifest.permission.READ_PHONE_NUMBERS;
    }

    public static boolean allGranted(@NonNull int[] grantResults) {
        // An empty array passes, returning true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGrantedPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isRequestPermissionFromApplication(Context context, String permission) {
        boolean result = false;

        try {
            // Looks in the app's own manifest request list; a lookup failure is logged and yields
            // false.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            for (String requestedPermission : info.requestedPermissions) {
                if (requestedPermission.equals(permission)) {
                    result = true;
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.printStackTrace(e);
        }
        return result;
    }

    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        ArrayList<String> permList = new ArrayList<>();

        // Keeps the input order, and returns an empty array when every permission is granted.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permList.add(permission);
            }
        }
        return permList.toArray(new String[0]);
    }
}
