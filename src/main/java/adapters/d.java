package adapters;

import androidx.room.QueryInterceptorDatabase;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.TraceMetric;

import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel;

/**
 * Kind 0 calls QueryInterceptorDatabase.beginTransactionNonExclusive$lambda$1, and kind 1
 * refreshes the view model. Any other kind records the AppStartTrace end time once.
 */
public final class d implements Runnable {
    public final int a;
    public final Object b;

    public d(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.beginTransactionNonExclusive$lambda$1(
                        (QueryInterceptorDatabase) this.b);
                return;
            case 1:
                ((MyPageTopViewModel) this.b).refreshHomeOfficeState();
                return;
            default:
                AppStartTrace appStartTrace = (AppStartTrace) this.b;
                // Guards on preDrawPostTime, so only the first run reports. Repeat runs do nothing.
                if (appStartTrace.preDrawPostTime == null) {
                    appStartTrace.clock.getClass();
                    Timer timeMark = new Timer();
                    appStartTrace.preDrawPostTime = timeMark;
                    long startTime = appStartTrace.getStartTimerCompat().getMicros();
                    TraceMetric.Builder traceBuilder = appStartTrace.experimentTtid;
                    // The trace spans from getStartTimerCompat() to the new mark preDrawPostTime.
                    traceBuilder.setClientStartTimeUs(startTime);
                    traceBuilder.setDurationUs(appStartTrace.getStartTimerCompat()
                            .getDurationMicros(appStartTrace.preDrawPostTime));
                    appStartTrace.logExperimentTrace(traceBuilder);
                    return;
                }
                return;
        }
    }
}
