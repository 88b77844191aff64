package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): route share (json/route/routeshare). The app
 * posts the search's routes (routejson: {"routes": [...]}) and the shown one's index (with fareType and
 * fareList); the answer is the app's RouteShare: "text", the route in words (URL-encoded, as the app decodes it),
 * and "shorturl", a launch link that opens the same search in the app (route/search with the route's
 * points, stations by node id, and its departure time: the older app's request that RouteUriHandler
 * reads).
 */
final class RouteShare {
    private static final DateTimeFormatter LINK_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    private static final DateTimeFormatter TEXT_TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    /** The app's launch links: https://{dln_domain}/{dln_launch_path}/route/search. */
    private static final String LINK = "https://zensanor.example/zensanor_lp/launchapp/route/search";

    private RouteShare() {
    }

    static String answer(String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonArray routes = JsonParser.parseString(request.get("routejson").getAsString()).getAsJsonObject().getAsJsonArray("routes");
        JsonObject route = routes.get(request.get("index").getAsInt()).getAsJsonObject();
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement section : route.getAsJsonArray("sections")) {
            if ("point".equals(section.getAsJsonObject().get("type").getAsString())) points.add(section.getAsJsonObject());
        }
        JsonObject summary = route.getAsJsonObject("summary");
        LocalDateTime from = LocalDateTime.parse(summary.get("fromTime").getAsString().substring(0, 16));
        LocalDateTime to = LocalDateTime.parse(summary.get("toTime").getAsString().substring(0, 16));
        JsonObject start = points.get(0);
        JsonObject goal = points.get(points.size() - 1);

        StringBuilder link = new StringBuilder(LINK).append("?date=").append(from.format(LINK_TIME));
        link.append(place("s", start)).append(place("g", goal));
        int via = 0;
        for (JsonObject point : points) {
            if (point.get("via").getAsBoolean()) link.append(place("via" + ++via, point));
        }
        String text = name(start) + " → " + name(goal) + "\n" + from.format(TEXT_TIME) + " - " + to.format(DateTimeFormatter.ofPattern("HH:mm"))
                + " (" + summary.get("travelMinute").getAsInt() + " min, " + summary.get("fare").getAsInt() + " yen)";

        JsonObject answer = new JsonObject();
        answer.addProperty("text", encode(text));
        answer.addProperty("shorturl", link.toString());
        return answer.toString();
    }

    /** A point of the link as the app reads it: its station's node id and its name. */
    private static String place(String label, JsonObject point) {
        String node = point.has("nodeId") ? "&" + label + "_node_id=" + encode(point.get("nodeId").getAsString()) : "";
        return node + "&" + label + "_name=" + encode(name(point));
    }

    private static String name(JsonObject point) {
        return point.get("name").getAsString();
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
