/*
 * Coroutine body that handles one BackgroundNavigationServiceModel.Event for
 * BackgroundNavigationService. create stores the event in state on a fresh instance. invoke builds
 * that instance and runs invokeSuspend on it directly, with no suspension point. StopService is
 * the only event type handled: the service leaves the foreground and stops itself.
 */
package background;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import android.app.Service;

import com.lanretix.naviwalkplus.route.backgroundnavigation.BackgroundNavigationService;

@DebugMetadata(
        f = "BackgroundNavigationService.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.lanretix.naviwalkplus.route.backgroundnavigation.BackgroundNavigationService$observeEvents$1")
public final class ObserveEventsCoroutine extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public final BackgroundNavigationService service;
    public Object state;

    public ObserveEventsCoroutine(BackgroundNavigationService service, Continuation<? super ObserveEventsCoroutine> completion) {
        super(2, (Continuation) completion);
        this.service = service;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ObserveEventsCoroutine coroutine = new ObserveEventsCoroutine(service, (Continuation) completion);
        // invokeSuspend reads the event back from state. An instance built without create has null
        // state, which fails the instanceof test and throws.
        coroutine.state = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object event, Object completion) {
        return ((ObserveEventsCoroutine) (Object) create((BackgroundNavigationServiceModel.Event) event, (Continuation<?>) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as result is rethrown before the event is looked at.
        ResultKt.throwOnFailure(result);

        BackgroundNavigationServiceModel.Event event = (BackgroundNavigationServiceModel.Event) state;
        // Any event that is not StopService throws NoWhenBranchMatchedException instead of being
        // ignored.
        if (!(event instanceof BackgroundNavigationServiceModel.Event.StopService)) {
            throw new NoWhenBranchMatchedException();
        }

        boolean removeNotification = ((BackgroundNavigationServiceModel.Event.StopService) event).isArrivedDestination();
        BackgroundNavigationService.Companion companion = BackgroundNavigationService.Companion;
        Service service = this.service;

        // Android's flag 1 removes the notification and flag 2 detaches it. When
        // isArrivedDestination is false the notification is removed; when it is true it stays,
        // detached from the stopped service.
        service.stopForeground(!removeNotification ? 1 : 2);
        this.service.stopSelf();

        return Unit.INSTANCE;
    }
}
