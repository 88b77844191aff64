/*
 * Copies each history load response into the view model's historyState, as a Kotlin suspend lambda
 * of one value plus a continuation. invoke uses create to make a new instance holding the
 * response, then invokeSuspend branches on its type: a success stores its data list, and an error
 * stores an empty list. Any other type throws. It never suspends and returns Unit.
 */
package app.poi.searchtop;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel$observeHistoryLoad$1", f = "PoiSearchTopViewModel.kt", l = {}, m = "invokeSuspend")
    public final class HistoryLoadCollector extends SuspendLambda implements Function2<Object, Object, Object> {
        // The emitted response; create sets it and invokeSuspend reads it once.
        public Object value;
        public final PoiSearchTopViewModel viewModel;

        // Arity 2 means one emitted value plus the continuation.
        public HistoryLoadCollector(PoiSearchTopViewModel viewModel, Continuation<? super HistoryLoadCollector> continuation) {
            super(2, (Continuation) continuation);
            this.viewModel = viewModel;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            HistoryLoadCollector historyLoadCollector = new HistoryLoadCollector(viewModel, (Continuation) continuation);
            historyLoadCollector.value = obj;
            return (Continuation<Unit>) (Continuation) historyLoadCollector;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            // One new instance per emission; a value that is not an ApiResult throws
            // ClassCastException here.
            HistoryLoadCollector historyLoadCollector = (HistoryLoadCollector) (Object) create((ApiResult) obj, (Continuation) obj2);
            return historyLoadCollector.invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            ApiResult apiResult = (ApiResult) this.value;
            PoiSearchTopViewModel poiSearchTopViewModel = this.viewModel;
            if (apiResult instanceof ApiResult.SuccessResult) {
                // The success payload is cast to List, so data of any other type throws
                // ClassCastException before historyState changes.
                poiSearchTopViewModel.historyState.setValue((java.util.List) ((ApiResult.SuccessResult) apiResult).getData());
            } else if (apiResult instanceof ApiResult.ErrorResult) {
                // Replacing the list with an empty one on error means the history left over from
                // an earlier success is not shown again.
                poiSearchTopViewModel.historyState.setValue(EmptyList.INSTANCE);
            } else {
                // Reached only for an ApiResult that is neither a success nor an error.
                throw new NoWhenBranchMatchedException();
            }
            return Unit.INSTANCE;
        }
    }
