/*
 * Coroutine body that stores each diagram history load result in the view model's
 * diagramHistoryState. invoke uses create to build a fresh instance holding the ApiResult and then
 * runs invokeSuspend at once; the body never suspends. A success result supplies its data as a
 * List and an error result supplies an empty list. Any other result type throws
 * NoWhenBranchMatchedException.
 */
package app.history.home;

import app.activity.ApiResult;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.lanretix.naviwalkplus.menu.history.HistoryEditTopViewModel$observeLoadResults$3", f = "HistoryEditTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class DiagramHistoryLoadCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    // The ApiResult for this run, set by create before invokeSuspend reads it.
    public Object result;

    public final HistoryHomeViewModel viewModel;

    public DiagramHistoryLoadCollector(HistoryHomeViewModel historyHomeViewModel, Continuation<? super DiagramHistoryLoadCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = historyHomeViewModel;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(Object result, @NotNull Continuation<?> continuation) {
        // A new instance per emission, so results from separate emissions never share the result
        // field.
        final DiagramHistoryLoadCollector collector = new DiagramHistoryLoadCollector(viewModel, (Continuation) continuation);
        collector.result = result;
        return (Continuation) collector;
    }

    @Override
    public final Object invoke(Object result, Object continuation) {
        return ((DiagramHistoryLoadCollector) (Continuation) create((ApiResult) result, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        Object histories;
        Object value;
        Object result2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        ApiResult apiResult = (ApiResult) this.result;
        if (apiResult instanceof ApiResult.SuccessResult) {
            histories = (List) ((ApiResult.SuccessResult) apiResult).getData();
        } else if (apiResult instanceof ApiResult.ErrorResult) {
            // Errors clear the state instead of keeping stale data; for example, a state holding
            // [a] becomes empty.
            histories = EmptyList.INSTANCE;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        final MutableStateFlow diagramHistoryState = viewModel.diagramHistoryState;
        // Compare-and-set loop that retries until the write succeeds; a success result with [b, c]
        // replaces whatever the state held with [b, c].
        do {
            value = diagramHistoryState.getValue();
        } while (!diagramHistoryState.compareAndSet(value, histories));
        return Unit.INSTANCE;
    }
}
