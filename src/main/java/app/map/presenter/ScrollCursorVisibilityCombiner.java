/*
 * Suspending three-argument lambda that merges a visibility flag with an optional override,
 * without suspending. invoke builds a fresh instance, stores both values and runs invokeSuspend.
 * invokeSuspend returns the override when it is non-null and the plain flag otherwise.
 */
package app.map.presenter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.lanretix.naviwalkplus.usecase.map.MapScrollCursorUseCase$observeScrollCursorVisible$1", f = "MapScrollCursorUseCase.kt", l = {}, m = "invokeSuspend")
public final class ScrollCursorVisibilityCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean isVisible;
    // Null means no override is in force.
    public Boolean other;

    public ScrollCursorVisibilityCombiner(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object visible, Object override, Object completion) {
        // Unboxing throws NullPointerException if the first value is null; only the override may
        // be null.
        boolean visibleValue = (Boolean) visible;
        Boolean overrideValue = (Boolean) override;
        Continuation continuation = (Continuation) completion;
        ScrollCursorVisibilityCombiner scrollCursorVisibilityCombiner = new ScrollCursorVisibilityCombiner(3, continuation);
        scrollCursorVisibilityCombiner.isVisible = visibleValue;
        scrollCursorVisibilityCombiner.other = overrideValue;
        return scrollCursorVisibilityCombiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean visible = this.isVisible;
        Boolean bool = this.other;
        // For example, true with override false gives false, and true with override null gives
        // true; the result is boxed.
        return bool != null ? bool.booleanValue() : visible;
    }
}
