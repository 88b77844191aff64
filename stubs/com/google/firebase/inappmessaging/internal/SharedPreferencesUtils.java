// Stands in for In-App Messaging's SharedPreferencesUtils, which no registry serves; nothing is
// fetched. It takes the app it would read preferences for and reads none.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.FirebaseApp;

public class SharedPreferencesUtils {
    public SharedPreferencesUtils(FirebaseApp firebaseApp) {
    }
}
