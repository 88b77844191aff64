// Stand-in for Firebase Performance's SessionManager (firebase-perf, not served): getInstance is
// the shared instance its DI module hands on; no performance session is kept here.
package com.google.firebase.perf.session;

public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }
}
