// Stand-in for Firebase Performance's PerfSession proto message (firebase-perf, not served): the
// session a trace is attached to; nothing is sent, so it carries nothing.
package com.google.firebase.perf.v1;

public final class PerfSession {
}
