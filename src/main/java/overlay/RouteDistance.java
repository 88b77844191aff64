package overlay;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * The distance from a point to a route, as NTNvRs6Route.calcDistanceFromPointToRoute gives it.
 * FactoryCompanion tells on which side of the route the point lies.
 */
public class RouteDistance {

    /** 経路に対する位置(右側、左側、経路上) */
    public enum FactoryCompanion {
        RIGHT,
        LEFT,
        CENTER
    }

    public final int distance;
    public final FactoryCompanion direction;
    public final int nearLinkId;
    public final NTGeoLocation nearLocation;

    public RouteDistance(int distance, FactoryCompanion direction, int nearLinkId, NTGeoLocation nearLocation) {
        this.distance = distance;
        this.direction = direction;
        this.nearLinkId = nearLinkId;
        this.nearLocation = nearLocation;
    }
}
