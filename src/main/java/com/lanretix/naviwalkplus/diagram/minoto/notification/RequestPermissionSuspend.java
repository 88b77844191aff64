/*
 * Runs as the notification setting view model's permission-check step for each
 * NotificationSettingUiState it receives. It ignores the state's contents and emits the
 * REQUEST_NOTIFICATION_PERMISSION one-time event.
 */
package com.lanretix.naviwalkplus.diagram.minoto.notification;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel$setupNotificationPermissionCheck$3",
        f = "MinoToNotificationSettingViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RequestPermissionSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MinoToNotificationSettingViewModel viewModel;

    public RequestPermissionSuspend(MinoToNotificationSettingViewModel viewModel, Continuation cont) {
        super(2, cont);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object uiState, Continuation cont) {
        // The incoming state is dropped; only the view model carries over to the new instance, so
        // every invocation does exactly the same thing.
        return (Continuation)(new RequestPermissionSuspend(viewModel, cont));
    }

    @Override
    public final Object invoke(Object uiState, Object continuation) {
        // A value that is not a NotificationSettingUiState fails this cast before any event is
        // emitted.
        return ((RequestPermissionSuspend)this.create((NotificationSettingUiState)uiState, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        this.viewModel.emitEvent(MinoToNotificationSettingViewModel.OneTimeEvent.REQUEST_NOTIFICATION_PERMISSION);
        return Unit.INSTANCE;
    }
}
