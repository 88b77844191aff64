/*
 * Suspend lambda that copies each Boolean it receives into the MenuTopViewModel's loading state
 * and finishes at once, without suspending.
 */
package menu;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.lanretix.naviwalkplus.menu.MenuTopViewModel;

@DebugMetadata(c = "com.lanretix.naviwalkplus.menu.MenuTopViewModel$2", f = "MenuTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class MenuTopViewModelObserver extends SuspendLambda implements Function2<Object, Object, Object> {

    // Value for this run, copied in by create from the lambda's argument.
    public boolean loading;
    public final MenuTopViewModel viewModel;

    public MenuTopViewModelObserver(MenuTopViewModel menuTopViewModel, Continuation<? super MenuTopViewModelObserver> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = menuTopViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each call gets a fresh instance that shares the view model, so values from different
        // calls never share the loading field.
        MenuTopViewModelObserver menuTopViewModelObserver = new MenuTopViewModelObserver(this.viewModel, (Continuation) continuation);
        menuTopViewModelObserver.loading = ((Boolean) value).booleanValue();
        return (Continuation) menuTopViewModelObserver;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ((Boolean) value).booleanValue();
        // A null or non-Boolean argument fails on unboxing before anything is written; otherwise,
        // for true, create stores true and invokeSuspend sets the loading state to true.
        return ((MenuTopViewModelObserver) (Object) create((Boolean) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure, so the loading state is left unchanged in
        // that case.
        ResultKt.throwOnFailure(result);
        this.viewModel.getLoadingState().setValue(Boolean.valueOf(this.loading));
        return Unit.INSTANCE;
    }
}
