/*
 * Suspend lambda that takes each heading value from a flow and folds it into the view model's
 * headingState pair. It never suspends: invoke builds a fresh instance carrying the heading and
 * runs invokeSuspend at once to finish. The first value fills both halves of the pair. Later
 * values move the old current value into the first slot. An unchanged heading leaves the state as
 * it is.
 */
package app.mapui.compass;

import kotlin.Unit;
import kotlin.Pair;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import app.map4.MapDirection;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.mapui.widget.compass.AbstractCompassViewModel$observeMapEvents$1", f = "AbstractCompassViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveHeadingEvents extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    // Heading to apply; set by create or invoke before invokeSuspend reads it.
    public float lastHeading;
    public final AbstractCompassViewModel viewModel;

    public ObserveHeadingEvents(AbstractCompassViewModel compassViewModel, kotlin.coroutines.Continuation<? super ObserveHeadingEvents> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = compassViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // obj is Unit when called from invoke; throwOnFailure rethrows only when a failed Result
        // is passed in.
        kotlin.ResultKt.throwOnFailure(obj);
        float heading = this.lastHeading;
        Pair curState = (Pair) viewModel.headingState.getValue();
        MapDirection before = (MapDirection) curState.getSecond();
        // Float.compare counts NaN as equal to NaN and tells 0.0 from -0.0, unlike ==. For
        // example, state (10, 20) with heading 30 becomes (20, 30); state (null, null) with 30
        // becomes (30, 30); heading 20 on (10, 20) changes nothing.
        if (before == null || Float.compare(before.value, heading) != 0) {
            // The state keeps the previous and the new heading so the view can animate between them.
            Pair nextState = before == null ? new Pair<>(new MapDirection(heading), new MapDirection(heading)) : new Pair<>(before, new MapDirection(heading));
            viewModel.headingState.setValue(nextState);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        ObserveHeadingEvents observeHeadingEvents = new ObserveHeadingEvents(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        // Unpacks the flow item into the float field; invoke does the same directly rather than
        // going through create.
        observeHeadingEvents.lastHeading = ((MapDirection) obj).value;
        return (kotlin.coroutines.Continuation) observeHeadingEvents;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        float heading = ((MapDirection) p1).value;
        ObserveHeadingEvents observeHeadingEvents = new ObserveHeadingEvents(this.viewModel, (kotlin.coroutines.Continuation) p2);
        observeHeadingEvents.lastHeading = heading;
        // Runs the new instance right away with Unit as a success result; the Unit it returns
        // means the step is complete.
        return observeHeadingEvents.invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
