/*
 * Builds the error dialog for the stop station list and hands it to the view model as a ShowDialog
 * UI event. It is launched with a SydeLiaListInitAction that is used in two of the dialog's action
 * slots. The event is passed on by launching EmitEventCoroutine in the view model's scope, so this
 * body returns without waiting for the emit.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist;

import kotlin.ResultKt;
import kotlin.Unit;
import app.diagram.sydelia.SydeLiaListInitAction;
import app.route.ui.DialogUiModel;
import app.style.TextValue;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel$1$2", f = "SydeLiaListViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShowErrorDialogSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    // Read by create, which casts it back, and by the dialog, which receives it in two argument
    // positions.
    public final Function1 callback;
    public final SydeLiaListViewModel viewModel;

    public ShowErrorDialogSuspend(SydeLiaListInitAction initAction, SydeLiaListViewModel viewModel, Continuation cont) {
        // The init action is held as a Function1 and cast back when a new instance is created, so
        // it must always be a SydeLiaListInitAction.
        super(2, cont);
        this.callback = initAction;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object scope, Continuation cont) {
        // Each run copies both fields into a new instance; the scope argument is not kept.
        return (Continuation)(new ShowErrorDialogSuspend((SydeLiaListInitAction)this.callback, this.viewModel, cont));
    }

    @Override
    public final Object invoke(Object scope, Object cont) {
        return ((ShowErrorDialogSuspend)this.create((CoroutineScope)scope, (Continuation)cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        TextValue.ResourceText secondaryText = new TextValue.ResourceText(2131951841);

         // The init action fills the third and ninth arguments, while the two lambdas do nothing
         // but return Unit.
         DialogUiModel dialog  =
                 (new DialogUiModel(
                                 (new TextValue.ResourceText(2131951843)),
                          2131951732,
                          this.callback,
                         null,
                         dialog1 -> Unit.INSTANCE,
                            null,
                          secondaryText,
                          null,
                          this.callback,
                         dialog1 -> Unit.INSTANCE,
                         false));
        SydeLiaListViewModel.UiEvent.ShowDialog showDialog = new SydeLiaListViewModel.UiEvent.ShowDialog(dialog);
         // The emit runs in its own coroutine in viewModelScope, so it is tied to the view model's
         // lifetime and may still be pending when this method returns.
         kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new EmitEventCoroutine(this.viewModel, showDialog, null));
        return Unit.INSTANCE;
    }
}
