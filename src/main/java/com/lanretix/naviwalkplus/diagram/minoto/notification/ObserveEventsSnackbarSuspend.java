/*
 * Handles one ApiResult event collected by the notification setting view model, as a coroutine
 * lambda that never suspends. create copies the event into a fresh instance and invoke runs it
 * straight away. An ErrorResult first puts an error dialog into the view model. Then, for success
 * and error alike, the current state must be DataRetainLoading, and the view model is returned to
 * the data that state retained.
 */
package com.lanretix.naviwalkplus.diagram.minoto.notification;

import app.activity.ApiResult;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import app.route.ui.ComposeDialogUiModel;
import app.style.TextValue;
import app.ui.callbacks2.FragmentActionRunner;
import app.ui.callbacks2.PoiResultActionRunner;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel$observeEvents$3",
        f = "MinoToNotificationSettingViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ObserveEventsSnackbarSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create, on the new instance; invokeSuspend reads it back as an ApiResult.
    public Object event;
    public final MinoToNotificationSettingViewModel viewModel;

    public ObserveEventsSnackbarSuspend(MinoToNotificationSettingViewModel viewModel, Continuation cont) {
        super(2, cont);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object event, Continuation cont) {
        ObserveEventsSnackbarSuspend t = new ObserveEventsSnackbarSuspend(viewModel, cont);
        t.event = event;
        return (Continuation)t;
    }

    @Override
    public final Object invoke(Object event, Object continuation) {
        // The event is cast to ApiResult here, so any other type fails with ClassCastException
        // before the body runs, and each call works on its own new instance.
        return ((ObserveEventsSnackbarSuspend)this.create((ApiResult)event, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        ApiResult event = (ApiResult)this.event;
        MinoToNotificationSettingViewModel viewModel = this.viewModel;
        // A null event matches neither subtype and ends in the NoWhenBranchMatchedException.
        if (!(event instanceof ApiResult.SuccessResult)) {
            if (event instanceof ApiResult.ErrorResult) {
                viewModel.updateDialog(new ComposeDialogUiModel(new TextValue.ResourceText(2131951864),
                        com.lanretix.naviwalkplus.R.string.OK,
                        new FragmentActionRunner(viewModel, 2),
                        null,
                        () -> Unit.INSTANCE,
                        null,
                        null,
                        new PoiResultActionRunner(viewModel, 1)));
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }

        // Reached after a success or after the dialog is set; a state that is not
        // DataRetainLoading throws IllegalArgumentException instead of restoring anything, leaving
        // any dialog already set in place.
        NotificationSettingUiState state = viewModel.getUiState();
        NotificationSettingUiState.DataRetainLoading state2 = (NotificationSettingUiState.DataRetainLoading)(!(state instanceof NotificationSettingUiState.DataRetainLoading) ? null : state);
        if (state2 == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        } else {
            viewModel.updateUiState(state2.retainData);
            return Unit.INSTANCE;
        }
    }
}
