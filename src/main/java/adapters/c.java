package adapters;

import androidx.room.QueryInterceptorDatabase;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.TraceMetric;

/**
 * Runnable keyed by kind. Kind 0 calls QueryInterceptorDatabase.beginTransaction$lambda$0 on the
 * target. Any other kind casts the target to AppStartTrace and records the first-draw timing.
 */
public final class c implements Runnable {
    public final int a;
    public final Object b;

    public c(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.beginTransaction$lambda$0(
                        (QueryInterceptorDatabase) this.b);
                return;
            default:
                AppStartTrace appStartTrace = (AppStartTrace) this.b;
                // Only the first run sets onDrawPostAtFrontOfQueueTime and reports. Later runs
                // return without touching the trace.
                if (appStartTrace.onDrawPostAtFrontOfQueueTime == null) {
                    // Throws NullPointerException when clock is null, before the time is set.
                    appStartTrace.clock.getClass();
                    Timer timeMark = new Timer();
                    appStartTrace.onDrawPostAtFrontOfQueueTime = timeMark;
                    TraceMetric.Builder builder = TraceMetric.newBuilder();
                    builder.setName("_experiment_onDrawFoQ");
                    builder.setClientStartTimeUs(appStartTrace.getStartTimerCompat().getMicros());
                    builder.setDurationUs(
                            appStartTrace.getStartTimerCompat()
                                    .getDurationMicros(appStartTrace.onDrawPostAtFrontOfQueueTime));
                    TraceMetric metric = builder.build();
                    TraceMetric.Builder traceBuilder = appStartTrace.experimentTtid;
                    traceBuilder.addSubtraces(metric);
                    // The procStart_to_classLoad sub-metric is added only when processStartTime is
                    // set. Otherwise the trace goes out with just the draw sub-metric.
                    if (appStartTrace.processStartTime != null) {
                        TraceMetric.Builder subBuilder = TraceMetric.newBuilder();
                        subBuilder.setName("_experiment_procStart_to_classLoad");
                        subBuilder.setClientStartTimeUs(
                                appStartTrace.getStartTimerCompat().getMicros());
                        subBuilder.setDurationUs(appStartTrace.getStartTimerCompat()
                                .getDurationMicros(appStartTrace.getClassLoadTimeCompat()));
                        traceBuilder.addSubtraces(subBuilder.build());
                    }
                    // The flag is stored as the string "true" or "false", not as a boolean.
                    traceBuilder.putCustomAttributes("systemDeterminedForeground",
                            appStartTrace.systemForegroundCheck ? "true" : "false");
                    traceBuilder.putCounters("onDrawCount", appStartTrace.onDrawCount);
                    traceBuilder.addPerfSessions(appStartTrace.startSession.build());
                    appStartTrace.logExperimentTrace(traceBuilder);
                    return;
                }
                return;
        }
    }
}
