package app.mystation;

import app.activity.ApiResult;
import app.ui.routemodel.AroundPoiResult;
import app.ui.routemodel.DiagramTab;
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel;

import ke.g0_2;

/* compiled from: MyStationRegisterTopViewModel.kt */
@Pd.e(c = "com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel$observeAroundStationSearch$1", f = "MyStationRegisterTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveAroundStationSearchLambda extends Pd.i implements Wd.p_2 {
    // Holds the ApiResult given to create, and invokeSuspend reads it back, so create must run
    // first.
    public Object value;
    public final MyStationRegisterTopViewModel viewModel;

    public ObserveAroundStationSearchLambda(MyStationRegisterTopViewModel myStationRegisterTopViewModel, Nd.d<? super ObserveAroundStationSearchLambda> continuation) {
        super(2, (Nd.d) continuation);
        this.viewModel = myStationRegisterTopViewModel;
    }

    @Override
    public final Nd.d<Jd.D_2> create(Object obj, Nd.d<?> continuation) {
        // Each call makes a fresh instance, so each emission's value stays separate.
        ObserveAroundStationSearchLambda observeAroundStationSearchLambda = new ObserveAroundStationSearchLambda(this.viewModel, (Nd.d) continuation);
        observeAroundStationSearchLambda.value = obj;
        return (Nd.d<Jd.D_2>) (Nd.d) observeAroundStationSearchLambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The argument is cast to ApiResult here, so a value of any other type fails with
        // ClassCastException.
        return ((ObserveAroundStationSearchLambda) (Object) create((ApiResult) obj, (Nd.d) continuation)).invokeSuspend(Jd.D_2.a);
    }

    // Converts the received search result for the station tab and publishes it to the view model's state.
    @Override
    public final Object invokeSuspend(Object obj) {
        Od.a_2 coroutineSingletons = Od.a_2.COROUTINE_SUSPENDED;
        Jd.o_2.b(obj);
        ApiResult apiResult = (ApiResult) this.value;
        g0_2 mutableStateFlow = this.viewModel.searchChannelState;
        AroundPoiResult.Factory factory = AroundPoiResult.Companion;
        // Always tagged as the STATION tab, whatever search produced the result.
        DiagramTab diagramTab = DiagramTab.STATION;
        factory.getClass();
        AroundPoiResult result = AroundPoiResult.Factory.create(apiResult, diagramTab);
        mutableStateFlow.getClass();
        mutableStateFlow.j(null, result);
        return Jd.D_2.a;
    }
}
