/*
 * Coroutine body that records a TrainFareSelection for the route currently shown in a
 * RouteDetailTabViewModel; TrainFareRestorer starts it. invoke recreates the lambda through create
 * and runs invokeSuspend with Unit, which finishes without suspending. The selection map lives in
 * a MutableStateFlow, and each update replaces the whole map with a changed copy instead of
 * mutating the stored one.
 */
package app.route.detail;

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel;
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Suspend lambda of {@code RouteDetailTabViewModel.updateRouteTrainFare}: stores the selection
 * under the shown route index.
 */
@DebugMetadata(
        c = "com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel$updateRouteTrainFare$1",
        f = "RouteDetailTabViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class UpdateRouteTrainFareAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /** Outer RouteDetailTabViewModel reference. */
    public final RouteDetailTabViewModel viewModel;
    /** Selection captured from the outer method. */
    public final TrainFareSelection selection;

    public UpdateRouteTrainFareAction(RouteDetailTabViewModel outer, TrainFareSelection selection, Continuation<? super UpdateRouteTrainFareAction> cont) {
        super(2, (Continuation) cont);
        this.viewModel = outer;
        this.selection = selection;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> cont) {
        // The incoming value is ignored; only the captured view model and selection are copied.
        return (Continuation<Unit>) (Continuation) new UpdateRouteTrainFareAction(viewModel, selection, (Continuation) cont);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UpdateRouteTrainFareAction) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before the map is touched.
        ResultKt.throwOnFailure(result);
        // Copy the map, put the selection under the shown route index and retry until the
        // compare-and-set succeeds.
        MutableStateFlow flow = viewModel.getFareSelectionMap();
        while (true) {
            // Snapshot read on each pass; compareAndSet below succeeds only if the flow's value
            // still equals this map.
            Object oldMap = flow.getValue();
            Map current = (Map) oldMap;
            // Copying leaves the published map unchanged; for example {0=a} becomes {0=a, 1=sel}
            // when index 1 is shown.
            Map updated = MapsKt.toMutableMap(current);
            // Read inside the loop, so a retry uses the index that is current at that time.
            int routeIndex = viewModel.getShowRouteIndex();
            // An existing entry for the same index is overwritten.
            updated.put(new Integer(routeIndex), selection);
            // Fails if another update replaced the map after the read; the loop then retries on
            // the newer map, so that update's entries are kept.
            boolean success = flow.compareAndSet(oldMap, (Object) updated);
            if (success) break;
        }
        return Unit.INSTANCE;
    }
}
