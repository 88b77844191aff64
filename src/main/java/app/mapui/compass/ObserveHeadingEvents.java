package app.mapui.compass;

import Jd.D_2;
import Jd.m_2;
import Jd.o_2;

import Wd.p_2;

import app.map4.MapDirection;

/**
 * Turns each heading from the map into a (previous, current) pair in headingState.
 */
@Pd.e(c = "com.lanretix.naviwalkplus.mapui.widget.compass.AbstractCompassViewModel$observeMapEvents$1", f = "AbstractCompassViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveHeadingEvents extends Pd.i implements p_2 {
    public float lastHeading;
    public final AbstractCompassViewModel viewModel;

    public ObserveHeadingEvents(AbstractCompassViewModel compassViewModel, Nd.d<? super ObserveHeadingEvents> continuation) {
        super(2, (Nd.d) continuation);
        this.viewModel = compassViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o_2.b(obj);
        float heading = this.lastHeading;
        m_2 curState = (m_2) viewModel.headingState.getValue();
        MapDirection before = (MapDirection) curState.b;
        // Equal headings are skipped; Float.compare counts NaN equal to NaN but 0.0 unequal to
        // -0.0.
        if (before == null || Float.compare(before.value, heading) != 0) {
            // The state keeps the previous and the new heading so the view can animate between them.
            m_2 nextState = before == null ? new m_2<>(new MapDirection(heading), new MapDirection(heading)) : new m_2<>(before, new MapDirection(heading));
            // First heading 30 gives (30, 30), so the view jumps there without a sweep; a later 45
            // then gives (30, 45).
            viewModel.headingState.j(null, nextState);
        }
        return D_2.a;
    }

    @Override
    public final Nd.d<D_2> create(Object obj, Nd.d<?> continuation) {
        ObserveHeadingEvents observeHeadingEvents = new ObserveHeadingEvents(this.viewModel, (Nd.d) continuation);
        // create and invoke both copy the heading into lastHeading before invokeSuspend reads it.
        observeHeadingEvents.lastHeading = ((MapDirection) obj).value;
        return (Nd.d) observeHeadingEvents;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        float heading = ((MapDirection) p1).value;
        ObserveHeadingEvents observeHeadingEvents = new ObserveHeadingEvents(this.viewModel, (Nd.d) p2);
        observeHeadingEvents.lastHeading = heading;
        return observeHeadingEvents.invokeSuspend(D_2.a);
    }
}
