package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.search.NTRouteSection;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.graphics.Point;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the engine's native route decoder (libraries TIAccess, RS6, NvSearcher), which is
 * not rebuilt. Everything else of the engine runs on Robolectric's handling of natives in
 * instrumented packages (robolectric.properties: native methods answer defaults). The decoder needs
 * more than a default: null is no route, so no online route search could ever end in a route.
 * It reads the route data that the stand-in server's route search sends (server.MapDealer: the
 * number of points, then each point's longitude and latitude in milliseconds of arc, as big-endian
 * ints) into a route result whose section, of the class the caller names, runs from the first
 * point to the last, and whose route is one sub-route of one link through the points (its shape,
 * which the map fits its camera to). The links' other values and the guidance stay with the
 * natives' defaults (none).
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
            NTNvSubRoute subRoute = new NTNvSubRoute(0L);
            subRoute.mLinks.add(new NTNvRouteLink(ShadowNTNvRouteLink.add(points)));
            NTNvRoute route = new NTNvRoute(0L);
            route.mSubRoutes.add(subRoute);
            ReflectionHelpers.setField(result, "mRoute", route);
            return result;
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            // Data the decoder can't read is no route, as the native decoder answers.
            return null;
        }
    }

    /** A link's coordinates, for the links the decoder makes (handle: 1 + the index here). */
    @Implements(NTNvRouteLink.class)
    public static class ShadowNTNvRouteLink {
        private static final List<NTGeoLocation[]> LINKS = new ArrayList<>();

        static synchronized long add(NTGeoLocation[] points) {
            LINKS.add(points);
            return LINKS.size();
        }

        private static synchronized NTGeoLocation[] points(long handle) {
            return handle > 0 && handle <= LINKS.size() ? LINKS.get((int) handle - 1) : new NTGeoLocation[0];
        }

        @Implementation
        protected int ndkNvRouteLinkGetCoordNum(long handle) {
            return points(handle).length;
        }

        @Implementation
        protected boolean ndkNvRouteLinkGetCoord(long handle, int index, Point point) {
            NTGeoLocation[] points = points(handle);
            if (index < 0 || index >= points.length) return false;
            point.set(points[index].x, points[index].y);
            return true;
        }

        @Resetter
        public static synchronized void reset() {
            LINKS.clear();
        }
    }
}
