package app.diagram2;

import Jd.D_2;

import app.activity.ApiResult;
import app.ui.routemodel.DiagramTab;

import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel;

@Pd.e(c = "com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel$observeAroundPoiSearch$1", f = "DiagramTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class AroundPoiStationSubscriber extends Pd.i implements Wd.p_2 {
    public Object collectedValue;
    public final DiagramTopViewModel viewModel;

    public AroundPoiStationSubscriber(DiagramTopViewModel vm, Nd.d<? super AroundPoiStationSubscriber> continuation) {
        super(2, (Nd.d) continuation);
        this.viewModel = vm;
    }

    @Override
    public final Nd.d<D_2> create(Object obj, Nd.d<?> continuation) {
        // A fresh instance per value keeps collectedValue from being shared between emissions.
        AroundPoiStationSubscriber subscriber = new AroundPoiStationSubscriber(this.viewModel, (Nd.d) continuation);
        subscriber.collectedValue = obj;
        return (Nd.d<D_2>) (Nd.d) subscriber;
    }

    @Override
    public final Object invoke(Object apiResult, Object continuation) {
        // A value that is not an ApiResult throws ClassCastException here.
        return ((AroundPoiStationSubscriber) (Object) create((ApiResult) apiResult, (Nd.d) continuation)).invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object resultStr) {
        Od.a_2 coroutineSingletons = Od.a_2.COROUTINE_SUSPENDED;
        Jd.o_2.b(resultStr);
        ApiResult apiResult = (ApiResult) this.collectedValue;
        DiagramTab diagramTab = DiagramTab.STATION;

        // There is no suspension point, so this always runs to the end.
        DiagramTopViewModel.postResult(viewModel, apiResult, diagramTab);

        return D_2.a;
    }
}
