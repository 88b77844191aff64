/*
 * Reacts to a tap on the current-location option in PoiSearchTopViewModel by sending one effect
 * chosen by the view model's search type. From the map it sends ResultPicked with a
 * current-location result; from navigation it sends SetResult carrying a current-location value
 * for the navigation's POI type together with the same FromNavi parameter. The coroutine needs no
 * input beyond the view model, so create ignores its argument and invoke runs a new instance with
 * Unit.
 */
package com.lanretix.naviwalkplus.poi.searchtop;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter;
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter;
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue;

@DebugMetadata(c = "com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel$onClickCurrentLocation$1", f = "PoiSearchTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class OnClickCurrentLocationContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PoiSearchTopViewModel this$0;

    public OnClickCurrentLocationContinuation(PoiSearchTopViewModel poiSearchTopViewModel, Continuation<? super OnClickCurrentLocationContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = poiSearchTopViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is dropped; only the view model is carried over.
        return (Continuation<Unit>) (Continuation) new OnClickCurrentLocationContinuation(this.this$0, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((OnClickCurrentLocationContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PoiSearchTopViewModel poiSearchTopViewModel = this.this$0;
        // Read once for the type check; the FromNavi branch reads the field again when casting.
        PoiSearchTypeParameter searchType = poiSearchTopViewModel.searchType;
        if (searchType instanceof PoiSearchTypeParameter.FromMap) {
            // The center POI is left unset (null, its default)
            poiSearchTopViewModel.sendEffect(new PoiSearchTopViewModel.Effect.ResultPicked(new PoiResultParameter.CurrentLocation(null)));
        } else {
            // Only FromMap and FromNavi are handled; any other search type throws before an effect
            // is sent.
            if (!(searchType instanceof PoiSearchTypeParameter.FromNavi)) {
                throw new NoWhenBranchMatchedException();
            }
            // The FromNavi parameter is cast twice: once for the POI type inside the value and
            // once as the effect's second argument.
            poiSearchTopViewModel.sendEffect(new PoiSearchTopViewModel.Effect.SetResult(
                    new BelneLorResultValue.CurrentLocationValue(((PoiSearchTypeParameter.FromNavi) poiSearchTopViewModel.searchType).getPoiType()),
                    (PoiSearchTypeParameter.FromNavi) poiSearchTopViewModel.searchType));
        }
        return Unit.INSTANCE;
    }
}
