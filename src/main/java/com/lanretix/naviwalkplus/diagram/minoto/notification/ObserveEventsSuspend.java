/*
 * Reacts to one ApiResult event from the notification setting view model. A SuccessResult only
 * emits the BACK_PAGE one-time event and leaves the UI state as it is. An ErrorResult sets an
 * error dialog, then requires the current state to be DataRetainLoading and replaces it with the
 * data that state retained. create stores the event on a new instance and invoke runs it at once;
 * invokeSuspend returns Unit without suspending.
 */
package com.lanretix.naviwalkplus.diagram.minoto.notification;

import app.activity.ApiResult;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import app.route.ui.ComposeDialogUiModel;
import app.style.TextValue;
import app.ui.callbacks2.HomeCardActionRunner;
import app.ui.callbacks2.SettingsActionRunner;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel$observeEvents$2",
        f = "MinoToNotificationSettingViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ObserveEventsSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object event;
    public final MinoToNotificationSettingViewModel viewModel;

    public ObserveEventsSuspend(MinoToNotificationSettingViewModel viewModel, Continuation cont) {
        super(2, cont);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object event, Continuation cont) {
        ObserveEventsSuspend t = new ObserveEventsSuspend(viewModel, cont);
        t.event = event;
        return (Continuation)t;
    }

    @Override
    public final Object invoke(Object event, Object continuation) {
        // The cast to ApiResult happens here. Because create always builds a new instance, the
        // event field is never shared between two events.
        return ((ObserveEventsSuspend)this.create((ApiResult)event, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        ApiResult event = (ApiResult)this.event;
        MinoToNotificationSettingViewModel viewModel = this.viewModel;
        // On success the UI state is not touched, so a DataRetainLoading state stays in place
        // after BACK_PAGE is emitted.
        if (event instanceof ApiResult.SuccessResult) {
             viewModel.emitEvent(MinoToNotificationSettingViewModel.OneTimeEvent.BACK_PAGE);
        } else if (!(event instanceof ApiResult.ErrorResult)) {
            throw new NoWhenBranchMatchedException();
        } else {
             viewModel.updateDialog(new ComposeDialogUiModel(new TextValue.ResourceText(2131951864),
                     com.lanretix.naviwalkplus.R.string.OK,
                      new SettingsActionRunner(viewModel, 4),
                      null,
                     () -> Unit.INSTANCE,
                      null,
                      null,
                     new HomeCardActionRunner(viewModel, 4)));
            // The dialog is already set before this check, so a state that is not
            // DataRetainLoading throws IllegalArgumentException with the dialog still in place.
            NotificationSettingUiState state = viewModel.getUiState();
            NotificationSettingUiState.DataRetainLoading state2 = (NotificationSettingUiState.DataRetainLoading)(!(state instanceof NotificationSettingUiState.DataRetainLoading) ? null : state);
            if (state2 == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }

             viewModel.updateUiState(state2.retainData);
        }

        return Unit.INSTANCE;
    }

}
