package com.lanretix.naviwalkplus.diagram.tabtop.diagramtop;

import Jd.D_2;
import Jd.k;
import Jd.o_2;

import Pd.i;

import Wd.q_2;

import java.util.Collection;

/**
 * Combines the latest UiState and query into whether the autocomplete list is shown.
 */
@Pd.e(c = "com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel$shouldShowAutoComplete$1", f = "DiagramTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class DiagramTopShouldShowAutoComplete extends i implements q_2 {
    public DiagramTopViewModel.UiState state;
    public String query;

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final DiagramTopShouldShowAutoComplete shouldShowAutoComplete = new DiagramTopShouldShowAutoComplete(3, (Nd.d) o3);
        shouldShowAutoComplete.state = (DiagramTopViewModel.UiState) o;
        shouldShowAutoComplete.query = (String) o2;
        return shouldShowAutoComplete.invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final Od.a_2 coroutine_SUSPENDED = Od.a_2.COROUTINE_SUSPENDED;
        o_2.b(o);
        final DiagramTopViewModel.UiState uiState = this.state;
        final String s = this.query;
        boolean b2;
        final boolean b = b2 = true;
        // 候補がある場合は常に表示し、それ以外は入力文字数で判定する
        if (uiState != null) {
            if (uiState instanceof DiagramTopViewModel.UiState.SuccessState) {
                if (!((Collection<?>) ((DiagramTopViewModel.UiState.SuccessState) uiState).nodes).isEmpty()) {
                    return b;
                }
            }
            else if (!(uiState instanceof DiagramTopViewModel.UiState.ErrorState)) {
                throw new k();
            }
        }
        // The threshold here is 1, while the operation tab uses 2. For example, "a" gives true
        // here. A null query throws.
        if (s.length() >= 1) {
            b2 = true;
        }
        else {
            b2 = false;
        }
        o = (Object) b2;
        return o;
    }

    public DiagramTopShouldShowAutoComplete(final int arity, final Nd.d continuation) {
        super(arity, continuation);
    }
}
