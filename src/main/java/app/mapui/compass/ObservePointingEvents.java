/*
 * Suspend lambda that folds each tilt value from a flow into the view model's pointingState pair,
 * the same way headings are handled. invoke makes a new instance holding the value and runs
 * invokeSuspend at once, with no suspension. A first value goes into both halves. Later values
 * shift the old current value to the front. A repeated value leaves the state untouched.
 */
package app.mapui.compass;

import kotlin.Unit;
import kotlin.Pair;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import app.map4.MapTilt;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.mapui.widget.compass.AbstractCompassViewModel$observeMapEvents$2", f = "AbstractCompassViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObservePointingEvents extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    // Tilt to apply; filled by create or invoke before invokeSuspend runs.
    public float lastPointing;
    public final AbstractCompassViewModel viewModel;

    public ObservePointingEvents(AbstractCompassViewModel CompassViewModel, kotlin.coroutines.Continuation<? super ObservePointingEvents> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = CompassViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Only a failed Result would throw here; invoke always passes Unit.
        kotlin.ResultKt.throwOnFailure(obj);
        float pointing = this.lastPointing;
        Pair curState = (Pair) viewModel.pointingState.getValue();
        MapTilt before = (MapTilt) curState.getSecond();
        // Exact float comparison through Float.compare, so NaN matches NaN while 0.0 and -0.0
        // differ. For example, state (1.0, 1.2) with tilt 1.5 becomes (1.2, 1.5); the first tilt
        // 1.5 on (null, null) becomes (1.5, 1.5).
        if (before == null || Float.compare(before.value, pointing) != 0) {
            // The state keeps the previous and the new value so the view can animate between them.
            Pair nextState = before == null ? new Pair<>(new MapTilt(pointing), new MapTilt(pointing)) : new Pair<>(before, new MapTilt(pointing));
            viewModel.pointingState.setValue(nextState);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        ObservePointingEvents observePointingEvents = new ObservePointingEvents(this.viewModel, (kotlin.coroutines.Continuation) continuation);
        // Takes the float out of the MapTilt so the instance holds a plain value.
        observePointingEvents.lastPointing = ((MapTilt) obj).value;
        return (kotlin.coroutines.Continuation) observePointingEvents;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        float pointing = ((MapTilt) p1).value;
        ObservePointingEvents observePointingEvents = new ObservePointingEvents(this.viewModel, (kotlin.coroutines.Continuation) p2);
        observePointingEvents.lastPointing = pointing;
        // Executes immediately on the fresh instance; returning Unit ends this flow item's
        // handling.
        return observePointingEvents.invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
