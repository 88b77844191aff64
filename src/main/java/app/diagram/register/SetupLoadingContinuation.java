/*
 * Coroutine body that receives four values: the my-station load state, an ApiResult, and station
 * and POI AroundPoiResult values. It hides the view model's searchState once every input it needs
 * is present. invoke copies the four arguments into a new instance and runs invokeSuspend on it
 * directly, so each call works on its own snapshot. Which inputs count as needed depends on
 * shouldShowMemberFunction in the view model's top parameter.
 */
package app.diagram.register;

import app.activity.ApiResult;

import app.ui.routemodel.AroundPoiResult;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function5;

@DebugMetadata(c = "com.lanretix.naviwalkplus.uicommon.view.DiagramRegisterTopViewModel$setupLoading$1", f = "DiagramRegisterTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class SetupLoadingContinuation extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {

    // This and the next three fields are filled by invoke for one call; a null one counts as not
    // yet available in invokeSuspend.
    public DiagramRegisterTopViewModel.LoadState loadState;
    public ApiResult apiResult;
    public AroundPoiResult stationLoading;
    public AroundPoiResult poiLoading;
    public final DiagramRegisterTopViewModel viewModel;

    public SetupLoadingContinuation(DiagramRegisterTopViewModel diagramRegisterTopViewModel, Continuation<? super SetupLoadingContinuation> completion) {
        // Arity 5: the four combined values plus the continuation.
        super(5, (Continuation) completion);
        this.viewModel = diagramRegisterTopViewModel;
    }

    @Override
    public final Object invoke(Object state, Object result, Object stationResult, Object poiResult, Object completion) {
        DiagramRegisterTopViewModel.LoadState stateValue = (DiagramRegisterTopViewModel.LoadState) state;
        ApiResult resultValue = (ApiResult) result;
        AroundPoiResult stationValue = (AroundPoiResult) stationResult;
        AroundPoiResult poiValue = (AroundPoiResult) poiResult;
        Continuation continuation = (Continuation) completion;

        SetupLoadingContinuation next = new SetupLoadingContinuation(this.viewModel, continuation);
        next.loadState = stateValue;
        next.apiResult = resultValue;
        next.stationLoading = stationValue;
        next.poiLoading = poiValue;
        // Running on the new instance leaves this instance's fields untouched, so concurrent calls
        // don't share inputs.
        return next.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(value);
        DiagramRegisterTopViewModel.LoadState currentLoadState = this.loadState;
        ApiResult currentApiResult = this.apiResult;
        AroundPoiResult stationResult = this.stationLoading;
        AroundPoiResult poiResult = this.poiLoading;


        DiagramRegisterTopViewModel viewModel = this.viewModel;


        // With my station enabled, its state and result must also be present
        boolean loadingComplete;
        // Example: station and POI present but load state null counts as complete with the flag
        // off, while with the flag on hide is not called.
        if (viewModel.getTopParameter().shouldShowMemberFunction) {
            loadingComplete = currentLoadState != null && currentApiResult != null &&
                    stationResult != null && poiResult != null;
        } else {
            loadingComplete = !(stationResult == null || poiResult == null);
        }

        // Nothing guards repeat calls: every later emission with all required inputs present calls
        // hide() again.
        if (loadingComplete) {
            viewModel.searchState.hide();
        }

        // The result is always Unit; callers learn nothing about whether hide ran.
        return Unit.INSTANCE;
    }

}
