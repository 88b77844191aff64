package adapters;

import perfmodel.PerfMetric;
import perfutil.TimeMark;

import androidx.room.QueryInterceptorDatabase;
import com.google.firebase.perf.metrics.AppStartTrace;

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
                ((MyPageTopViewModel) this.b).refresh();
                return;
            default:
                AppStartTrace appStartTrace = (AppStartTrace) this.b;
                // Guards on t, so only the first run reports. Repeat runs do nothing.
                if (appStartTrace.t == null) {
                    appStartTrace.c.getClass();
                    TimeMark timeMark = new TimeMark();
                    appStartTrace.t = timeMark;
                    long startTime = appStartTrace.c().time;
                    PerfMetric.Builder traceBuilder = appStartTrace.j;
                    // The trace spans from c() to the new mark t.
                    traceBuilder.setStartTime(startTime);
                    traceBuilder.setDuration(appStartTrace.c().elapsedTo(appStartTrace.t));
                    appStartTrace.e(traceBuilder);
                    return;
                }
                return;
        }
    }
}
