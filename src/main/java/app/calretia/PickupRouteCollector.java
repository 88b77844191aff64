/*
 * Coroutine block that copies each Boolean it gets into the view model's
 * isShowPickupRouteLiveData. invoke creates a fresh instance holding the value through create and
 * runs invokeSuspend at once, so the write happens within the call.
 */
package app.calretia;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel;

public final class PickupRouteCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean routeActive$delegate;
    public final CalreTiaViewModel viewModel;

    public PickupRouteCollector(CalreTiaViewModel calreTiaViewModel, Continuation<? super PickupRouteCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = calreTiaViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        PickupRouteCollector collector = new PickupRouteCollector(this.viewModel, (Continuation) completion);
        // Unboxing here means a null value throws NullPointerException.
        collector.routeActive$delegate = ((Boolean) value).booleanValue();
        return (Continuation) collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Boolean bool = (Boolean) value;
        // The block never suspends, so invokeSuspend always returns Unit straight back to the
        // caller.
        return ((PickupRouteCollector) (Object) create(Boolean.valueOf(bool.booleanValue()), (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        boolean routeActive = this.routeActive$delegate;
        // The field is read directly on the view model rather than through a getter, and the
        // unboxed flag is passed as it is.
        this.viewModel.isShowPickupRouteLiveData.setValue(routeActive);
        return kotlin.Unit.INSTANCE;
    }
}
