package com.lanretix.naviwalkplus.diagram.tabtop.operationtop;

import Jd.D_2;
import Jd.k;
import Jd.o_2;

import Kd.x_2;

import Pd.i;

import Wd.p_2;

import app.activity.ApiResult;

import app.resource.StringResources;

import app.style.TextValue;

import app.transport.parcel.LineCompressedMyStationInformation;

import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation;
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import ke.g0_2;

/**
 * Groups my stations by railId and passes one LineCompressedMyStationInformation per line to
 * informationFlow.
 */
@Pd.e(c = "com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel$observeMyStationOperation$1", f = "OperationTopViewModel.kt", l = {}, m = "invokeSuspend")
public final class OperationTopMyStationCollector extends i implements p_2 {
    public Object value;
    public final OperationTopViewModel viewModel;

    public OperationTopMyStationCollector(final OperationTopViewModel operationTopViewModel, final Nd.d<? super OperationTopMyStationCollector> continuation) {
        super(2, (Nd.d) continuation);
        this.viewModel = operationTopViewModel;
    }

    @Override
    public final Nd.d<D_2> create(final Object value, final Nd.d<?> continuation) {
        final OperationTopMyStationCollector myStationCollector = new OperationTopMyStationCollector(this.viewModel, (Nd.d) continuation);
        myStationCollector.value = value;
        return (Nd.d<D_2>) (Nd.d) myStationCollector;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((OperationTopMyStationCollector) (Object) this.create((ApiResult) o, (Nd.d) o2)).invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final Od.a_2 coroutine_SUSPENDED = Od.a_2.COROUTINE_SUSPENDED;
        o_2.b(o);
        final ApiResult apiResult = (ApiResult) this.value;
        final boolean b = apiResult instanceof ApiResult.SuccessResult;
        final OperationTopViewModel viewModel = this.viewModel;
        if (b) {
            final Iterable data = (Iterable) ((ApiResult.SuccessResult) apiResult).data;
            // マイ駅を路線ごとにまとめる
            final LinkedHashMap linkedHashMap = new LinkedHashMap();
            // LinkedHashMap keeps lines in the order each railId first appears. For example,
            // stations A(r1), B(r2), C(r1) give the groups [A, C] and then [B].
            for (final Object next : data) {
                final String railId = ((MyStation) next).railId;
                Object o2;
                // A null railId is a valid key here, so stations without a railId form their own
                // group instead of failing.
                if ((o2 = linkedHashMap.get(railId)) == null) {
                    o2 = new ArrayList();
                    linkedHashMap.put(railId, o2);
                }
                ((List<Object>) o2).add(next);
            }
            final Iterable iterable = (Iterable) linkedHashMap.values();
            final ArrayList o3 = new ArrayList(x_2.p(iterable, 10));
            for (final List<MyStation> iterable2 : (Iterable<List<MyStation>>) iterable) {
                final ArrayList list = new ArrayList();
                for (final MyStation station : iterable2) {
                    final List<MinoTo> minoToList = station.minoToList;
                    // A station with a null minoToList adds no information but still
                    // stays in its line's station list.
                    if (minoToList != null) {
                        list.add(minoToList);
                    }
                }
                // 路線内の運行情報を ID で重複排除する
                final List flatten = x_2.q(list);
                final Set set = new HashSet();
                final ArrayList o4 = new ArrayList();
                for (final Object next2 : flatten) {
                    // HashSet.add returns false for an ID already seen, so the first occurrence
                    // wins and the order is kept. For example, IDs 7, 9, 7 give 7, 9.
                    if (set.add(((MinoTo) next2).getId())) {
                        o4.add(next2);
                    }
                }
                ((List<LineCompressedMyStationInformation>) o3).add(new LineCompressedMyStationInformation((List<MyStation>) iterable2, (List<MinoTo>) o4));
            }
            final g0_2 informationFlow = viewModel.informationFlow;
            final OperationTopViewModel.InformationState.Success success = new OperationTopViewModel.InformationState.Success((List<LineCompressedMyStationInformation>) o3);
            informationFlow.j(null, success);
            return D_2.a;
        }
        if (!(apiResult instanceof ApiResult.ErrorResult)) {
            // An ApiResult that is neither a success nor an error throws, and informationFlow is
            // left unchanged.
            throw new k();
        }
        final g0_2 informationFlow2 = viewModel.informationFlow;
        // Any error gives one Failure with a fixed resource text, and no partial grouping is sent.
        final OperationTopViewModel.InformationState.Failure failure = new OperationTopViewModel.InformationState.Failure(StringResources.getText(TextValue.Companion, 2131951859));
        informationFlow2.j(null, failure);
        return D_2.a;
    }
}
