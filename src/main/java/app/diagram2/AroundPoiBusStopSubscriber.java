/*
 * A two-argument suspending lambda that forwards each collected ApiResult to
 * DiagramTopViewModel.postResult, tagged with DiagramTab.BUS_STOP. A caller invokes it with the
 * value and a continuation; invoke builds a fresh instance through create, which stores the value
 * in collectedValue, and then runs invokeSuspend on that copy.
 */
package app.diagram2;

import kotlin.Unit;

import app.activity.ApiResult;
import app.ui.routemodel.DiagramTab;

import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel$observeAroundPoiSearch$2", f = "DiagramTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class AroundPoiBusStopSubscriber extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Written by create on the new instance and read back by invokeSuspend as the ApiResult to
    // post.
    public Object collectedValue;
    public final DiagramTopViewModel viewModel;

    public AroundPoiBusStopSubscriber(DiagramTopViewModel vm, kotlin.coroutines.Continuation<? super AroundPoiBusStopSubscriber> continuation) {
        // Arity 2 matches the value and continuation that invoke receives.
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = vm;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // Each value gets its own instance, so one call's collectedValue is never overwritten by
        // another call.
        AroundPoiBusStopSubscriber subscriber = new AroundPoiBusStopSubscriber(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        subscriber.collectedValue = obj;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) subscriber;
    }

    @Override
    public final Object invoke(Object apiResult, Object continuation) {
        // The value is cast to ApiResult first, so a value of another type throws
        // ClassCastException before anything is posted.
        return ((AroundPoiBusStopSubscriber) (Object) create((ApiResult) apiResult, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resultStr) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value holds a failure, its exception is rethrown here and postResult is
        // skipped.
        kotlin.ResultKt.throwOnFailure(resultStr);
        ApiResult apiResult = (ApiResult) this.collectedValue;
        DiagramTab diagramTab = DiagramTab.BUS_STOP;

        // Nothing here suspends; the method always completes and returns kotlin.Unit.INSTANCE.
        viewModel.postResult(apiResult, diagramTab);

        return kotlin.Unit.INSTANCE;
    }
}
