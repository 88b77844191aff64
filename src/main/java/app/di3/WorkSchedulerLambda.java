package app.di3;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.core.util.Pair;
import app.core.util.ResultKt2;
import app.core.util.Unit;

import com.lanretix.naviwalkplus.route.evtatec.worker.BackgroundLocationWorker;

import continuations.Continuation2;
import coroutines.DebugMetadata;
import coroutines.SuspendLambda;
import intrinsics.SuspendState;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import util.function.Function2;

/**
 * Starts or cancels the unique periodic BackgroundLocationWorker job so that it follows the
 * alarm-enabled flag.
 */
@DebugMetadata(c = "com.lanretix.naviwalkplus.ZensanorPlusApplication$observeAvailableLocationAlarm$2", f = "ZensanorPlusApplication.kt", l = {}, m = "invokeSuspend")
public final class WorkSchedulerLambda extends SuspendLambda implements Function2 {
    public final WorkManager workManager;
    public Object result;

    public WorkSchedulerLambda(WorkManager workManager, Continuation2<? super WorkSchedulerLambda> continuation2) {
        super(2, (Continuation2) continuation2);
        this.workManager = workManager;
    }

    @Override
    public final Continuation2<Unit> create(Object value, Continuation2<?> continuation2) {
        WorkSchedulerLambda workSchedulerLambda = new WorkSchedulerLambda(this.workManager, (Continuation2) continuation2);
        workSchedulerLambda.result = value;
        return (Continuation2<Unit>) (Continuation2) workSchedulerLambda;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((WorkSchedulerLambda) create((Pair) value, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultKt2.throwOnFailure(value);
        // result must be a Pair of a non-null Boolean and a List of WorkInfo or null; other shapes
        // fail the casts.
        Pair pair = (Pair) this.result;
        boolean booleanValue = ((Boolean) pair.first).booleanValue();
        List list = (List) pair.second;
        Object activeWork = null;
        boolean hasActiveWork = false;
        // A null list counts as no active work. One unfinished WorkInfo (enqueued, running or
        // blocked) is enough, so the scan stops at the first.
        if (list != null) {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (true ^ ((WorkInfo) next).getState().isFinished()) {
                    activeWork = next;
                    break;
                }
            }
            hasActiveWork = activeWork != null;
        }
        // Start the periodic location worker when the alarm is enabled and none is running; stop it when disabled.
        if (booleanValue && !hasActiveWork) {
            // KEEP leaves an existing job under the same name untouched. 15 minutes is the
            // shortest periodic interval WorkManager accepts.
            this.workManager.enqueueUniquePeriodicWork("BackgroundLocationWorker", ExistingPeriodicWorkPolicy.KEEP, new PeriodicWorkRequest.Builder(BackgroundLocationWorker.class, 15L, TimeUnit.MINUTES).build());
        } else if (!booleanValue && hasActiveWork) {
            // The name must match the one used when enqueuing. Enabled with active work, or
            // disabled with none, changes nothing.
            this.workManager.cancelUniqueWork("BackgroundLocationWorker");
        }
        return Unit.INSTANCE;
    }
}
