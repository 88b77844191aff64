// Stand-in for Firebase Performance's AppStartTrace (firebase-perf, not served): the members its
// lambda copies in adapters/ read, public here (private in the library). Performance traces are a
// service: nothing is measured or sent, so logExperimentTrace does nothing.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Clock;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.TraceMetric;

public class AppStartTrace {
    public static final Timer PERF_CLASS_LOAD_TIME = new Timer();

    public final TransportManager transportManager = new TransportManager();
    public final Clock clock = new Clock();
    public final TraceMetric.Builder experimentTtid = TraceMetric.newBuilder();
    public Timer processStartTime;
    public Timer preDrawPostTime;
    public Timer onDrawPostAtFrontOfQueueTime;
    public PerfSession startSession;
    public int onDrawCount;
    public boolean systemForegroundCheck;

    public Timer getStartTimerCompat() {
        return processStartTime != null ? processStartTime : getClassLoadTimeCompat();
    }

    public Timer getClassLoadTimeCompat() {
        return PERF_CLASS_LOAD_TIME;
    }

    public void logExperimentTrace(TraceMetric.Builder metric) {
    }
}
