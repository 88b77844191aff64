package Coroutines;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * One coordinate of a route with its altitude, as NTNvRouteResult.getRouteCoordList lists them.
 * The lists are only created; no caller reads a point's values.
 */
public class DurationUtil {
    public final NTGeoLocation location = new NTGeoLocation();
    public int altitude;
}
