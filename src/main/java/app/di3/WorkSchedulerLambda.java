/*
 * Coroutine step that takes a Pair of an enabled flag and a WorkInfo list and keeps a uniquely
 * named periodic worker in line with it. It scans the list for work not in a finished state. It
 * then enqueues the location worker with a fifteen-minute period when the flag is set and none is
 * active, or cancels it when the flag is clear and one is active. create copies the incoming pair
 * into a fresh instance bound to the same WorkManager. invoke runs invokeSuspend straight away,
 * and nothing in it suspends.
 */
package app.di3;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;

import com.lanretix.naviwalkplus.route.evtatec.worker.BackgroundLocationWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.ZensanorPlusApplication$observeAvailableLocationAlarm$2", f = "ZensanorPlusApplication.kt", l = {}, m = "invokeSuspend")
public final class WorkSchedulerLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WorkManager workManager;
    public Object result;

    public WorkSchedulerLambda(WorkManager workManager, Continuation<? super WorkSchedulerLambda> continuation2) {
        super(2, (Continuation) continuation2);
        this.workManager = workManager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation2) {
        WorkSchedulerLambda workSchedulerLambda = new WorkSchedulerLambda(this.workManager, (Continuation) continuation2);
        workSchedulerLambda.result = value;
        return (Continuation<Unit>) (Continuation) workSchedulerLambda;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The value must be a Pair or the cast throws; create gives each call its own instance, so
        // the stored result is never shared.
        return ((WorkSchedulerLambda) (Object) create((Pair) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        Pair pair = (Pair) this.result;
        boolean booleanValue = ((Boolean) pair.getFirst()).booleanValue();
        List list = (List) pair.getSecond();
        Object activeWork = null;
        boolean hasActiveWork = false;
        // A null list counts as no active work, so an enabled flag with null infos enqueues the
        // worker.
        if (list != null) {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                // Work counts as active when its state is not finished, such as ENQUEUED, RUNNING
                // or BLOCKED; SUCCEEDED, FAILED and CANCELLED are finished and skipped.
                if (true ^ ((WorkInfo) next).getState().isFinished()) {
                    activeWork = next;
                    break;
                }
            }
            hasActiveWork = activeWork != null;
        }
        // Start the periodic location worker when the alarm is enabled and none is running; stop it when disabled.
        if (booleanValue && !hasActiveWork) {
            // KEEP leaves an already enqueued job with this name untouched, and fifteen minutes is
            // the shortest period WorkManager allows for periodic work.
            this.workManager.enqueueUniquePeriodicWork("BackgroundLocationWorker", ExistingPeriodicWorkPolicy.KEEP, new PeriodicWorkRequest.Builder(BackgroundLocationWorker.class, 15L, TimeUnit.MINUTES).build());
        } else if (!booleanValue && hasActiveWork) {
            // Trace: true with [SUCCEEDED] has no active work and enqueues; false with [RUNNING]
            // cancels; true with [RUNNING], or false with an empty list, does nothing.
            this.workManager.cancelUniqueWork("BackgroundLocationWorker");
        }
        return Unit.INSTANCE;
    }
}
