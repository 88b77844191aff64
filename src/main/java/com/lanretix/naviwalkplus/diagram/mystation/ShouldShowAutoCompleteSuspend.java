/*
 * Combines the current MyStationNodeState with the filter text into a Boolean that tells whether
 * the auto-complete list should be shown. invoke builds a fresh instance holding both values and
 * runs invokeSuspend on it, which returns its result without suspending.
 */
package com.lanretix.naviwalkplus.diagram.mystation;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;

import java.util.Collection;

@DebugMetadata(c = "com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel$shouldShowAutoComplete$1", f = "MyStationRegisterTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShouldShowAutoCompleteSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public MyStationNodeState state;
    public String query;

    @Override
    public final Object invoke(Object nodeList, Object filterText, Object continuation) {
        MyStationNodeState nodeState = (MyStationNodeState) nodeList;
        String text = (String) filterText;
        Continuation cont = (Continuation) continuation;
        // The arity of 3 counts the two inputs and the continuation.
        ShouldShowAutoCompleteSuspend t = new ShouldShowAutoCompleteSuspend(3, cont);
        t.state = nodeState;
        t.query = text;
        return t.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        MyStationNodeState nodeState = this.state;
        String query = this.query;

        // Any state other than Success counts as having no nodes.
        MyStationNodeState.Success successState = (MyStationNodeState.Success) (!(nodeState instanceof MyStationNodeState.Success) ? null : nodeState);
        Collection nodes = (Collection) (successState != null ? successState.getNodeList() : null);

        // True when a Success state holds at least one node, or when the query has any character
        // at all. Example: Success with an empty list and query "a" gives true; a non-Success
        // state with query "" gives false. A null query throws NullPointerException.
        return (nodes != null && !nodes.isEmpty()) || query.length() >= 1;
    }


    public ShouldShowAutoCompleteSuspend(int arg, Continuation cont) {
        super(arg, cont);
    }
}
