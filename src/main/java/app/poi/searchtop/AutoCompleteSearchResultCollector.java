/*
 * Handles each autocomplete search response through a second path, as a Kotlin suspend lambda of
 * one value plus a continuation. invoke calls create so that a new instance stores the emitted
 * value, and invokeSuspend then wraps that value in a HistoryOrNodeResult and gives it to
 * PoiSearchTopViewModel.applyResult. It never suspends and returns Unit straight away.
 */
package app.poi.searchtop;

import app.activity.ApiResult;
import app.diagram2.HistoryOrNodeResult;

import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel$observeAutoCompleteSearch$2", f = "PoiSearchTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class AutoCompleteSearchResultCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted response, copied onto the instance by create before invokeSuspend uses it.
    public Object value;
    public final PoiSearchTopViewModel viewModel;

    // Arity 2 tells SuspendLambda that there is one value besides the continuation.
    public AutoCompleteSearchResultCollector(PoiSearchTopViewModel viewModel, Continuation<? super AutoCompleteSearchResultCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        AutoCompleteSearchResultCollector autoCompleteSearchResultCollector = new AutoCompleteSearchResultCollector(viewModel, (Continuation) continuation);
        autoCompleteSearchResultCollector.value = obj;
        return (Continuation<Unit>) (Continuation) autoCompleteSearchResultCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a separate instance for every emission; a non-ApiResult value fails this cast
        // with ClassCastException.
        AutoCompleteSearchResultCollector autoCompleteSearchResultCollector = (AutoCompleteSearchResultCollector) (Object) create((ApiResult) obj, (Continuation) obj2);
        return autoCompleteSearchResultCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // No branch on success or error here: every ApiResult is wrapped with the fixed argument 1
        // and left for applyResult to interpret.
        HistoryOrNodeResult historyOrNodeResult = new HistoryOrNodeResult((ApiResult) this.value, 1);
        PoiSearchTopViewModel.applyResult(viewModel, historyOrNodeResult);
        return Unit.INSTANCE;
    }
}
