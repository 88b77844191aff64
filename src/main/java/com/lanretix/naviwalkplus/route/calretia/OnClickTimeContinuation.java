/*
 * Handles a tap on the time condition in CalreTiaViewModel. It reads the current TimeCondition
 * from the view model's data and, when one is present, emits a ShowDatePickerDialog event carrying
 * it and then reports a Tap analytics event for the navigation tab top screen with the time
 * condition action. invoke makes a fresh instance through create and runs it with Unit.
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

import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel$onClickTime$1", f = "CalreTiaViewModel.kt", l = {}, m = "invokeSuspend")
public final class OnClickTimeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalreTiaViewModel this$0;

    public OnClickTimeContinuation(CalreTiaViewModel calreTiaViewModel, Continuation<? super OnClickTimeContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = calreTiaViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OnClickTimeContinuation(this.this$0, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((OnClickTimeContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CalreTiaViewModel calreTiaViewModel = this.this$0;
        TimeCondition timeCondition = calreTiaViewModel.getTimeConditionData().getValue();
        // With no time condition yet, the tap does nothing: no dialog event and no analytics
        // event.
        if (timeCondition == null) {
            return Unit.INSTANCE;
        }
        // The dialog event carries the condition read above, not a second read of the data.
        calreTiaViewModel.emitEvent(new CalreTiaViewModel.CalreTiaEvent.ShowDatePickerDialog(timeCondition));
        // Reported only after the dialog event, and only when a condition existed.
        calreTiaViewModel.onResult(new AnalyticsEvent.Tap(AnalyticsScreen.NAVI_TAB_TOP, AnalyticsAction.TIME_CONDITION, kotlin.collections.MapsKt.emptyMap()));
        return Unit.INSTANCE;
    }
}
