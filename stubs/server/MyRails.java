package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * The user's my-stations on the server stand-in (json/userdata/myrail/...): the list starts from
 * data/json/userdata/myrail/get.json and lives as long as the server. A station is a node on a
 * line; registering one twice is refused with the server's code 144 (already registered).
 * Operation information and the line colour come from data/json/railinformation/search.json.
 */
final class MyRails {
    private final JsonArray stations;
    private final JsonArray lines;

    MyRails(String initialList, String railInformation) {
        stations = JsonParser.parseString(initialList).getAsJsonObject().getAsJsonArray("items");
        lines = JsonParser.parseString(railInformation).getAsJsonObject().getAsJsonArray("items");
    }

    /** The entries of data/json/railinformation/search.json whose line has the given id. */
    JsonArray linesWithId(String id) {
        JsonArray found = new JsonArray();
        for (JsonElement line : lines) {
            if (line.getAsJsonObject().getAsJsonObject("line").get("id").getAsString().equals(id)) found.add(line);
        }
        return found;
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
            if (color != null) station.addProperty("railColor", String.format("#%06X", color.getAsInt()));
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
