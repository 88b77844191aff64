/*
 * Combining function that turns the two latest alarm lists into one SetAlarm event. Each invoke
 * call builds a new instance, stores both lists in its fields and runs invokeSuspend at once.
 * invokeSuspend returns the event as its result without suspending.
 */
package com.lanretix.naviwalkplus.route.evtatec.setting;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import java.util.List;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingViewModel$mergeAlarmFlow$1", f = "EvtaTecSettingViewModel.kt", l = {}, m = "invokeSuspend")
public final class MergeAlarmFlowCollector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Set only by invoke just before invokeSuspend runs; an instance made directly through the
    // constructor leaves both lists null.
    public List firstList;
    public List secondList;

    public MergeAlarmFlowCollector(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        List list = (List) obj;
        List list2 = (List) obj2;
        // A new instance per call keeps one call's lists from overwriting another's fields.
        MergeAlarmFlowCollector mergeAlarmFlowCollector = new MergeAlarmFlowCollector(3, (Continuation) obj3);
        mergeAlarmFlowCollector.firstList = list;
        mergeAlarmFlowCollector.secondList = list2;
        return mergeAlarmFlowCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The first argument of invoke becomes the first list of the event and the second becomes
        // the second, so their order matters.
        return new EvtaTecSettingViewModel.Event.SetAlarm(this.firstList, this.secondList);
    }
}
