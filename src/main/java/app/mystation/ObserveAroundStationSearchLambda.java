/*
 * Suspend lambda that receives an ApiResult, converts it with AroundPoiResult.Factory for the
 * station tab and stores the outcome in the search channel state of MyStationRegisterTopViewModel.
 * invoke builds a fresh copy through create that carries the argument, then runs invokeSuspend on
 * that copy. invokeSuspend has no suspension points and returns Unit directly.
 */
package app.mystation;

import app.activity.ApiResult;
import app.ui.routemodel.AroundPoiResult;
import app.ui.routemodel.DiagramTab;
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

/* compiled from: MyStationRegisterTopViewModel.kt */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel$observeAroundStationSearch$1", f = "MyStationRegisterTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveAroundStationSearchLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // The ApiResult argument, set by create on the fresh copy; invokeSuspend reads it from there.
    public Object value;
    public final MyStationRegisterTopViewModel viewModel;

    public ObserveAroundStationSearchLambda(MyStationRegisterTopViewModel myStationRegisterTopViewModel, kotlin.coroutines.Continuation<? super ObserveAroundStationSearchLambda> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = myStationRegisterTopViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // A new instance per call keeps each invocation's argument and continuation off the shared
        // lambda object.
        ObserveAroundStationSearchLambda observeAroundStationSearchLambda = new ObserveAroundStationSearchLambda(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        observeAroundStationSearchLambda.value = obj;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) observeAroundStationSearchLambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The cast to ApiResult means an argument of any other type fails here with a
        // ClassCastException.
        return ((ObserveAroundStationSearchLambda) (Object) create((ApiResult) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    // Converts the received search result for the station tab and publishes it to the view model's state.
    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure; with no suspension points this only sees
        // the initial Unit.
        kotlin.ResultKt.throwOnFailure(obj);
        ApiResult apiResult = (ApiResult) this.value;
        MutableStateFlow mutableStateFlow = this.viewModel.getSearchChannelState();
        AroundPoiResult.Factory factory = AroundPoiResult.Factory;
        DiagramTab diagramTab = DiagramTab.STATION;
        factory.getClass();
        // The tab is fixed to STATION, so every result is converted for that tab.
        AroundPoiResult result = AroundPoiResult.Factory.create(apiResult, diagramTab);
        mutableStateFlow.getClass();
        // Replaces the previous value; a MutableStateFlow does not re-emit when the new value
        // equals the old one.
        mutableStateFlow.setValue(result);
        return kotlin.Unit.INSTANCE;
    }
}
