package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the backend stand-in (see BackendServer): the guidance engine's route search
 * (plus/map/mapdealer), which the engine's OnlineRouteSearch asks for a car, walking or bicycle
 * route to guide along, and again when it re-routes. The route is worked out from the request's
 * rsp1 parameter (entries "key:value" joined by dots): its transport (trans: 1 car, 2 walking,
 * 4 bicycle), priority, and the origin, via and destination points (opos1_coord, vpos1_coord..,
 * dpos1_coord: longitude,latitude in milliseconds of arc). As RouteSearch works out its walking,
 * bicycle and car routes, the way goes through the points along a winding way (1.3 times the
 * straight distance) at the transport's speed (data/json/route/network.json's walking speed,
 * 250 m a minute by bicycle, 500 by car).
 *
 * The answer is the zip archive that the engine reads (OnlineRouteSearch.receiveNormalSearchResponse):
 * - RSROUTE1/summary.json: the route's summary under ROUTE1 (Transport, Priority, Index, Time in
 *   seconds, Distance in meters, RouteId), which the engine's RouteSummaryParser reads;
 * - RSROUTE1/ROUTE1/ROUTE: the route data for the engine's route decoder: the number of points,
 *   then each point's longitude and latitude in milliseconds of arc (big-endian ints), origin first;
 * - RSROUTE1/ROUTE1/GUIDE: the guidance data for its guidance decoder: the guide points, one a line,
 *   "kind longitude latitude" (kind: start, via, goal).
 */
final class MapDealer {
    private static final double MS_PER_DEGREE = 3600000.0;

    private final double walkMetersPerMinute;

    MapDealer(String networkJson) {
        walkMetersPerMinute = JsonParser.parseString(networkJson).getAsJsonObject().get("walkMetersPerMinute").getAsDouble();
    }

    /** The route search's answer for the request's query. */
    byte[] answer(Map<String, String> query) throws IOException {
        Map<String, String> rsp = new HashMap<>();
        for (String entry : query.getOrDefault("rsp1", "").split("\\.")) {
            int colon = entry.indexOf(':');
            if (colon > 0) rsp.put(entry.substring(0, colon), entry.substring(colon + 1));
        }
        int transport = Integer.parseInt(rsp.getOrDefault("trans", "1"));
        String priority = rsp.getOrDefault("priority", "0").split(",")[0];
        List<int[]> points = new ArrayList<>();
        points.add(point(rsp.get("opos1_coord")));
        for (int via = 1; rsp.containsKey("vpos" + via + "_coord"); via++) points.add(point(rsp.get("vpos" + via + "_coord")));
        points.add(point(rsp.get("dpos1_coord")));

        double meters = 0;
        for (int i = 0; i + 1 < points.size(); i++) meters += meters(points.get(i), points.get(i + 1)) * 1.3;
        double speed = transport == 2 ? walkMetersPerMinute : transport == 4 ? 250 : 500;
        int seconds = (int) Math.ceil(meters / speed * 60);

        JsonObject route = new JsonObject();
        route.addProperty("Transport", transport);
        route.addProperty("Priority", Integer.parseInt(priority));
        route.addProperty("Index", 0);
        route.addProperty("Time", seconds);
        route.addProperty("Distance", (int) meters);
        route.addProperty("RouteId", "R" + Integer.toHexString(query.get("rsp1").hashCode()));
        JsonObject summary = new JsonObject();
        summary.add("ROUTE1", route);

        ByteArrayOutputStream routeData = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(routeData);
        out.writeInt(points.size());
        for (int[] p : points) {
            out.writeInt(p[0]);
            out.writeInt(p[1]);
        }
        StringBuilder guide = new StringBuilder();
        for (int i = 0; i < points.size(); i++) {
            String kind = i == 0 ? "start" : i == points.size() - 1 ? "goal" : "via";
            guide.append(kind).append(' ').append(points.get(i)[0]).append(' ').append(points.get(i)[1]).append('\n');
        }

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            entry(z, "RSROUTE1/summary.json", summary.toString().getBytes(StandardCharsets.UTF_8));
            entry(z, "RSROUTE1/ROUTE1/ROUTE", routeData.toByteArray());
            entry(z, "RSROUTE1/ROUTE1/GUIDE", guide.toString().getBytes(StandardCharsets.UTF_8));
        }
        return zip.toByteArray();
    }

    private static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    /** "longitude,latitude" in milliseconds of arc. */
    private static int[] point(String coord) {
        String[] parts = coord.split(",");
        return new int[] {Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
    }

    private static double meters(int[] a, int[] b) {
        double lat1 = a[1] / MS_PER_DEGREE, lon1 = a[0] / MS_PER_DEGREE, lat2 = b[1] / MS_PER_DEGREE, lon2 = b[0] / MS_PER_DEGREE;
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }
}
