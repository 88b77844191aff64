package app.diagram2;

import Jd.D_2;

import app.activity.ApiResult;
import app.ui.routemodel.DiagramTab;

import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel;

@Pd.e(c = "com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel$observeAroundPoiSearch$2", f = "DiagramTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class AroundPoiBusStopSubscriber extends Pd.i implements Wd.p_2 {
    public Object collectedValue;
    public final DiagramTopViewModel viewModel;

    public AroundPoiBusStopSubscriber(DiagramTopViewModel vm, Nd.d<? super AroundPoiBusStopSubscriber> continuation) {
        super(2, (Nd.d) continuation);
        this.viewModel = vm;
    }

    @Override
    public final Nd.d<D_2> create(Object obj, Nd.d<?> continuation) {
        // Each value gets its own instance so collectedValue belongs to one emission only.
        AroundPoiBusStopSubscriber subscriber = new AroundPoiBusStopSubscriber(this.viewModel, (Nd.d) continuation);
        subscriber.collectedValue = obj;
        return (Nd.d<D_2>) (Nd.d) subscriber;
    }

    @Override
    public final Object invoke(Object apiResult, Object continuation) {
        // A non-ApiResult value fails this cast with ClassCastException.
        return ((AroundPoiBusStopSubscriber) (Object) create((ApiResult) apiResult, (Nd.d) continuation)).invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object resultStr) {
        Od.a_2 coroutineSingletons = Od.a_2.COROUTINE_SUSPENDED;
        Jd.o_2.b(resultStr);
        ApiResult apiResult = (ApiResult) this.collectedValue;
        DiagramTab diagramTab = DiagramTab.BUS_STOP;

        // Nothing here suspends; the method always completes and returns D_2.a.
        DiagramTopViewModel.postResult(viewModel, apiResult, diagramTab);

        return D_2.a;
    }
}
