// Stands in for In-App Messaging's DataCollectionHelper, which no registry serves; nothing is
// fetched. Only the two fields that the app's copy of its construction sets.
package com.google.firebase.inappmessaging.internal;

import java.util.concurrent.atomic.AtomicBoolean;

public class DataCollectionHelper {
    public SharedPreferencesUtils sharedPreferencesUtils;
    public AtomicBoolean isGlobalAutomaticDataCollectionEnabled;
}
