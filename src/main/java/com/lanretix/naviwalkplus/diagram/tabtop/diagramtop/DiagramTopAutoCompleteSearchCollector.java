package com.lanretix.naviwalkplus.diagram.tabtop.diagramtop;

import Jd.D_2;
import Jd.k;
import Jd.o_2;

import Kd.F_2;

import Pd.i;

import Wd.p_2;

import app.activity.ApiResult;

import app.location.RegisterError;

import app.resource.StringResources;

import app.style.TextValue;

import ke.g0_2;

import java.util.List;

/**
 * Handles each autocomplete ApiResult and passes the matching UiState to autoCompleteQuery.
 */
@Pd.e(c = "com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel$observeAutoCompleteSearch$1", f = "DiagramTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class DiagramTopAutoCompleteSearchCollector extends i implements p_2 {
    public Object value;
    public final DiagramTopViewModel viewModel;

    public DiagramTopAutoCompleteSearchCollector(final DiagramTopViewModel diagramTopViewModel, final Nd.d<? super DiagramTopAutoCompleteSearchCollector> continuation) {
        super(2, (Nd.d) continuation);
        this.viewModel = diagramTopViewModel;
    }

    @Override
    public final Nd.d<D_2> create(final Object value, final Nd.d<?> continuation) {
        final DiagramTopAutoCompleteSearchCollector autoCompleteSearchCollector = new DiagramTopAutoCompleteSearchCollector(this.viewModel, (Nd.d) continuation);
        autoCompleteSearchCollector.value = value;
        return (Nd.d<D_2>) (Nd.d) autoCompleteSearchCollector;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // create makes a new instance for every emitted result, so the value field is never shared
        // between results.
        return ((DiagramTopAutoCompleteSearchCollector) (Object) this.create((ApiResult) o, (Nd.d) o2)).invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final Od.a_2 coroutine_SUSPENDED = Od.a_2.COROUTINE_SUSPENDED;
        o_2.b(o);
        final ApiResult apiResult = (ApiResult) this.value;
        final DiagramTopViewModel viewModel = this.viewModel;
        final g0_2 autoCompleteQuery = viewModel.autoCompleteQuery;
        // 検索語が空のときは候補を空にする
        if (((String) viewModel.searchKeyword.getValue()).length() < 1) {
            autoCompleteQuery.j(null, new DiagramTopViewModel.UiState.SuccessState(F_2.a));
            return D_2.a;
        }
        if (apiResult instanceof ApiResult.SuccessResult) {
            autoCompleteQuery.j(null, new DiagramTopViewModel.UiState.SuccessState((List<?>) ((ApiResult.SuccessResult) apiResult).data));
            return D_2.a;
        }
        if (apiResult instanceof ApiResult.ErrorResult) {
            // Only RegisterError.NotRegistered produces an ErrorState with a message. The branch
            // below treats every other exception as an empty success.
            if (((ApiResult.ErrorResult) apiResult).exception instanceof RegisterError.NotRegistered) {
                o = (Object) new DiagramTopViewModel.UiState.ErrorState(StringResources.getText(TextValue.Companion, 2131951841));
                autoCompleteQuery.j(null, o);
                return D_2.a;
            }
            // その他のエラーは候補なしとして扱う
            autoCompleteQuery.j(null, new DiagramTopViewModel.UiState.SuccessState(F_2.a));
            return D_2.a;
        }
        else {
            // An ApiResult that is neither a success nor an error throws, so a new ApiResult
            // subtype must be handled here.
            throw new k();
        }
    }
}
