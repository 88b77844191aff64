/*
 * A three-argument suspend function that combines the latest list contents and the error-dialog
 * status into a Boolean. invoke copies both into a new instance and runs invokeSuspend at once,
 * without suspending.
 */
package app.diagram.sydelia;

import kotlin.Unit;

import app.route.ui.ErrorDialogViewModel;
import app.sydelia.SydeLiaUpdateResult;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel$shouldShowContents$1", f = "SydeLiaListViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShouldShowContentsSuspendFunction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public ErrorDialogViewModel.Status state;
    public SydeLiaUpdateResult contents;

    public ShouldShowContentsSuspendFunction(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object contentsValue, Object stateValue, Object continuation) {
        // A fresh instance per call means repeated or concurrent calls never share the contents
        // and state fields.
        ShouldShowContentsSuspendFunction shouldShowContentsSuspendFunction = new ShouldShowContentsSuspendFunction(3, (kotlin.coroutines.Continuation) continuation);
        shouldShowContentsSuspendFunction.contents = (SydeLiaUpdateResult) contentsValue;
        shouldShowContentsSuspendFunction.state = (ErrorDialogViewModel.Status) stateValue;
        return shouldShowContentsSuspendFunction.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        SydeLiaUpdateResult sydeLiaListContentsViewModel = this.contents;
        ErrorDialogViewModel.Status status = this.state;
        // The result is true only when contents is non-null and status is not IdleStatus. With
        // null contents the conditional yields true, which is negated to false. With contents and
        // an IdleStatus the result is also false. With contents and any other status, or a null
        // status, the result is true.
        return Boolean.valueOf(!(sydeLiaListContentsViewModel != null ? status instanceof ErrorDialogViewModel.Status.IdleStatus : true));
    }
}
