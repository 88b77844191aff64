/*
 * Turns each my-station result into per-line operation information held in the view model's
 * information flow. On success it groups stations by rail id. For each group it merges the MinoTo
 * lists of its stations and drops repeats by id, giving one LineCompressedMyStationInformation per
 * line. Each emission runs on a fresh instance made by create and finishes without suspending.
 */
package com.lanretix.naviwalkplus.diagram.tabtop.operationtop;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.activity.ApiResult;


import app.style.TextValue;

import app.transport.parcel.LineCompressedMyStationInformation;

import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation;
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.flow.MutableStateFlow;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel$observeMyStationOperation$1", f = "OperationTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class OperationTopMyStationCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // The ApiResult for this run, set by create before invokeSuspend reads it.
    public Object value;
    public final OperationTopViewModel viewModel;

    public OperationTopMyStationCollector(final OperationTopViewModel operationTopViewModel, final kotlin.coroutines.Continuation<? super OperationTopMyStationCollector> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = operationTopViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(final Object value, final kotlin.coroutines.Continuation<?> continuation) {
        final OperationTopMyStationCollector myStationCollector = new OperationTopMyStationCollector(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        myStationCollector.value = value;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) myStationCollector;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((OperationTopMyStationCollector) (Object) this.create((ApiResult) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        final ApiResult apiResult = (ApiResult) this.value;
        final boolean b = apiResult instanceof ApiResult.SuccessResult;
        final OperationTopViewModel viewModel = this.viewModel;
        if (b) {
            final Iterable data = (Iterable) ((ApiResult.SuccessResult) apiResult).getData();
            // マイ駅を路線ごとにまとめる
            final LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (final Object next : data) {
                final String railId = ((MyStation) next).getRailId();
                Object o2;
                // The first station with a rail id creates that id's list; later ones append,
                // keeping their original order within the group.
                if ((o2 = linkedHashMap.get(railId)) == null) {
                    o2 = new ArrayList();
                    linkedHashMap.put(railId, o2);
                }
                ((List<Object>) o2).add(next);
            }
            final Iterable iterable = (Iterable) linkedHashMap.values();
            // Sized to the number of groups, since one entry is produced per group.
            final ArrayList o3 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (final List<MyStation> iterable2 : (Iterable<List<MyStation>>) iterable) {
                final ArrayList list = new ArrayList();
                for (final MyStation station : iterable2) {
                    final List<MinoTo> minoToList = station.getMinoToList();
                    // A station with a null minoToList adds no information but still
                    // stays in its line's station list.
                    if (minoToList != null) {
                        // Adds the whole list, not its items; flatten below joins them in station
                        // order.
                        list.add(minoToList);
                    }
                }
                // 路線内の運行情報を ID で重複排除する
                final List flatten = CollectionsKt.flatten(list);
                final Set set = new HashSet();
                final ArrayList o4 = new ArrayList();
                for (final Object next2 : flatten) {
                    // HashSet.add returns false for an id already seen, so only the first MinoTo
                    // with each id is kept, at its first position. Example: stations A [m1, m2]
                    // and C [m2, m3] on rail r1 give [m1, m2, m3]; station B alone on r2 with a
                    // null list gives an empty list.
                    if (set.add(((MinoTo) next2).getId())) {
                        o4.add(next2);
                    }
                }
                ((List<LineCompressedMyStationInformation>) o3).add(new LineCompressedMyStationInformation((List<MyStation>) iterable2, (List<MinoTo>) o4));
            }
            final MutableStateFlow informationFlow = viewModel.getInformationFlow();
            final OperationTopViewModel.TimetableMinoToListUiState.Success success = new OperationTopViewModel.TimetableMinoToListUiState.Success((List<LineCompressedMyStationInformation>) o3);
            // An empty station list gives an empty map and so a Success with no lines.
            informationFlow.setValue(success);
            return kotlin.Unit.INSTANCE;
        }
        if (!(apiResult instanceof ApiResult.ErrorResult)) {
            // A result that is neither success nor error throws, with the flow unchanged.
            throw new NoWhenBranchMatchedException();
        }
        final MutableStateFlow informationFlow2 = viewModel.getInformationFlow();
        // Any error gives one Exception with a fixed resource text, and no partial grouping is sent.
        final OperationTopViewModel.TimetableMinoToListUiState.Exception failure = new OperationTopViewModel.TimetableMinoToListUiState.Exception(new TextValue.ResourceText(2131951859));
        informationFlow2.setValue(failure);
        return kotlin.Unit.INSTANCE;
    }
}
