/*
 * Builds extra HTTP headers for route requests of a single transport type. Both methods return
 * null when the section's type differs from the one given at construction.
 */
package com.sysazo.components.routesearch.search;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public abstract class TransportHeaderProvider {

    public final TransportType transportType;

    public TransportHeaderProvider(@NonNull TransportType type) {
        transportType = type;
    }

    @CallSuper
    @Nullable
    public HashMap buildHeaders(@NonNull SubRouteParam subRouteParam, @NonNull int routeType) {
        if (subRouteParam.section.getTransportType() != transportType) {
            return null;
        }

        // Only route types 3 and 6 get a map. Type 3 adds the route id header, and type 6 gets an
        // empty map.
        if (routeType != 3 && routeType != 6) {
            return null;
        }

        final HashMap headers = new HashMap();
        if (routeType == 3) {
            headers.put("x-ntj-route-id", subRouteParam.routeId);
        }
        return headers;
    }

    @CallSuper
    @Nullable
    public HashMap buildRerouteHeaders(@NonNull NTRouteSection section, @NonNull int routeType) {
        if (section.getTransportType() != transportType) {
            return null;
        }

        // This is the reverse split from buildHeaders: types 3 and 6 yield null and all other
        // types get a map, with the route id header only for type 2.
        if (routeType == 3 || routeType == 6) {
            return null;
        }

        final HashMap headers = new HashMap();
        if (routeType == 2) {
            headers.put("x-ntj-route-id", section.getRouteIdForReroute());
        }
        return headers;
    }

}
