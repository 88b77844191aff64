/*
 * Four-argument coroutine body that turns the latest POI search, route and diagram history lists
 * into a HistoryEditTopUiModel. The model holds three flags that say whether each list has
 * entries. invoke copies the three lists into a new instance and runs invokeSuspend at once;
 * nothing suspends. When all three lists are non-null, the model is written to historyRefreshState
 * and loadingState is then set to TRUE. If any list is null, it returns without changing either
 * state.
 */
package app.history.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unchecked")
@DebugMetadata(c = "com.lanretix.naviwalkplus.menu.history.HistoryEditTopViewModel$1", f = "HistoryEditTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class HistoryEditTopCombineFunction extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {

    // Set by invoke from its first argument; null makes the run a no-op.
    public List poiSearchList;

    // Second argument of invoke, treated the same way as the POI list.
    public List routeList;

    // Third argument of invoke, treated the same way as the POI list.
    public List diagramList;

    public final HistoryHomeViewModel viewModel;

    public HistoryEditTopCombineFunction(HistoryHomeViewModel historyHomeViewModel, Continuation<? super HistoryEditTopCombineFunction> continuation) {
        super(4, (Continuation) continuation);
        this.viewModel = historyHomeViewModel;
    }

    @Override
    public final Object invoke(Object poiSearchList, Object routeList, Object diagramList, Object continuation) {
        final HistoryEditTopCombineFunction function = new HistoryEditTopCombineFunction(viewModel, (Continuation) continuation);
        function.poiSearchList = (List) poiSearchList;
        function.routeList = (List) routeList;
        function.diagramList = (List) diagramList;
        return function.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        Object newValue;
        Object value;
        MutableStateFlow loadingState;
        Object result2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        final List list = poiSearchList;
        final List list2 = routeList;
        final List list3 = diagramList;
        // A null list means that source has no value yet, so neither state is touched until all
        // three are present.
        if (list == null) {
            return Unit.INSTANCE;
        }
        if (list2 == null) {
            return Unit.INSTANCE;
        }
        if (list3 == null) {
            return Unit.INSTANCE;
        }
        final HistoryHomeViewModel historyHomeViewModel = viewModel;
        // The model is written before loadingState in the code below.
        MutableStateFlow historyRefreshState = historyHomeViewModel.historyRefreshState;
        do {
            value = historyRefreshState.getValue();
        } while (!historyRefreshState.compareAndSet(value, new HistoryEditTopUiModel(!list.isEmpty(), !list2.isEmpty(), !list3.isEmpty())));
        // Retries until TRUE is stored, whatever loadingState held before.
        do {
            loadingState = historyHomeViewModel.loadingState;
            newValue = loadingState.getValue();
        } while (!loadingState.compareAndSet(newValue, Boolean.TRUE));
        return Unit.INSTANCE;
    }
}
