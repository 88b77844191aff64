// Stands in for In-App Messaging's TestDeviceHelper, which no registry serves; nothing is fetched.
// Only the preferences it reads.
package com.google.firebase.inappmessaging.internal;

public class TestDeviceHelper {
    public final SharedPreferencesUtils sharedPreferencesUtils;

    public TestDeviceHelper(SharedPreferencesUtils sharedPreferencesUtils) {
        this.sharedPreferencesUtils = sharedPreferencesUtils;
    }
}
