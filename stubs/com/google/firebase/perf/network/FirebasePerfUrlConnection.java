// Stand-in for Firebase Performance's FirebasePerfUrlConnection (firebase-perf, not served):
// network traces are not recorded; the connection is handed back unchanged.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
