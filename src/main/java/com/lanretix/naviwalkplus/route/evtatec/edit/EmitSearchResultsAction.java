/*
 * A suspend lambda that deletes every transfer alert in the edit screen and then leaves the
 * screen. A call to invoke makes a new instance through create and runs invokeSuspend at once; the
 * value passed in is cast to ApiResult and then dropped. If the current UI state is a
 * SuccessState, all its per-route POI models are converted back into settings and sent in one
 * CancelEvtaTec event. Whatever the state, it then emits three more events in a fixed order:
 * cancel the setting notification, show the "all deleted" snackbar, pop the back stack.
 */
package com.lanretix.naviwalkplus.route.evtatec.edit;

import kotlin.Unit;
import kotlin.ResultKt;

import app.activity.ApiResult;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;


import app.style.TextValue;

import app.snackbar.SnackbarUiModel;

import com.lanretix.naviwalkplus.R;
import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier;
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest;
import com.lanretix.naviwalkplus.domainmodel.route.SlideRouteSearchParam;

import transfer.alarm.EvtaTecSetting;

import route.evtatec.EvtaTecEditPoiUiModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditViewModel$observeEvents$2", f = "EvtaTecEditViewModel.kt", l = {}, m = "invokeSuspend")
public final class EmitSearchResultsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // The view model is both read, for the current state, and written, through emitEvent.
    public final EvtaTecEditViewModel viewModel;

    public EmitSearchResultsAction(EvtaTecEditViewModel evtaTecEditViewModel, Continuation<? super EmitSearchResultsAction> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = evtaTecEditViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The new instance keeps only the view model; the emitted value is not stored.
        return (Continuation<Unit>) (Continuation) new EmitSearchResultsAction(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((EmitSearchResultsAction) (Object) create((ApiResult) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure; invoke passes Unit, so the call
        // returns normally on that path.
        ResultKt.throwOnFailure(result);
        EvtaTecEditViewModel evtaTecEditViewModel = this.viewModel;
        EvtaTecEditState value = (EvtaTecEditState) evtaTecEditViewModel.getUiState().getValue();
        // Any state other than SuccessState becomes null, so no CancelEvtaTec event is sent and
        // only the three later events fire.
        if (!(value instanceof EvtaTecEditState.SuccessState)) {
            value = null;
        }
        EvtaTecEditState.SuccessState successState = (EvtaTecEditState.SuccessState) value;
        if (successState != null) {
            List arrayList = new ArrayList();
            // Each route key supplies the search request, route index and slide parameter that
            // toSetting needs to rebuild a setting for that route.
            for (Map.Entry<RouteIdentifier, List<EvtaTecEditPoiUiModel>> entry : successState.getSettings().entrySet()) {
                RouteSearchRequest routeSearchRequest = entry.getKey().getRouteSearchRequest();
                int routeIndex = entry.getKey().getRouteIndex();
                SlideRouteSearchParam slideRouteSearchParam = entry.getKey().getSlideRouteSearchParam();
                Iterable<EvtaTecEditPoiUiModel> iterableEntry = entry.getValue();
                ArrayList arrayList2 = new ArrayList();
                for (EvtaTecEditPoiUiModel evtaTecEditPoiUiModel : iterableEntry) {
                    EvtaTecSetting evtaTecSetting = evtaTecEditPoiUiModel.toSetting(routeSearchRequest, routeIndex, slideRouteSearchParam);
                    // toSetting may return null; such models are dropped. For example, two routes
                    // with 3 and 2 models, one of which gives null, produce a list of 4 settings.
                    if (evtaTecSetting != null) {
                        arrayList2.add(evtaTecSetting);
                    }
                }
                CollectionsKt.addAll(arrayList, arrayList2);
            }
            // One event carries the settings of every route, flattened in map iteration order.
            evtaTecEditViewModel.emitEvent(new EvtaTecEditViewModel.EvtaTecEditEvent.CancelEvtaTec(arrayList));
        }
        evtaTecEditViewModel.emitEvent(EvtaTecEditViewModel.EvtaTecEditEvent.CancelEvtaTecSettingNotification.INSTANCE);
        evtaTecEditViewModel.emitEvent(new EvtaTecEditViewModel.EvtaTecEditEvent.ShowSnackbar(new SnackbarUiModel(new TextValue.ResourceText(R.string.home_transferalert_edit_all_deleted_snackbar))));
        Unit unit = Unit.INSTANCE;
        // PopBackStack is emitted last, after the notification cancel and snackbar events.
        evtaTecEditViewModel.emitEvent(EvtaTecEditViewModel.EvtaTecEditEvent.PopBackStack.INSTANCE);
        return unit;
    }
}
