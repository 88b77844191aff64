// Stands in for In-App Messaging's TestDeviceHelper, which no registry serves; nothing is fetched.
// It takes the preferences it would read and reads none.
package com.google.firebase.inappmessaging.internal;

public class TestDeviceHelper {
    public TestDeviceHelper(SharedPreferencesUtils sharedPreferencesUtils) {
    }
}
