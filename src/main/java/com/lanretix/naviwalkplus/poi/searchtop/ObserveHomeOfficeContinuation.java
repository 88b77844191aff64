/*
 * Handles the ApiResult of a home or office check for PoiSearchTopViewModel, for the
 * HomeOfficeType captured at construction. invoke stores the result in a fresh instance through
 * create and runs invokeSuspend on it. The loading indicator is hidden first whatever the outcome;
 * a success with a Registered response selects its POI, any other success asks for registration of
 * the same type, and an error sends a message effect.
 */
package com.lanretix.naviwalkplus.poi.searchtop;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import app.activity.ApiResult;

import app.style.TextValue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse;
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType;

@DebugMetadata(c = "com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel$observeHomeOffice$1", f = "PoiSearchTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveHomeOfficeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final PoiSearchTopViewModel $viewModel;
    // Copied into every instance made by create, so the registration request names the type that
    // was checked.
    public final HomeOfficeType $homeOfficeType;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ObserveHomeOfficeContinuation) (Object) create((ApiResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public ObserveHomeOfficeContinuation(PoiSearchTopViewModel poiSearchTopViewModel, HomeOfficeType homeOfficeType, Continuation<? super ObserveHomeOfficeContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$viewModel = poiSearchTopViewModel;
        this.$homeOfficeType = homeOfficeType;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ObserveHomeOfficeContinuation observeHomeOfficeContinuation = new ObserveHomeOfficeContinuation(this.$viewModel, this.$homeOfficeType, (Continuation) continuation);
        observeHomeOfficeContinuation.result = obj;
        return (Continuation<Unit>) (Continuation) observeHomeOfficeContinuation;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ApiResult apiResult = (ApiResult) this.result;
        PoiSearchTopViewModel poiSearchTopViewModel = this.$viewModel;
        // Hidden before branching, so the indicator is also cleared on the error path and when
        // registration is requested.
        poiSearchTopViewModel.loadingState.hide();
        HomeOfficeType homeOfficeType = this.$homeOfficeType;
        if (apiResult instanceof ApiResult.SuccessResult) {
            HomeOfficeConfirmResponse homeOfficeConfirmResponse = (HomeOfficeConfirmResponse) ((ApiResult.SuccessResult) apiResult).getData();
            if (homeOfficeConfirmResponse instanceof HomeOfficeConfirmResponse.Registered) {
                poiSearchTopViewModel.selectPoi(((HomeOfficeConfirmResponse.Registered) homeOfficeConfirmResponse).getPoi().getPoi());
            } else {
                // Any response that is not Registered falls here, not only one particular
                // unregistered case.
                poiSearchTopViewModel.sendEffect(new PoiSearchTopViewModel.Effect.RequestHomeOfficeRegistration(homeOfficeType));
            }
        } else {
            // Any ApiResult subtype other than these two throws here, after the indicator was
            // already hidden.
            if (!(apiResult instanceof ApiResult.ErrorResult)) {
                throw new NoWhenBranchMatchedException();
            }
            // The message is a fixed string resource; nothing from the error result is passed on.
            poiSearchTopViewModel.sendEffect(new PoiSearchTopViewModel.Effect.ShowMessage(new TextValue.ResourceText(2131951841)));
        }
        return Unit.INSTANCE;
    }
}
