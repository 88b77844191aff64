/*
 * Records one positioning fix along a route: its location, sequence index, positioning data, road
 * category, route-match state and off-route flag. The state owns its location and positioning
 * objects and fills them from the arguments through set, so it keeps no reference to the caller's
 * instances. The short constructor leaves the match state as an error, the category as NONE and
 * offRoute false. The long constructor overrides all three.
 */
package app.route.guidance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTRoutePosition;

public final class RouteLocationState
{
    public final NTGeoLocation location = new NTGeoLocation();
    public final int index;
    public final NTPositioningData positioning = new NTPositioningData();
    public NTCarRoadCategory carRoadCategory = NTCarRoadCategory.NONE;
    public NTGuidanceRouteMatchResult.ONROUTE_STATE matchState;
    public final NTRoutePosition routePosition = new NTRoutePosition();
    public boolean offRoute;

    {
        // Runs before either constructor body, so the short constructor still ends with a defined
        // match state.
        matchState = NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_ERROR;
    }

    public RouteLocationState(
            @NonNull NTGeoLocation location,
            int sequence,
            @NonNull NTPositioningData positioning
    )
    {
        this.location.set(location);
        this.index = sequence;
        this.positioning.set(positioning);
    }

    public RouteLocationState(
            @NonNull NTGeoLocation location,
            int sequence,
            @Nullable NTCarRoadCategory carRoadCategory,
            boolean offRoute,
            @NonNull NTPositioningData positioning,
            @NonNull NTGuidanceRouteMatchResult.ONROUTE_STATE matchState
    )
    {
        this(location, sequence, positioning);
        // A null category keeps the NONE default instead of storing null.
        if (carRoadCategory != null)
        {
            this.carRoadCategory = carRoadCategory;
        }
        this.offRoute = offRoute;
        this.matchState = matchState;
    }
}
