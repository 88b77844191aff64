/*
 * Forwards scroll-cursor reads and settings to a MapOperator. Each method casts delegate back to
 * MapOperator, null-checks it through getClass, and then hands off to the operator's event
 * repository, POI click flow or map view core. It serves as both halves of ScrollCursorPair by
 * returning itself from first and second.
 */
package app.map.presenter;

import app.flow3.FlowWrapper;
import app.flow5.Callback;
import app.flow5.MapOperator;
import com.lanretix.naviwalkplus.domainmodel.Coordinate;
import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import kotlinx.coroutines.flow.SharedFlow;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

public final class ScrollCursorDelegate implements ScrollCursorPair {
    @Override // app.map.presenter.ScrollCursorPair
    public final ScrollCursorDelegate first() {
        return this;
    }

    @Override // app.map.presenter.ScrollCursorPair
    public final ScrollCursorDelegate second() {
        return this;
    }

    /**
     * Only assigned from a MapOperator in the constructor, so the casts below always succeed.
     */
    public final Callback delegate;

    public ScrollCursorDelegate(MapOperator mapOperator) {
        this.delegate = mapOperator;
    }

    public final Flow<Coordinate> observeCoordinates() {
        MapOperator mapOperator = (MapOperator) this.delegate;
        // getClass throws NullPointerException when the reference is null, so a missing operator
        // fails here and not later.
        mapOperator.getClass();
        SharedFlow coordinateFlow = mapOperator.getMapEventRepository().walkFlow();
        return new FlowWrapper(coordinateFlow, 2);
    }

    public final Flow<Poi> observePoi() {
        MapOperator mapOperator = (MapOperator) this.delegate;
        mapOperator.getClass();
        // The generic casts are unchecked, so a wrong element type only fails when a value is
        // collected.
        return (Flow<Poi>) (Flow) mapOperator.observeMapPoiClick();
    }

    public final Flow<Unit> observeRefresh() {
        MapOperator mapOperator = (MapOperator) this.delegate;
        mapOperator.getClass();
        return (Flow<Unit>) mapOperator.getMapEventRepository().trainFlow();
    }

    /**
     * The building flag drives tracking, the landmark flag drives spot clicks, and the scroll flag
     * drives location updates, each in the map view core.
     */
    public final void setVisibleBuilding3d(boolean visible) {
        MapOperator mapOperator = (MapOperator) this.delegate;
        mapOperator.getClass();
        mapOperator.getMapViewCore().setTrackingEnabled(visible);
    }

    public final void setVisibleLandmark(boolean visible) {
        MapOperator mapOperator = (MapOperator) this.delegate;
        mapOperator.getClass();
        mapOperator.getMapViewCore().setSpotClickEnabled(visible);
    }

    public final void setVisibleScroll(boolean visible) {
        MapOperator mapOperator = (MapOperator) this.delegate;
        mapOperator.getClass();
        mapOperator.getMapViewCore().setLocationUpdatesEnabled(visible);
    }
}
