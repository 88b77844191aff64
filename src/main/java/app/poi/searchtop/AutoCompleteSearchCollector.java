/*
 * Handles each autocomplete search response as a Kotlin suspend lambda of one value plus a
 * continuation. invoke uses create to copy the emitted value onto a new instance, then
 * invokeSuspend wraps that value in a ResultMappingThunk and passes it to
 * PoiSearchTopViewModel.applyResult. The body has no suspension point, so it finishes immediately
 * with Unit.
 */
package app.poi.searchtop;

import app.activity.ApiResult;
import app.mypage.actions.ResultMappingThunk;

import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel$observeAutoCompleteSearch$1", f = "PoiSearchTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class AutoCompleteSearchCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted response for this run, set by create and read once by invokeSuspend.
    public Object value;
    public final PoiSearchTopViewModel viewModel;

    // Arity 2 is the emitted value plus the continuation.
    public AutoCompleteSearchCollector(PoiSearchTopViewModel viewModel, Continuation<? super AutoCompleteSearchCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        AutoCompleteSearchCollector autoCompleteSearchCollector = new AutoCompleteSearchCollector(viewModel, (Continuation) continuation);
        autoCompleteSearchCollector.value = obj;
        return (Continuation<Unit>) (Continuation) autoCompleteSearchCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // One instance per emission; a value that is not an ApiResult throws ClassCastException in
        // this cast.
        AutoCompleteSearchCollector autoCompleteSearchCollector = (AutoCompleteSearchCollector) (Object) create((ApiResult) obj, (Continuation) obj2);
        return autoCompleteSearchCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The ApiResult is not checked here, so success and error responses both reach the view
        // model; the fixed argument 3 is passed as it stands.
        ResultMappingThunk resultMapping = new ResultMappingThunk((ApiResult) this.value, 3);
        PoiSearchTopViewModel.applyResult(viewModel, resultMapping);
        return Unit.INSTANCE;
    }
}
