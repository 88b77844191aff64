/*
 * Reads Settings.Secure.ANDROID_ID through the application's content resolver. A null value raises
 * a soft assertion and yields an empty string instead.
 */
package io.repro.android;

import android.provider.Settings;

final class AndroidID {

    public AndroidID() {}

    public static String get() {
        String androidID = android.provider.Settings.Secure.getString(Utils.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        if (androidID == null) {
            Assert.assertFailed("androidID should not be null");
            return "";
        }
        return androidID;
    }
}
