/*
 * A suspend lambda that turns each ApiResult of transfer-alert settings into a new edit-screen
 * state and stores it with setState. A call to invoke makes a fresh instance through create, which
 * keeps the emitted value in a field that invokeSuspend then reads. A success with an empty map
 * cancels the setting notification and yields Empty. A non-empty map is turned into a SuccessState
 * of POI models, keyed per route in the source order. An error yields an ErrorState carrying a
 * HomeCardActionRunner. A result or setting of any other subtype throws
 * NoWhenBranchMatchedException, and no state is set.
 */
package com.lanretix.naviwalkplus.route.evtatec.edit;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;

import app.activity.ApiResult;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.ui.callbacks2.HomeCardActionRunner;
import app.ui.routemodel.LineIconUiModel;

import route.evtatec.EvtaTecEditPoiUiModel;

import transfer.alarm.LocationEvtaTecSetting;
import transfer.alarm.TimeEvtaTecSetting;
import transfer.alarm.EvtaTecSetting;

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType;
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType;
import com.lanretix.naviwalkplus.domainmodel.unit.Distance;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditViewModel$observeEvents$1", f = "EvtaTecEditViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveEventsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Written by create before invokeSuspend runs; each run sees only the value it was created
    // with.
    public Object event;
    public final EvtaTecEditViewModel viewModel;

    public ObserveEventsCollector(EvtaTecEditViewModel evtaTecEditViewModel, Continuation<? super ObserveEventsCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = evtaTecEditViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        ObserveEventsCollector collector = new ObserveEventsCollector(this.viewModel, (Continuation) continuation);
        collector.event = value;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The cast means the flow must emit ApiResult values, or invoke throws ClassCastException.
        return ((ObserveEventsCollector) (Object) create((ApiResult) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        EvtaTecEditState filterByFavorite;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure; invoke passes Unit, so this returns normally here.
        ResultKt.throwOnFailure(result);
        ApiResult apiResult = (ApiResult) this.event;
        EvtaTecEditViewModel evtaTecEditViewModel = this.viewModel;
        if (apiResult instanceof ApiResult.SuccessResult) {
            // Data is treated as a map from route key to an iterable of settings.
            Map map = (Map) ((ApiResult.SuccessResult) apiResult).getData();
            // With no settings left, the pending notification is cancelled and the screen shows
            // Empty instead of an empty success list.
            if (map.isEmpty()) {
                evtaTecEditViewModel.emitEvent(EvtaTecEditViewModel.EvtaTecEditEvent.CancelEvtaTecSettingNotification.INSTANCE);
                filterByFavorite = EvtaTecEditState.Empty.INSTANCE;
            } else {
                // The capacity is sized from the source map so the copy need not grow; the linked
                // map keeps the source iteration order for the routes.
                int capacity = MapsKt.mapCapacity(map.size());
                Map linkedHashMap = new LinkedHashMap(capacity);
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    Iterable iterable = (Iterable) entry.getValue();
                    // Presized to the iterable's size when it is a Collection, else to 10.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        EvtaTecSetting evtaTecSetting = (EvtaTecSetting) it.next();
                        LocalDateTime now = evtaTecEditViewModel.getDateProvider().now();
                        Integer lineColor = evtaTecSetting.getLineColor();
                        int color;
                        // A setting without a line color is drawn in the accent colour.
                        if (lineColor != null) {
                            color = lineColor;
                        } else {
                            color = EvtaTecEditViewModel.Companion.getAccentColorArgb();
                        }
                        MobilityType mobilityType = evtaTecSetting.getMobilityType();
                        // A setting with no mobility type is drawn as a train.
                        if (mobilityType == null) {
                            mobilityType = MobilityType.TRAIN;
                        }
                        // The last constructor argument marks the parameters left at their defaults.
                        EvtaTecEditPoiUiModel poiUiModel;
                        // Location and time settings both build the same line icon from mobility
                        // type, label type and color; only the POI model factory differs. For
                        // example, a time setting with a null color and a null mobility type gets
                        // the accent color and TRAIN.
                        if (evtaTecSetting instanceof LocationEvtaTecSetting) {
                            LocationEvtaTecSetting locationSetting = (LocationEvtaTecSetting) evtaTecSetting;
                            RouteLineLabelType lineLabelType = locationSetting.getLineLabelType();
                            LineIconUiModel lineIcon = new LineIconUiModel(mobilityType, lineLabelType, color);
                            // The station, the one before it and the radius are kept.
                            poiUiModel = EvtaTecEditPoiUiModel.of(locationSetting, lineIcon);
                        } else {
                            if (!(evtaTecSetting instanceof TimeEvtaTecSetting)) {
                                // A setting that is neither subtype stops the whole conversion; no
                                // state is set for this event.
                                throw new NoWhenBranchMatchedException();
                            }
                            TimeEvtaTecSetting timeSetting = (TimeEvtaTecSetting) evtaTecSetting;
                            RouteLineLabelType lineLabelType = timeSetting.getLineLabelType();
                            LineIconUiModel lineIcon = new LineIconUiModel(mobilityType, lineLabelType, color);
                            // A time alarm has no stations or radius.
                            poiUiModel = EvtaTecEditPoiUiModel.of(timeSetting, lineIcon);
                        }
                        arrayList.add(poiUiModel);
                    }
                    // Each key keeps its POI list in the same order as its source settings.
                    linkedHashMap.put(key, arrayList);
                }
                // The second argument is left null for a freshly loaded state.
                filterByFavorite = new EvtaTecEditState.SuccessState(linkedHashMap, null);
            }
        } else {
            if (!(apiResult instanceof ApiResult.ErrorResult)) {
                throw new NoWhenBranchMatchedException();
            }
            // The runner gets the view model, so actions from the error state can act on it.
            filterByFavorite = new EvtaTecEditState.ErrorState(new HomeCardActionRunner(evtaTecEditViewModel, 3));
        }
        // Reached on all three outcomes (empty, success and error), so each such event replaces
        // the previous screen state.
        evtaTecEditViewModel.setState(filterByFavorite);
        return Unit.INSTANCE;
    }
}
