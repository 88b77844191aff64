/*
 * Joins an autocomplete result and the query text into one PoiAutoCompleteResultUiModel, as a
 * Kotlin suspend lambda of two values plus a continuation. invoke stores both values on a fresh
 * instance and runs invokeSuspend directly, which never suspends and returns the model.
 */
package app.poi.searchtop;

import app.ui.routemodel.AutoCompleteResult;
import app.ui.routemodel.PoiAutoCompleteResultUiModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel$autoCompleteResultUiModel$1", f = "PoiSearchTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class AutoCompleteResultCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
            public AutoCompleteResult result;
            public String query;

            // Arity 3 counts the result, the query and the continuation.
            public AutoCompleteResultCoroutine(int arity, Continuation continuation) {
                super(arity, continuation);
            }

            @Override
            public final Object invoke(Object obj, Object obj2, Object obj3) {
                // A fresh instance per call keeps the fields of separate pairs apart; a wrong
                // argument type fails the casts below with ClassCastException.
                AutoCompleteResultCoroutine autoCompleteResultCoroutine = new AutoCompleteResultCoroutine(3, (Continuation) obj3);
                autoCompleteResultCoroutine.result = (AutoCompleteResult) obj;
                autoCompleteResultCoroutine.query = (String) obj2;
                return autoCompleteResultCoroutine.invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Both fields are passed through unchanged, including a null query.
                return new PoiAutoCompleteResultUiModel(this.result, this.query);
            }
        }
