/*
 * Per-item handler that forwards each SetAlarm event it receives to the view model's emitEvent.
 * invoke casts the item and calls create, which makes a new instance holding that item in event.
 * invoke then runs invokeSuspend, which emits the stored item and completes without suspending.
 */
package com.lanretix.naviwalkplus.route.evtatec.setting;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingViewModel$observeEvents$1", f = "EvtaTecSettingViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveEventsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Written only by create; invokeSuspend reads it back, so it must run on an instance made by
    // create.
    public Object event;
    public final EvtaTecSettingViewModel viewModel;

    public ObserveEventsCollector(EvtaTecSettingViewModel evtaTecSettingViewModel, Continuation<? super ObserveEventsCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = evtaTecSettingViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ObserveEventsCollector observeEventsCollector = new ObserveEventsCollector(this.viewModel, (Continuation) continuation);
        observeEventsCollector.event = obj;
        return (Continuation<Unit>) (Continuation) observeEventsCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any item that is not a SetAlarm fails here with ClassCastException, so nothing is
        // emitted for it.
        return ((ObserveEventsCollector) (Object) create((EvtaTecSettingViewModel.Event.SetAlarm) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before the event is forwarded.
        ResultKt.throwOnFailure(obj);
        EvtaTecSettingViewModel.Event.SetAlarm setAlarm = (EvtaTecSettingViewModel.Event.SetAlarm) this.event;
        this.viewModel.emitEvent(setAlarm);
        // Returning Unit ends this item's handling in one step, ready for the next item.
        return Unit.INSTANCE;
    }
}
