/*
 * Coroutine body that updates the route search after the search condition changes. It converts the
 * captured RouteSearchCondition into a RouteRequestSearchCondition and passes it to
 * RouteSummaryViewModel.updateSearchCondition, together with the view model's current time
 * condition and unused-section list. create builds a fresh instance bound to a new continuation,
 * and invoke runs create and then invokeSuspend. The body has no suspension point, so it finishes
 * in a single step and returns Unit.
 */
package app.routesummary;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestSearchCondition;
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestTimeCondition;
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition;
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel;

import java.util.List;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel$applyReRouteSearch$2", f = "RouteSummaryViewModel.kt", l = {}, m = "invokeSuspend")
public final class ApplyReRouteSearch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RouteSummaryViewModel viewModel;
    public final RouteSearchCondition searchCondition;

    public ApplyReRouteSearch(RouteSearchCondition routeSearchCondition, RouteSummaryViewModel routeSummaryViewModel, Continuation<? super ApplyReRouteSearch> continue2) {
        super(2, (Continuation) continue2);
        this.searchCondition = routeSearchCondition;
        this.viewModel = routeSummaryViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object _coroutineScope, Continuation<?> continue2) {
        // Each start needs its own instance because a SuspendLambda holds its own continuation;
        // the captured condition and view model are handed over unchanged.
        return (Continuation<Unit>) (Continuation) new ApplyReRouteSearch(searchCondition, viewModel, (Continuation) continue2);
    }
    @Override
    public final Object invoke(Object _coroutineScope, Object _continuation) {
        return ((ApplyReRouteSearch) (Object) create((CoroutineScope) _coroutineScope, (Continuation<?>) _continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons fragmentContextWrapper = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any view model state is
        // read or changed.
        ResultKt.throwOnFailure(obj);
        RouteRequestSearchCondition.Companion companion = RouteRequestSearchCondition.Companion;
        RouteSearchCondition condition = this.searchCondition;
        companion.getClass();
        RouteRequestSearchCondition searchCondition = RouteRequestSearchCondition.Companion.fromRouteSearchCondition(condition);
        RouteSummaryViewModel routeSummaryViewModel = this.viewModel;
        // The time condition and unused-section list are read from the view model's state holders
        // when the body runs, not when the lambda was built, so the update uses the latest values;
        // both casts are unchecked and throw ClassCastException on another stored type.
        RouteRequestTimeCondition cache =(RouteRequestTimeCondition)this.viewModel.timeConditionState.getValue();
        routeSummaryViewModel.updateSearchCondition(cache,searchCondition, (List)this.viewModel.unUseSectionState.getValue());
        return Unit.INSTANCE;
    }
}
