package adapters;

import perfmodel.PerfMetric;
import perfutil.TimeMark;

import androidx.room.QueryInterceptorDatabase;
import com.google.firebase.perf.metrics.AppStartTrace;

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
                // Only the first run sets v and reports. Later runs return without touching the
                // trace.
                if (appStartTrace.v == null) {
                    // Throws NullPointerException when c is null, before v is set.
                    appStartTrace.c.getClass();
                    TimeMark timeMark = new TimeMark();
                    appStartTrace.v = timeMark;
                    PerfMetric.Builder builder = PerfMetric.newBuilder();
                    builder.setName("_experiment_onDrawFoQ");
                    builder.setStartTime(appStartTrace.c().time);
                    builder.setDuration(appStartTrace.c().elapsedTo(appStartTrace.v));
                    PerfMetric metric = builder.build();
                    PerfMetric.Builder traceBuilder = appStartTrace.j;
                    traceBuilder.addSubMetric(metric);
                    // The procStart_to_classLoad sub-metric is added only when m is set. Otherwise
                    // the trace goes out with just the draw sub-metric.
                    if (appStartTrace.m != null) {
                        PerfMetric.Builder subBuilder = PerfMetric.newBuilder();
                        subBuilder.setName("_experiment_procStart_to_classLoad");
                        subBuilder.setStartTime(appStartTrace.c().time);
                        subBuilder.setDuration(appStartTrace.c().elapsedTo(appStartTrace.b()));
                        traceBuilder.addSubMetric(subBuilder.build());
                    }
                    // The flag is stored as the string "true" or "false", not as a boolean.
                    traceBuilder.putFlag(appStartTrace.A ? "true" : "false");
                    traceBuilder.putCounter(appStartTrace.y, "onDrawCount");
                    traceBuilder.addSessions(appStartTrace.w.toSessions());
                    appStartTrace.e(traceBuilder);
                    return;
                }
                return;
        }
    }
}
