// Stand-in for Firebase Performance's TransportManager (firebase-perf, not served): performance
// traces are a service, so log sends nothing.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.TraceMetric;

public class TransportManager {
    public void log(TraceMetric trace, ApplicationProcessState state) {
    }
}
