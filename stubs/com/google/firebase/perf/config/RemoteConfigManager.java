// Stand-in for Firebase Performance's RemoteConfigManager (firebase-perf, not served): a is the
// failure listener of its Remote Config fetch; no performance config is fetched here, so it
// records nothing.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    public static void a(RemoteConfigManager manager, Exception e) {
    }
}
