/*
 * Handles a tap on the route search condition in CalreTiaViewModel: it emits the ShowSearchSetting
 * event and then reports a Tap analytics event for the navigation tab top screen with the route
 * search condition action and no extra parameters. invoke makes a fresh instance through create,
 * which ignores the scope, and runs it with Unit.
 */
package com.lanretix.naviwalkplus.route.calretia;

import kotlin.Unit;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import analytics.model.AnalyticsScreen;
import analytics.model.AnalyticsAction;
import analytics.model.AnalyticsEvent;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel$onClickRouteSearchCondition$1", f = "CalreTiaViewModel.kt", l = {}, m = "invokeSuspend")
public final class OnClickRouteSearchConditionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalreTiaViewModel this$0;

    public OnClickRouteSearchConditionContinuation(CalreTiaViewModel calreTiaViewModel, Continuation<? super OnClickRouteSearchConditionContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = calreTiaViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OnClickRouteSearchConditionContinuation(this.this$0, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((OnClickRouteSearchConditionContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Resumed with Unit from invoke, so this only throws on a failure result.
        ResultKt.throwOnFailure(obj);
        CalreTiaViewModel calreTiaViewModel = this.this$0;
        // The event is emitted before the analytics call, so the settings request goes out even if
        // reporting throws.
        calreTiaViewModel.emitEvent(CalreTiaViewModel.CalreTiaEvent.ShowSearchSetting.INSTANCE);
        CalreTiaViewModel.Companion companion = CalreTiaViewModel.Companion;
        // The analytics event goes through onResult with an empty map as its parameters.
        calreTiaViewModel.onResult(new AnalyticsEvent.Tap(AnalyticsScreen.NAVI_TAB_TOP, AnalyticsAction.ROUTE_SEARCH_CONDITION, kotlin.collections.MapsKt.emptyMap()));
        return Unit.INSTANCE;
    }
}
