/*
 * Coroutine body that writes one captured TrainFareSelection into a RouteDetailViewModel's fare
 * selection state. invoke builds a fresh copy through create, carrying over the captured view
 * model and selection, and runs it at once with Unit. invokeSuspend has no suspension point: it
 * rethrows a failed result, calls StateUpdates.update with a FareSelectionUpdate and returns Unit.
 */
package app.route.detail;

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel;
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection;

import fare.FareSelectionUpdate;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import state.StateUpdates;

/**
 * Suspend lambda of {@code RouteDetailViewModel.updateFareSelection}.
 */
@DebugMetadata(
        c = "com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel$updateFareSelection$1",
        f = "RouteDetailViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class UpdateFareSelectionAction extends SuspendLambda implements Function2 {
    /** Outer RouteDetailViewModel reference. */
    public final RouteDetailViewModel viewModel;
    /** Selection captured from the outer method. */
    public final TrainFareSelection selection;

    public UpdateFareSelectionAction(RouteDetailViewModel outer, TrainFareSelection selection, Continuation<? super UpdateFareSelectionAction> cont) {
        // Arity 2 matches Function2, whose second argument is the continuation.
        super(2, (Continuation) cont);
        this.viewModel = outer;
        this.selection = selection;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> cont) {
        // The incoming value is ignored; only the captured view model and selection go into the
        // new instance.
        return (Continuation<Unit>) (Continuation) new UpdateFareSelectionAction(viewModel, selection, (Continuation) cont);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invoke runs on a new instance, so repeated calls share no coroutine state.
        return ((UpdateFareSelectionAction) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons flag = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any state is changed.
        ResultKt.throwOnFailure(result);
        // Apply the captured selection to the view model's fare selection state.
        StateUpdates.update(viewModel.getFareSelectionState(), new FareSelectionUpdate(selection, 9));
        return Unit.INSTANCE;
    }
}
