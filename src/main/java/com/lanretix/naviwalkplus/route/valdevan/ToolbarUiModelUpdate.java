/*
 * Keeps the bookmark list screen's toolbar title in step with the list mode. Each Success UI state
 * passed in picks one of two title resources by the mode's ordinal. The choice is written to the
 * view model's screenState as an updated ToolbarUiModel. create binds a new instance to the state,
 * invoke casts the value to Success before calling create, and invokeSuspend performs the update
 * without suspending.
 */
package com.lanretix.naviwalkplus.route.valdevan;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;

import app.style.TextValue;

import app.toolbar.ToolbarUiModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel$setupToolbarUiModel$2", f = "ValdeVanViewModel.kt", l = {}, m = "invokeSuspend")
public final class ToolbarUiModelUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create; invokeSuspend reads it as a Success state.
    public Object latestState;
    public final ValdeVanViewModel viewModel;

    public ToolbarUiModelUpdate(ValdeVanViewModel valdeVanViewModel, Continuation<? super ToolbarUiModelUpdate> completion) {
        super(2, (Continuation) completion);
        this.viewModel = valdeVanViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ToolbarUiModelUpdate toolbarUiModelUpdate = new ToolbarUiModelUpdate(this.viewModel, (Continuation) completion);
        toolbarUiModelUpdate.latestState = value;
        return (Continuation<Unit>) (Continuation) toolbarUiModelUpdate;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // A value that is not a Success fails this cast with ClassCastException, so only Success
        // states may be passed in.
        return ((ToolbarUiModelUpdate) (Object) create((ValdeVanViewModel.ValdeVanUiState.Success) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ValdeVanViewModel.ValdeVanUiState.Success success = (ValdeVanViewModel.ValdeVanUiState.Success) this.latestState;
        ValdeVanViewModel valdeVanViewModel = this.viewModel;
        // The toolbar title follows the current list mode
        int ordinal = success.uiModel.mode.ordinal();
        if (ordinal == 0) {
            // The current toolbar model is read, and a copy with the new title is written back.
            // The other fields are settled by copy$default from its false and flag arguments.
            valdeVanViewModel.screenState.setValue(ToolbarUiModel.copy$default((ToolbarUiModel) valdeVanViewModel.screenState.getValue(), new TextValue.ResourceText(2131952547), false, 14));
        } else if (ordinal != 1) {
            // A mode ordinal other than 0 or 1 throws, and the toolbar is left unchanged.
            throw new NoWhenBranchMatchedException();
        } else {
            // Same update as ordinal 0, with the second title resource.
            valdeVanViewModel.screenState.setValue(ToolbarUiModel.copy$default((ToolbarUiModel) valdeVanViewModel.screenState.getValue(), new TextValue.ResourceText(2131952548), false, 14));
        }
        return Unit.INSTANCE;
    }
}
