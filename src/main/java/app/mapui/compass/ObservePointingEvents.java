package app.mapui.compass;

import Jd.D_2;
import Jd.m_2;
import Jd.o_2;

import Wd.p_2;

import app.map4.MapTilt;

/**
 * Turns each tilt from the map into a (previous, current) pair in pointingState.
 */
@Pd.e(c = "com.lanretix.naviwalkplus.mapui.widget.compass.AbstractCompassViewModel$observeMapEvents$2", f = "AbstractCompassViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObservePointingEvents extends Pd.i implements p_2 {
    public float lastPointing;
    public final AbstractCompassViewModel viewModel;

    public ObservePointingEvents(AbstractCompassViewModel CompassViewModel, Nd.d<? super ObservePointingEvents> continuation) {
        super(2, (Nd.d) continuation);
        this.viewModel = CompassViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o_2.b(obj);
        float pointing = this.lastPointing;
        m_2 curState = (m_2) viewModel.pointingState.getValue();
        MapTilt before = (MapTilt) curState.b;
        // Repeated equal tilts make no update; Float.compare treats NaN as equal to itself and 0.0
        // as unequal to -0.0.
        if (before == null || Float.compare(before.value, pointing) != 0) {
            // The state keeps the previous and the new value so the view can animate between them.
            m_2 nextState = before == null ? new m_2<>(new MapTilt(pointing), new MapTilt(pointing)) : new m_2<>(before, new MapTilt(pointing));
            // First tilt 1.0 gives (1.0, 1.0), so no animated change; a later 1.5 gives (1.0,
            // 1.5).
            viewModel.pointingState.j(null, nextState);
        }
        return D_2.a;
    }

    @Override
    public final Nd.d<D_2> create(Object obj, Nd.d<?> continuation) {
        ObservePointingEvents observePointingEvents = new ObservePointingEvents(this.viewModel, (Nd.d) continuation);
        // Both create and invoke set lastPointing before invokeSuspend runs.
        observePointingEvents.lastPointing = ((MapTilt) obj).value;
        return (Nd.d) observePointingEvents;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        float pointing = ((MapTilt) p1).value;
        ObservePointingEvents observePointingEvents = new ObservePointingEvents(this.viewModel, (Nd.d) p2);
        observePointingEvents.lastPointing = pointing;
        return observePointingEvents.invokeSuspend(D_2.a);
    }
}
