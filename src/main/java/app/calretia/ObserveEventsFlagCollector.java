/*
 * Coroutine block that copies each Boolean it gets into the view model's isReadyFlow. invoke
 * builds a new instance through create, holding the unboxed value, and calls invokeSuspend
 * directly, so the flag is written before invoke returns.
 */
package app.calretia;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel;

public final class ObserveEventsFlagCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean enabled$delegate;
    public final CalreTiaViewModel viewModel;

    public ObserveEventsFlagCollector(CalreTiaViewModel calreTiaViewModel, Continuation<? super ObserveEventsFlagCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = calreTiaViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ObserveEventsFlagCollector collector = new ObserveEventsFlagCollector(this.viewModel, (Continuation) completion);
        // Unboxed here, so a null value throws NullPointerException before the block runs.
        collector.enabled$delegate = ((Boolean) value).booleanValue();
        return (Continuation) collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Boolean bool = (Boolean) value;
        // The value is unboxed and boxed again, and Boolean.valueOf returns the shared TRUE or
        // FALSE.
        return ((ObserveEventsFlagCollector) (Object) create(Boolean.valueOf(bool.booleanValue()), (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        boolean enabled = this.enabled$delegate;
        // Every value is written, including a repeat of the current one.
        this.viewModel.isReadyFlow().setValue(Boolean.valueOf(enabled));
        return kotlin.Unit.INSTANCE;
    }
}
