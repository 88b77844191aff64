package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Address search on the server stand-in (json/address/list and json/address/search) over the areas
 * of data/json/address/areas.json. An area's parent is the area whose code is the longest prefix
 * of its code, and its level (1 prefecture, 2 city, 3 town, 4 city block) is its depth. An area
 * without children is a termination. The list answers the children of the given code (the
 * prefectures without one) at the level below the code's own, children or none; the search
 * answers the termination nearest to the coordinate, and city its city (the weather's place);
 * suggest answers the areas whose name begins with a word.
 */
final class Addresses {
    private final List<JsonObject> areas = new ArrayList<>();

    Addresses(String areasJson) {
        for (JsonElement area : JsonParser.parseString(areasJson).getAsJsonArray()) areas.add(area.getAsJsonObject());
    }

    String answer(String path, Map<String, String> query) {
        switch (path) {
            case "json/address/list": return list(query.get("addressCode"));
            case "json/address/search": return search(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")), query);
            default: return null;
        }
    }

    private String list(String parentCode) {
        JsonArray items = new JsonArray();
        int level = 1;
        for (JsonObject area : areas) {
            if (area.get("code").getAsString().equals(parentCode)) level = levels(area).size() + 1;
            JsonObject parent = parent(area);
            String code = parent == null ? null : parent.get("code").getAsString();
            if (parentCode == null || parentCode.isEmpty() ? code == null : parentCode.equals(code)) {
                JsonArray levels = levels(area);
                JsonObject address = new JsonObject();
                address.addProperty("name", area.get("name").getAsString());
                address.addProperty("addressCode", area.get("code").getAsString());
                address.add("addressLevel", levels);
                address.add("coord", coord(area.get("lat").getAsDouble(), area.get("lon").getAsDouble()));
                address.addProperty("mapProvider", "stand-in");
                address.addProperty("addressTermination", isTermination(area));
                items.add(address);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.addProperty("addressLevel", String.valueOf(level));
        return answer.toString();
    }

    private String search(double lat, double lon, Map<String, String> query) {
        JsonObject nearest = nearest(lat, lon);
        JsonArray items = new JsonArray();
        if (nearest != null) items.add(poi(nearest));
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.addProperty("originalLat", query.get("lat"));
        answer.addProperty("originalLon", query.get("lon"));
        return answer.toString();
    }

    /** The termination nearest to the coordinate (null without areas). */
    private JsonObject nearest(double lat, double lon) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject area : areas) {
            double dLat = area.get("lat").getAsDouble() - lat;
            double dLon = area.get("lon").getAsDouble() - lon;
            if (isTermination(area) && dLat * dLat + dLon * dLon < best) {
                best = dLat * dLat + dLon * dLon;
                nearest = area;
            }
        }
        return nearest;
    }

    /** The city (the prefecture's name and the city's) of the termination nearest to the coordinate. */
    String city(double lat, double lon) {
        JsonArray levels = levels(nearest(lat, lon));
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < Math.min(2, levels.size()); i++) name.append(levels.get(i).getAsJsonObject().get("name").getAsString());
        return name.toString();
    }

    /**
     * Address suggestions for a word (json/freeword/autocomplete/address and the address part of
     * autocomplete/join): the areas whose name or reading, or whose full name, begins with the
     * word, the upper levels first.
     */
    JsonArray suggest(String word) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject area : word.isEmpty() ? new ArrayList<JsonObject>() : areas) {
            if (area.get("name").getAsString().startsWith(word) || area.get("ruby").getAsString().startsWith(word)
                    || poi(area).get("name").getAsString().startsWith(word)) found.add(area);
        }
        found.sort(Comparator.comparingInt(area -> levels(area).size()));
        JsonArray items = new JsonArray();
        for (JsonObject area : found) items.add(poi(area));
        return items;
    }

    /** An area as the app's address POI: its full name, its point and its levels. */
    private JsonObject poi(JsonObject area) {
        JsonArray levels = levels(area);
        StringBuilder name = new StringBuilder();
        for (JsonElement level : levels) name.append(level.getAsJsonObject().get("name").getAsString());
        JsonObject poi = new JsonObject();
        poi.addProperty("name", name.toString());
        poi.add("coord", coord(area.get("lat").getAsDouble(), area.get("lon").getAsDouble()));
        poi.add("address", levels);
        poi.addProperty("type", "other");
        return poi;
    }

    /** The levels from the prefecture down to the area itself. */
    private JsonArray levels(JsonObject area) {
        JsonArray levels = new JsonArray();
        for (JsonObject a = area; a != null; a = parent(a)) {
            JsonObject level = new JsonObject();
            level.addProperty("code", a.get("code").getAsString());
            level.addProperty("name", a.get("name").getAsString());
            level.addProperty("ruby", a.get("ruby").getAsString());
            levels.add(level);
        }
        JsonArray ordered = new JsonArray();
        for (int i = levels.size() - 1; i >= 0; i--) {
            levels.get(i).getAsJsonObject().addProperty("level", String.valueOf(levels.size() - i));
            ordered.add(levels.get(i));
        }
        return ordered;
    }

    private JsonObject parent(JsonObject area) {
        String code = area.get("code").getAsString();
        JsonObject parent = null;
        for (JsonObject other : areas) {
            String otherCode = other.get("code").getAsString();
            if (otherCode.length() < code.length() && code.startsWith(otherCode)
                    && (parent == null || otherCode.length() > parent.get("code").getAsString().length())) parent = other;
        }
        return parent;
    }

    private boolean isTermination(JsonObject area) {
        for (JsonObject other : areas) {
            if (parent(other) == area) return false;
        }
        return true;
    }

    private static JsonObject coord(double lat, double lon) {
        JsonObject coord = new JsonObject();
        coord.addProperty("lat", lat);
        coord.addProperty("lon", lon);
        coord.addProperty("milliSecLat", (int) (lat * 3600000));
        coord.addProperty("milliSecLon", (int) (lon * 3600000));
        return coord;
    }
}
