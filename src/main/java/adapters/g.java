/*
 * Runs one of three deferred calls chosen by kind: kind 0 passes a SQL string to the database's
 * query lambda, kind 1 passes window layout info to a sidecar callback wrapper's accept lambda,
 * and any other kind builds a trace metric and logs it through an app start trace's transport
 * manager.
 */
package adapters;

import androidx.room.QueryInterceptorDatabase;
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.TraceMetric;

public final class g implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * Kind comes first here, before target and argument, and a kind paired with the wrong types
     * fails with ClassCastException in run.
     */
    public g(int kind, Object target, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    public final void run() {
        Object argument = this.c;
        Object target = this.b;
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.query$lambda$6(
                        (QueryInterceptorDatabase) target, (String) argument);
                return;
            case 1:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.accept$lambda$0(
                        (SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target,
                        (WindowLayoutInfo) argument);
                return;
            default:
                Timer timeMark = AppStartTrace.PERF_CLASS_LOAD_TIME;
                AppStartTrace appStartTrace = (AppStartTrace) target;
                // getClass() throws NullPointerException on a null target before anything is built
                // or logged.
                appStartTrace.getClass();
                TraceMetric build = ((TraceMetric.Builder) argument).build();
                appStartTrace.transportManager.log(
                        build, ApplicationProcessState.FOREGROUND_BACKGROUND);
                return;
        }
    }
}
