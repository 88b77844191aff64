package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The user's my-stations on the server stand-in (json/userdata/myrail/...): the list starts from
 * data/json/userdata/myrail/get.json and lives as long as the server. A station is a node on a
 * line; registering one twice is refused with the server's code 144 (already registered).
 * Operation information and the line colour come from data/json/railinformation/search.json, which
 * gives the disruptions; a line of the route network (data/json/route/network.json) that it doesn't
 * name runs normally.
 */
final class MyRails {
    private final JsonArray stations;
    private final JsonArray lines;
    private final JsonArray network;

    MyRails(String initialList, String railInformation, String networkJson) {
        stations = JsonParser.parseString(initialList).getAsJsonObject().getAsJsonArray("items");
        lines = JsonParser.parseString(railInformation).getAsJsonObject().getAsJsonArray("items");
        network = JsonParser.parseString(networkJson).getAsJsonObject().getAsJsonArray("lines");
    }

    /** The "#RRGGBB" of the route network as the app takes a line's colour: an Android colour int, opaque. */
    static int lineColor(String rgb) {
        return 0xFF000000 | Integer.parseInt(rgb.substring(1), 16);
    }

    /**
     * The operation information of the line with the given id: the entries of
     * data/json/railinformation/search.json for it, else, for a line of the network, one entry
     * saying that it runs normally (as of now).
     */
    JsonArray linesWithId(String id) {
        JsonArray found = new JsonArray();
        for (JsonElement line : lines) {
            if (line.getAsJsonObject().getAsJsonObject("line").get("id").getAsString().equals(id)) found.add(line);
        }
        for (JsonElement l : network) {
            JsonObject link = l.getAsJsonObject();
            if (found.size() > 0 || !link.get("linkId").getAsString().equals(id)) continue;
            JsonObject line = new JsonObject();
            line.addProperty("id", id);
            line.addProperty("name", link.get("name").getAsString());
            line.addProperty("mobilityType", link.get("type").getAsString());
            line.addProperty("lineColor", lineColor(link.get("color").getAsString()));
            JsonObject condition = new JsonObject();
            condition.addProperty("status", "平常運転");
            condition.addProperty("alert", false);
            JsonObject operation = new JsonObject();
            operation.addProperty("id", "N" + id);
            operation.addProperty("sectionName", "全線");
            operation.addProperty("displayLinkName", link.get("name").getAsString());
            operation.add("condition", condition);
            operation.addProperty("detail", "平常どおり運転しています。");
            // The stretch that its section (the whole line) covers, as a search's unuseSection names it: linkId:firstNode-lastNode.
            JsonArray order = link.getAsJsonArray("stations");
            JsonArray cover = new JsonArray();
            cover.add(id + ":" + order.get(0).getAsString() + "-" + order.get(order.size() - 1).getAsString());
            operation.add("unuseSection", cover);
            operation.addProperty("time", OffsetDateTime.now(ZoneOffset.ofHours(9)).truncatedTo(ChronoUnit.MINUTES).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            JsonObject entry = new JsonObject();
            entry.add("line", line);
            entry.add("operateInformation", operation);
            found.add(entry);
        }
        return found;
    }

    /**
     * The push setting's stations: each station of the user's my-stations once, switched on or off
     * as the setting last saved it (on when it never did).
     */
    synchronized JsonArray pushStations(JsonArray saved) {
        JsonArray items = new JsonArray();
        Set<String> listed = new HashSet<>();
        for (JsonElement s : stations) {
            JsonObject station = s.getAsJsonObject();
            String id = station.get("nodeId").getAsString();
            if (!listed.add(id)) continue;
            boolean enabled = true;
            for (JsonElement e : saved) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) enabled = e.getAsJsonObject().get("enabled").getAsBoolean();
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("name", station.get("nodeName").getAsString());
            item.addProperty("enabled", enabled);
            item.addProperty("type", "station");
            items.add(item);
        }
        return items;
    }

    synchronized String answer(String path, Map<String, String> query) {
        switch (path) {
            case "json/userdata/myrail/get": return list("operateInformation".equals(query.get("add")));
            case "json/userdata/myrail/register": return register(query);
            case "json/userdata/myrail/delete": return delete(query.get("myStations"));
            default: return null;
        }
    }

    private String list(boolean withOperation) {
        JsonArray items = new JsonArray();
        for (JsonElement s : stations) {
            JsonObject station = s.getAsJsonObject().deepCopy();
            if (!withOperation) station.remove("operateInformation");
            items.add(station);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer.toString();
    }

    private String register(Map<String, String> query) {
        String key = query.get("nodeId") + "-" + query.get("railId");
        JsonObject answer = new JsonObject();
        if (find(key) != null) {
            JsonObject error = new JsonObject();
            error.addProperty("code", "144");
            error.addProperty("message", "already registered");
            answer.addProperty("data", false);
            answer.add("apiError", error);
            return answer.toString();
        }
        JsonObject station = new JsonObject();
        station.addProperty("nodeName", query.get("nodeName"));
        station.addProperty("railName", query.get("railName"));
        station.addProperty("nodeId", query.get("nodeId"));
        station.addProperty("type", "train");
        station.addProperty("railId", query.get("railId"));
        for (JsonElement l : linesWithId(query.get("railId"))) {
            JsonObject line = l.getAsJsonObject();
            JsonArray operation = new JsonArray();
            operation.add(line.get("operateInformation"));
            station.add("operateInformation", operation);
            JsonElement color = line.getAsJsonObject("line").get("lineColor");
            if (color != null) station.addProperty("railColor", String.format("#%06X", color.getAsInt() & 0xFFFFFF));
        }
        stations.add(station);
        answer.addProperty("data", true);
        return answer.toString();
    }

    /** Deletes the stations given as nodeId-railId, several joined by commas. */
    private String delete(String myStations) {
        boolean deleted = false;
        for (String key : (myStations == null ? "" : myStations).split(",")) {
            JsonElement station = find(key);
            if (station != null) deleted = stations.remove(station);
        }
        return "{\"success\":" + deleted + "}";
    }

    private JsonElement find(String key) {
        for (JsonElement s : stations) {
            JsonObject station = s.getAsJsonObject();
            String railId = station.has("railId") ? station.get("railId").getAsString() : "";
            if (key.equals(station.get("nodeId").getAsString() + "-" + railId)) return s;
        }
        return null;
    }
}
