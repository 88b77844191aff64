/*
 * Reads string values from the app's own manifest meta-data and tests strings for emptiness.
 */
package app.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ManifestUtil {
    public static String getMetaDataString(@NonNull Context context, @NonNull String str) {
        try {
            // Flag 128 requests meta-data. API 33 and later use the ApplicationInfoFlags overload;
            // earlier releases use the int overload.
            ApplicationInfo info = Build.VERSION.SDK_INT >= 33 ? context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.ApplicationInfoFlags.of(128)) : context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            // Returns an empty string when there is no meta-data bundle or the key is missing.
            // Returns null only when the app's own package cannot be found.
            return info.metaData == null ? "" : info.metaData.getString(str, "");
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
            return null;
        }
    }

    public static boolean isNotEmpty(@Nullable String str) {
        return str != null && str.length() != 0;
    }
}
