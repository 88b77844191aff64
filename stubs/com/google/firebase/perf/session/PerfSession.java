// Stand-in for Firebase Performance's PerfSession (firebase-perf, not served): build gives the
// session's proto message; no performance session is kept here.
package com.google.firebase.perf.session;

public class PerfSession {
    public com.google.firebase.perf.v1.PerfSession build() {
        return new com.google.firebase.perf.v1.PerfSession();
    }
}
