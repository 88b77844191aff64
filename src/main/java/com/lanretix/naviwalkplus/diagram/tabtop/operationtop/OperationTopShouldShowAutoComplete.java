/*
 * Combines the latest line-search state and query text into a Boolean that tells whether the
 * auto-complete list is shown. invoke builds a fresh instance for each pair of values and
 * evaluates it at once without suspending. It follows the same rule shape as the diagram-side
 * check, but with a longer minimum query.
 */
package com.lanretix.naviwalkplus.diagram.tabtop.operationtop;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import java.util.Collection;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel$shouldShowAutoComplete$1", f = "OperationTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class OperationTopShouldShowAutoComplete extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Set by invoke from the first argument; null is allowed.
    public OperationTopViewModel.LinesState state;
    // Set by invoke from the second argument; only its length is used.
    public String query;

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final OperationTopShouldShowAutoComplete shouldShowAutoComplete = new OperationTopShouldShowAutoComplete(3, (kotlin.coroutines.Continuation) o3);
        shouldShowAutoComplete.state = (OperationTopViewModel.LinesState) o;
        shouldShowAutoComplete.query = (String) o2;
        return shouldShowAutoComplete.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        final OperationTopViewModel.LinesState linesState = this.state;
        final String s = this.query;
        boolean b2;
        final boolean b = b2 = true;
        // 候補がある場合は常に表示し、それ以外は入力が 2 文字以上かで判定する
        if (linesState != null) {
            // A null state and an Exception state both fall through to the length check, just like an
            // empty Success.
            if (linesState instanceof OperationTopViewModel.LinesState.Success) {
                // A Success with at least one line returns true whatever the query.
                if (!((Collection<?>) ((OperationTopViewModel.LinesState.Success) linesState).getLines()).isEmpty()) {
                    return b;
                }
            }
            else if (!(linesState instanceof OperationTopViewModel.LinesState.Exception)) {
                // Any other LinesState subtype throws.
                throw new NoWhenBranchMatchedException();
            }
        }
        // Example: an Exception state with "ab" gives true and with "a" gives false; a one-line
        // Success with "" gives true from the check above.
        if (s.length() >= 2) {
            b2 = true;
        }
        else {
            b2 = false;
        }
        // Autoboxed to Boolean as the Object result.
        return b2;
    }

    public OperationTopShouldShowAutoComplete(final int arity, final kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
