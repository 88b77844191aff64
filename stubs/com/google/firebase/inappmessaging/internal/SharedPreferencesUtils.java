// Stands in for In-App Messaging's SharedPreferencesUtils, which no registry serves; nothing is
// fetched. Only the app it reads preferences for.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.FirebaseApp;

public class SharedPreferencesUtils {
    public final FirebaseApp firebaseApp;

    public SharedPreferencesUtils(FirebaseApp firebaseApp) {
        this.firebaseApp = firebaseApp;
    }
}
