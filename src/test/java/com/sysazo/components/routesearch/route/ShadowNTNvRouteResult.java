package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.search.NTRouteSection;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the engine's native route decoder (libraries TIAccess, RS6, NvSearcher), which is
 * not rebuilt. Everything else of the engine runs on Robolectric's handling of natives in
 * instrumented packages (robolectric.properties: native methods answer defaults). The decoder needs
 * more than a default: null is no route, so no online route search could ever end in a route.
 * It reads the route data that the stand-in server's route search sends (server.MapDealer: the
 * number of points, then each point's longitude and latitude in milliseconds of arc, as big-endian
 * ints) into a route result whose section, of the class the caller names, runs from the first
 * point to the last. The route's links and guidance stay with the natives' defaults (none).
 */
@Implements(NTNvRouteResult.class)
public class ShadowNTNvRouteResult {
    @Implementation
    protected static NTNvRouteResult ndkCreateNvRouteResultFromBinary(byte[] binary, String type) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(binary));
            int count = in.readInt();
            NTGeoLocation[] points = new NTGeoLocation[count];
            for (int i = 0; i < count; i++) {
                int lon = in.readInt();
                int lat = in.readInt();
                points[i] = new NTGeoLocation(lat / 3600000.0, lon / 3600000.0);
            }
            NTRouteSection section = (NTRouteSection) Class.forName(type.replace('/', '.')).getConstructor().newInstance();
            section.setOriginSpot(points[0]);
            section.setDestinationSpot(points[count - 1]);
            NTNvRouteResult result = new NTNvRouteResult(0L);
            ReflectionHelpers.setField(result, "mRouteSection", section);
            return result;
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            // Data the decoder can't read is no route, as the native decoder answers.
            return null;
        }
    }
}
