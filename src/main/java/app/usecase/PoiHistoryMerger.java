/*
 * A Kotlin suspend lambda over four ApiResult values: invoke stores them on a new instance and
 * runs its body at once, and that body never suspends. The merged lists are sorted with
 * TimeDescComparator and wrapped in a SuccessResult.
 */
package app.usecase;

import app.activity.ApiResult;

import app.factory.PoiHistory;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

import java.util.Comparator;
import java.util.List;

/**
 * Merges four POI history results into a single list ordered by update time,
 * newest first, keeping at most 30 entries. Missing data is treated as an empty list.
 */
@DebugMetadata(c = "com.lanretix.naviwalkplus.usecase.PoiSearchHistoryUseCase$observeLoadOrderByTimeResult$1", f = "PoiSearchHistoryUseCase.kt", l = {}, m = "invokeSuspend")
public final class PoiHistoryMerger extends SuspendLambda implements Function5<ApiResult<List<PoiHistory>>, ApiResult<List<PoiHistory>>, ApiResult<List<PoiHistory>>, ApiResult<List<PoiHistory>>, Continuation<? super ApiResult<List<PoiHistory>>>, Object> {

    public ApiResult<List<PoiHistory>> recentHistory;
    public ApiResult<List<PoiHistory>> pinnedHistory;
    public ApiResult<List<PoiHistory>> routeHistory;
    public ApiResult<List<PoiHistory>> deletedHistory;

    // The arity given to SuspendLambda; invoke passes 5, counting the continuation.
    public PoiHistoryMerger(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(ApiResult<List<PoiHistory>> res1,
                               ApiResult<List<PoiHistory>> res2,
                               ApiResult<List<PoiHistory>> res3,
                               ApiResult<List<PoiHistory>> res4,
                               Continuation<? super ApiResult<List<PoiHistory>>> continuation) {
        // A new instance per call means concurrent invocations never share the four fields.
        PoiHistoryMerger poiHistoryMerger = new PoiHistoryMerger(5, continuation);
        // The first argument lands in pinnedHistory and the second in recentHistory; since
        // invokeSuspend reads pinned first, the lists are joined in argument order.
        poiHistoryMerger.pinnedHistory = res1;
        poiHistoryMerger.recentHistory = res2;
        poiHistoryMerger.routeHistory = res3;
        poiHistoryMerger.deletedHistory = res4;
        return poiHistoryMerger.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if obj is a failed Result; invoke passes Unit, so this does not throw there.
        ResultKt.throwOnFailure(obj);
        ApiResult<List<PoiHistory>> res1 = pinnedHistory;
        ApiResult<List<PoiHistory>> res2 = recentHistory;
        ApiResult<List<PoiHistory>> rawRouteList = routeHistory;
        ApiResult<List<PoiHistory>> rawDeletedList = deletedHistory;

        List<PoiHistory> pinnedList = res1.getDataOrNull();
        if (pinnedList == null) pinnedList = (List) EmptyList.INSTANCE;

        List<PoiHistory> recentList = res2.getDataOrNull();
        if (recentList == null) recentList = (List) EmptyList.INSTANCE;

        List<PoiHistory> routeList = rawRouteList.getDataOrNull();
        if (routeList == null) routeList = (List) EmptyList.INSTANCE;

        List<PoiHistory> deletedList = rawDeletedList.getDataOrNull();
        if (deletedList == null) deletedList = (List) EmptyList.INSTANCE;

        // sortedWith is stable, so entries with equal times keep argument order; e.g. four lists
        // of 12 give 48 entries and the 18 oldest are dropped, while 30 or fewer are all kept.
        List<PoiHistory> summary = CollectionsKt.take(
                CollectionsKt.sortedWith(
                        CollectionsKt.plus(
                                CollectionsKt.plus(
                                        CollectionsKt.plus(pinnedList, recentList),
                                        routeList
                                ),
                                deletedList
                        ), new TimeDescComparator<PoiHistory>()
                ), 30
        );

        // The result is a SuccessResult whatever state the four inputs were in.
        return new ApiResult.SuccessResult<>(summary, null);
    }

    /**
     * Orders entries by update time, newest first.
     */
    public static final class TimeDescComparator<T> implements Comparator {
        @Override
        public final int compare(Object b, Object a) {
            // Parameters are swapped to reverse the order: for times 5 and 9, compare(5, 9) is
            // positive, so 9 comes first; compareValues puts null below any value, so null times
            // sort last.
            return ComparisonsKt.compareValues(((PoiHistory) a).getUpdateTime(), ((PoiHistory) b).getUpdateTime());
        }
    }
}
