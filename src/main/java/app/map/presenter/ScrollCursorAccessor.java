/*
 * Reads cursor state from a MapOperator's map repository and serves as its own accessor through
 * getAccessor. isCursorVisible suspends until the first value of a Building3dVisibleFlow built
 * over the location flow. observeCursor exposes the route flow as a flow of LocationMode.
 */
package app.map.presenter;

import app.map3.LocationMode;
import app.flow5.Building3dVisibleFlow;
import app.flow5.Callback;
import app.flow5.MapOperator;
import app.startup.flow.StateFlowMapper;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class ScrollCursorAccessor implements ScrollCursorAccessorProvider {
    /**
     * Typed as Callback, but the constructor is its only assignment and takes a MapOperator, so
     * the casts below always succeed.
     */
    public final Callback delegate;

    public ScrollCursorAccessor(MapOperator mapOperator) {
        this.delegate = mapOperator;
    }

    @Override // app.map.presenter.ScrollCursorAccessorProvider
    public final ScrollCursorAccessor getAccessor() {
        return this;
    }

    public final Object isCursorVisible(Continuation<? super Boolean> continuation) {
        MapOperator mapOperator = (MapOperator) this.delegate;
        mapOperator.getClass();
        StateFlowMapper stateFlowMapper = mapOperator.getMapRepository().locationFlow();
        // first suspends until the first emission and throws NoSuchElementException if the flow
        // completes without one.
        return kotlinx.coroutines.flow.FlowKt.first(new Building3dVisibleFlow(stateFlowMapper), continuation);
    }

    public final Flow<LocationMode> observeCursor() {
        MapOperator mapOperator = (MapOperator) this.delegate;
        mapOperator.getClass();
        return (Flow<LocationMode>) mapOperator.getMapRepository().routeFlow();
    }
}
