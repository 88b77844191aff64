/*
 * Coroutine body that updates the route search after the time condition changes. It builds a
 * RouteRequestTimeCondition from the captured TimeCondition and the view model's DateTimeProvider.
 * It then calls updateSearchCondition with that time, the view model's cached search condition and
 * its current unused-section list. create and invoke follow the same SuspendLambda pattern as
 * ApplyReRouteSearch, and the body completes without suspending.
 */
package app.routesummary;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.clock2.DateTimeProvider;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestSearchCondition;
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestTimeCondition;
import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition;
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel;

import java.util.List;

@DebugMetadata(
        c = "com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel$applyReRouteSearch$1",
        f = "RouteSummaryViewModel.kt",
        l = {},
        m = "invokeSuspend")
public final class ApplyReRouteTimeSearch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RouteSummaryViewModel viewModel;
    public final TimeCondition timeCondition;

    public ApplyReRouteTimeSearch(TimeCondition timeCondition, RouteSummaryViewModel routeSummaryViewModel, Continuation<? super ApplyReRouteTimeSearch> continue2) {
        super(2, (Continuation) continue2);
        this.timeCondition = timeCondition;
        this.viewModel = routeSummaryViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object _coroutineScope, Continuation<?> continue2) {
        return (Continuation<Unit>) (Continuation) new ApplyReRouteTimeSearch(timeCondition, viewModel, (Continuation) continue2);
    }

    @Override
    public final Object invoke(Object _coroutineScope, Object _continuation) {
        return ((ApplyReRouteTimeSearch) (Object) create((CoroutineScope) _coroutineScope, (Continuation<?>) _continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons fragmentContextWrapper = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume is rethrown here, so no time condition is built from a failed result.
        ResultKt.throwOnFailure(obj);
        RouteRequestTimeCondition.Companion companion = RouteRequestTimeCondition.Companion;
        DateTimeProvider dateTimeProvider = this.viewModel.dateProvider;
        // The view model's DateTimeProvider goes into the conversion together with the chosen
        // TimeCondition.
        RouteRequestTimeCondition time = companion.create(timeCondition, dateTimeProvider);
        RouteRequestSearchCondition searchConditionCache = this.viewModel.searchCondition;
        // With no cached search condition the new time is discarded: this method stores nothing
        // and calls nothing, so the time change has no effect until a search condition exists.
        if (searchConditionCache != null) {
            this.viewModel.updateSearchCondition(time, searchConditionCache, (List)this.viewModel.unUseSectionState.getValue());
        }
        return Unit.INSTANCE;
    }
}
