package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

/**
 * One indoor floor section of a route: from the first coordinate of its outer link to the last
 * of its inner link, the route positions of both ends, the floor, how the floor is changed
 * (stairs, escalator...) and whether the next floor is up or down.
 */
public final class RouteFloorInfo {

    /** How the route changes floor at this section. */
    public enum IndoorGuideType {
        UNKNOWN,
        STAIRS,
        ESCALATOR,
        ELEVATOR,
        SLOPE,
        PLATFORM,
        GATEWAY
    }

    /** Direction of the next floor. */
    public enum FloorDirection {
        UNKNOWN,
        FLAT,
        UP,
        DOWN
    }

    public final NTGeoLocation startLocation = new NTGeoLocation();
    public final NTGeoLocation endLocation = new NTGeoLocation();
    public final NTRoutePosition startPosition = new NTRoutePosition();
    public final NTRoutePosition endPosition = new NTRoutePosition();
    public NTFloorData floorData = new NTFloorData();
    public IndoorGuideType guideType = IndoorGuideType.UNKNOWN;
    public FloorDirection direction = FloorDirection.UNKNOWN;
}
