package com.lanretix.naviwalkplus.diagram.tabtop.diagramtop;

import Jd.D_2;
import Jd.k;
import Jd.o_2;

import Pd.i;

import Wd.p_2;

import app.activity.ApiResult;

import app.resource.StringResources;

import app.style.TextValue;

import ke.g0_2;

import java.util.List;

/**
 * Turns each my-station ApiResult into a MyStationState and passes it to myStationSelection.
 */
@Pd.e(c = "com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel$observeMyStation$1", f = "DiagramTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class DiagramTopMyStationCollector extends i implements p_2 {
    public Object value;
    public final DiagramTopViewModel viewModel;

    public DiagramTopMyStationCollector(final DiagramTopViewModel diagramTopViewModel, final Nd.d<? super DiagramTopMyStationCollector> continuation) {
        super(2, (Nd.d) continuation);
        this.viewModel = diagramTopViewModel;
    }

    @Override
    public final Nd.d<D_2> create(final Object value, final Nd.d<?> continuation) {
        final DiagramTopMyStationCollector myStationCollector = new DiagramTopMyStationCollector(this.viewModel, (Nd.d) continuation);
        myStationCollector.value = value;
        return (Nd.d<D_2>) (Nd.d) myStationCollector;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((DiagramTopMyStationCollector) (Object) this.create((ApiResult) o, (Nd.d) o2)).invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        Od.a_2 coroutine_SUSPENDED = Od.a_2.COROUTINE_SUSPENDED;
        o_2.b(o);
        final ApiResult apiResult = (ApiResult) this.value;
        final boolean b = apiResult instanceof ApiResult.SuccessResult;
        final DiagramTopViewModel viewModel = this.viewModel;
        if (b) {
            final g0_2 myStationSelection = viewModel.myStationSelection;
            myStationSelection.j(null, new DiagramTopViewModel.MyStationState.SuccessState((List<?>) ((ApiResult.SuccessResult) apiResult).data));
        } else {
            if (!(apiResult instanceof ApiResult.ErrorResult)) {
                throw new k();
            }
            final g0_2 myStationSelection = viewModel.myStationSelection;
            // Every error, whatever its exception type, becomes an ErrorState with the same
            // resource text as the unregistered case in the autocomplete collector.
            final DiagramTopViewModel.MyStationState.ErrorState errorState = new DiagramTopViewModel.MyStationState.ErrorState(StringResources.getText(TextValue.Companion, 2131951841));
            myStationSelection.j(null, errorState);
        }
        // This runs after both branches so readiness is checked once the my-station state is
        // updated. The unknown-subtype throw skips it.
        viewModel.notifyIfReady(viewModel.readyChecker);
        return D_2.a;
    }
}
