/*
 * Decides whether the autocomplete panel is visible from the latest autocomplete result and query,
 * as a Kotlin suspend lambda of two values plus a continuation. invoke stores both on a fresh
 * instance and runs invokeSuspend at once; it never suspends and returns a Boolean.
 */
package app.poi.searchtop;

import app.factory.AutoComplete;
import app.ui.routemodel.AutoCompleteResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel$shouldShowAutoComplete$1", f = "PoiSearchTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShouldShowAutoCompleteCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public AutoCompleteResult result;
    public String query;

    // Arity 3 counts the result, the query and the continuation.
    public ShouldShowAutoCompleteCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A fresh instance per call keeps each result and query pair separate; wrong argument
        // types throw ClassCastException.
        ShouldShowAutoCompleteCoroutine coroutine = new ShouldShowAutoCompleteCoroutine(3, (Continuation) obj3);
        coroutine.result = (AutoCompleteResult) obj;
        coroutine.query = (String) obj2;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AutoCompleteResult result = this.result;
        String query = this.query;
        // Any result that is not a Success is treated the same as a success with no suggestions.
        AutoCompleteResult.Success successResult = result instanceof AutoCompleteResult.Success
                ? (AutoCompleteResult.Success) result
                : null;
        boolean z = true;
        AutoComplete autoComplete;
        // Hidden only when there are no suggestions and the query is shorter than two characters
        if ((successResult == null || (autoComplete = successResult.getAutoComplete()) == null
                || autoComplete.getAddressList().isEmpty() && autoComplete.getFreeWordList().isEmpty() && autoComplete.getCategoryList().isEmpty())
                && query.length() < 2) {
            z = false;
        }
        return z;
    }
}
