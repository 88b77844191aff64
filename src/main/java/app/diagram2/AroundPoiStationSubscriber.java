/*
 * A two-argument suspending lambda that posts every collected ApiResult to
 * DiagramTopViewModel.postResult with DiagramTab.STATION. invoke casts the value to ApiResult,
 * create copies it into collectedValue of a new instance, and invokeSuspend on that instance does
 * the post.
 */
package app.diagram2;

import kotlin.Unit;

import app.activity.ApiResult;
import app.ui.routemodel.DiagramTab;

import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel$observeAroundPoiSearch$1", f = "DiagramTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class AroundPoiStationSubscriber extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Only create assigns it; it stays null on an instance built by the constructor alone.
    public Object collectedValue;
    public final DiagramTopViewModel viewModel;

    public AroundPoiStationSubscriber(DiagramTopViewModel vm, kotlin.coroutines.Continuation<? super AroundPoiStationSubscriber> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = vm;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        AroundPoiStationSubscriber subscriber = new AroundPoiStationSubscriber(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        // Keeping the value on a fresh instance lets several collections run without sharing
        // state.
        subscriber.collectedValue = obj;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) subscriber;
    }

    @Override
    public final Object invoke(Object apiResult, Object continuation) {
        return ((AroundPoiStationSubscriber) (Object) create((ApiResult) apiResult, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resultStr) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value throws here, before collectedValue is read.
        kotlin.ResultKt.throwOnFailure(resultStr);
        ApiResult apiResult = (ApiResult) this.collectedValue;
        DiagramTab diagramTab = DiagramTab.STATION;

        // Nothing in this body suspends, so it returns kotlin.Unit.INSTANCE straight after
        // posting.
        viewModel.postResult(apiResult, diagramTab);

        return kotlin.Unit.INSTANCE;
    }
}
