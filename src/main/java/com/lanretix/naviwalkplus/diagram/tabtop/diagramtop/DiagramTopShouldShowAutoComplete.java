/*
 * Combines the latest candidate UiState and query text into a Boolean that tells whether the
 * auto-complete list is shown. invoke builds a fresh instance for each pair of values and
 * evaluates it at once without suspending.
 */
package com.lanretix.naviwalkplus.diagram.tabtop.diagramtop;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import java.util.Collection;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel$shouldShowAutoComplete$1", f = "DiagramTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class DiagramTopShouldShowAutoComplete extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Set by invoke from the first argument; null is treated like having no candidates.
    public DiagramTopViewModel.UiState state;
    // Set by invoke from the second argument; only its length is read.
    public String query;

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final DiagramTopShouldShowAutoComplete shouldShowAutoComplete = new DiagramTopShouldShowAutoComplete(3, (kotlin.coroutines.Continuation) o3);
        shouldShowAutoComplete.state = (DiagramTopViewModel.UiState) o;
        shouldShowAutoComplete.query = (String) o2;
        return shouldShowAutoComplete.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        final DiagramTopViewModel.UiState uiState = this.state;
        final String s = this.query;
        boolean b2;
        final boolean b = b2 = true;
        // 候補がある場合は常に表示し、それ以外は入力文字数で判定する
        if (uiState != null) {
            if (uiState instanceof DiagramTopViewModel.UiState.SuccessState) {
                // Only a SuccessState with at least one node returns early; an empty one, an
                // ErrorState and null all fall to the length check.
                if (!((Collection<?>) ((DiagramTopViewModel.UiState.SuccessState) uiState).nodes).isEmpty()) {
                    return b;
                }
            }
            else if (!(uiState instanceof DiagramTopViewModel.UiState.ErrorState)) {
                // Any other UiState subtype throws.
                throw new NoWhenBranchMatchedException();
            }
        }
        // A one-character threshold; e.g. an ErrorState with query "a" gives true, and an empty
        // SuccessState with "" gives false.
        if (s.length() >= 1) {
            b2 = true;
        }
        else {
            b2 = false;
        }
        // Boxed to Boolean, since the function returns Object.
        o = (Object) b2;
        return o;
    }

    public DiagramTopShouldShowAutoComplete(final int arity, final kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
