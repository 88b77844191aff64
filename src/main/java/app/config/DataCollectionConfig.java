/*
 * Decides once, at construction, whether data collection is enabled by default. It reads a stored
 * preference first, falls back to the app manifest's meta-data, and otherwise uses true. Reads go
 * through device-protected storage, so they work before the user unlocks the device. The result
 * and the given publisher are kept in final fields, and nothing here reads the setting again
 * later.
 */
package app.config;

import com.google.firebase.events.Publisher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import androidx.core.content.ContextCompat;

public final class DataCollectionConfig {

    public final boolean dataCollectionEnabled;
    public final Publisher dependency;

    public DataCollectionConfig(Context context, String persistenceKey, Publisher dependency) {
        Context storageContext = ContextCompat.createDeviceProtectedStorageContext(context);
        // The file name ends with persistenceKey, so each key has its own stored setting; mode 0
        // is MODE_PRIVATE.
        SharedPreferences preferences = storageContext
                .getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, 0);

        boolean defaultValue = true;
        this.dependency = dependency;


        // A stored value wins over the manifest, even when it is false.
        if (preferences.contains("firebase_data_collection_default_enabled")) {
            defaultValue = preferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager packageManager = storageContext.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 is PackageManager.GET_META_DATA, without which metaData would not
                    // be filled in.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(storageContext.getPackageName(), 128);

                    if (applicationInfo != null) {
                        BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
                            // Only a present key changes the default; missing meta-data, a missing
                            // key or an unknown package leaves it true.
                            defaultValue = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        this.dataCollectionEnabled = defaultValue;
    }


}
