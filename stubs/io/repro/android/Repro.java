// Stand-in for the Repro SDK (io.repro.android.Repro), which no registry serves: takes the calls
// the app makes and sends nothing anywhere. The app handles every push itself; a push counts as
// already received once it was marked.
package io.repro.android;

import android.app.Application;
import android.content.Context;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Repro {

    private static final Set<Map<String, String>> receivedPushes = new HashSet<>();

    private Repro() {
    }

    public static void setup(Application application, String token) {
        Utils.setApplication(application);
    }

    public static void enablePushNotification() {
    }

    public static void setPushRegistrationID(String pushRegistrationId) {
    }

    public static void setUserID(String userId) {
    }

    public static void setStringUserProfile(String key, String value) {
    }

    public static void setDateUserProfile(String key, Date value) {
    }

    public static void track(String eventName) {
    }

    public static boolean applicationShouldHandlePushNotification(Context context, Map<String, String> data) {
        return true;
    }

    public static synchronized boolean isAlreadyReceivedPushNotification(Context context, Map<String, String> data) {
        return receivedPushes.contains(data);
    }

    public static synchronized void markPushNotificationReceived(Context context, Map<String, String> data) {
        receivedPushes.add(data);
    }
}
