// Stand-in for Firebase Performance's RemoteConfigManager (firebase-perf, not served): a is the
// failure listener of its Remote Config fetch; no performance config is fetched here, so it
// records nothing. getInstance is the shared instance its DI module hands on.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    public static void a(RemoteConfigManager manager, Exception e) {
    }
}
