package com.lanretix.naviwalkplus.diagram.tabtop.operationtop;

import Jd.D_2;
import Jd.k;
import Jd.o_2;

import Pd.i;

import Wd.p_2;

import app.activity.ApiResult;

import app.location.LocationStatusMessageKt;

import app.map3.MapException;

import app.resource.StringResources;

import app.style.TextValue;

import ke.g0_2;

import java.util.List;

/**
 * Turns each around-search ApiResult into an OperationListResult and passes it to
 * operationListFlow.
 */
@Pd.e(c = "com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel$observeAroundOperationSearch$1", f = "OperationTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class OperationTopAroundSearchCollector extends i implements p_2 {
    public Object value;
    public final OperationTopViewModel viewModel;

    public OperationTopAroundSearchCollector(final OperationTopViewModel operationTopViewModel, final Nd.d<? super OperationTopAroundSearchCollector> continuation) {
        super(2, (Nd.d) continuation);
        this.viewModel = operationTopViewModel;
    }

    @Override
    public final Nd.d<D_2> create(final Object value, final Nd.d<?> continuation) {
        final OperationTopAroundSearchCollector aroundSearchCollector = new OperationTopAroundSearchCollector(this.viewModel, (Nd.d) continuation);
        aroundSearchCollector.value = value;
        return (Nd.d<D_2>) (Nd.d) aroundSearchCollector;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((OperationTopAroundSearchCollector) (Object) this.create((ApiResult) o, (Nd.d) o2)).invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final Od.a_2 coroutine_SUSPENDED = Od.a_2.COROUTINE_SUSPENDED;
        o_2.b(o);
        final ApiResult apiResult = (ApiResult) this.value;
        final OperationTopViewModel viewModel = this.viewModel;
        // The snackbar is reset before any branch runs, including the one that throws, so the
        // previous result's message never remains with a new result.
        viewModel.snackbar.reset();
        final g0_2 operationListFlow = viewModel.operationListFlow;
        if (apiResult instanceof ApiResult.SuccessResult) {
            // 周辺の運行情報は先頭 3 件のみ表示する
            final List data = Kd.D_2.e0((Iterable) ((ApiResult.SuccessResult) apiResult).data, 3);
            // The list passed on holds at most 3 entries, whatever the size of the response.
            final OperationTopViewModel.OperationListResult.Success success = new OperationTopViewModel.OperationListResult.Success((List<?>) data);
            operationListFlow.j(null, success);
            return D_2.a;
        }
        Object o2 = null;
        if (apiResult instanceof ApiResult.ErrorResult) {
            final Exception exception = ((ApiResult.ErrorResult) apiResult).exception;
            OperationTopViewModel.OperationListResult.Failure failure;
            // A MapException supplies its own outcome, which is shown as raw text. Every other
            // exception gets the generic resource text.
            if (exception instanceof MapException) {
                o2 = LocationStatusMessageKt.toMessage(((MapException) exception).outcome);
                o2 = TextValue.TextFactory.raw((String) o2);
                failure = new OperationTopViewModel.OperationListResult.Failure((TextValue) o2);
            }
            else {
                o2 = StringResources.getText(TextValue.Companion, 2131951841);
                failure = new OperationTopViewModel.OperationListResult.Failure((TextValue) o2);
            }
            operationListFlow.j(null, failure);
            return D_2.a;
        }
        // An ApiResult that is neither a success nor an error throws, so new subtypes must be
        // handled here.
        throw new k();
    }
}
