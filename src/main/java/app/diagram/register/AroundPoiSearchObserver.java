/*
 * Coroutine body that receives each ApiResult from the around-POI search and forwards it to
 * DiagramRegisterTopViewModel.updateAroundPoi, tagged with DiagramTab.STATION. create builds a
 * copy of the lambda that holds the incoming value in result. invoke then runs that copy's
 * invokeSuspend at once, and invokeSuspend reads result back. Because of this, create must run
 * before invokeSuspend on any instance.
 */
package app.diagram.register;

import app.activity.ApiResult;

import app.ui.routemodel.DiagramTab;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.uicommon.view.DiagramRegisterTopViewModel$observeAroundPoiSearch$1", f = "DiagramRegisterTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class AroundPoiSearchObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create; the instance built by the constructor alone keeps it null, so
    // invokeSuspend is meant to run on the copy that create returns.
    public Object result;
    public final DiagramRegisterTopViewModel viewModel;

    public AroundPoiSearchObserver(DiagramRegisterTopViewModel diagramRegisterTopViewModel, Continuation<? super AroundPoiSearchObserver> completion) {
        // Arity 2 matches Function2: the emitted value plus the completion continuation.
        super(2, (Continuation) completion);
        this.viewModel = diagramRegisterTopViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        AroundPoiSearchObserver aroundPoiSearchObserver = new AroundPoiSearchObserver(this.viewModel, (Continuation) completion);
        aroundPoiSearchObserver.result = value;
        return (Continuation<Unit>) (Continuation) aroundPoiSearchObserver;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // A fresh instance per emission gives each value its own result field, so one call never
        // sees another call's value.
        AroundPoiSearchObserver aroundPoiSearchObserver = (AroundPoiSearchObserver) (Object) create((ApiResult) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        aroundPoiSearchObserver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumption value carries a Kotlin Result failure, before the view
        // model is touched.
        ResultKt.throwOnFailure(value);
        this.viewModel.updateAroundPoi((ApiResult) this.result, DiagramTab.STATION);
        return Unit.INSTANCE;
    }
}
