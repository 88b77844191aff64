/*
 * Reports whether the app's manifest requests a permission. This says nothing about whether the
 * permission has been granted, so callers pair it with a runtime check.
 */
package location.provider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * アプリの Manifest で指定のパーミッションが要求されているかチェックする
 */
public final class ManifestPermissionChecker {
    public static boolean hasPermission(Context context, String permission) {
        // A null context, an unknown package name or a manifest with no requested permissions all
        // give false.
        if (context == null) return false;
        PackageManager pm = context.getPackageManager();
        String [] permissions = null;
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            permissions = pi.requestedPermissions;
        } catch (PackageManager.NameNotFoundException ignored) {	}
        if (permissions == null) {
            return false;
        }
        for (String req_permission : permissions) {
            // Needs an exact, case-sensitive match on the full permission name.
            if (req_permission.equals(permission)) {
                return true;
            }
        }
        return false;
    }

}
