package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer): spot search over the spots, categories, bus
 * stops and transport lines of data/json/spot/spots.json and the stations of
 * data/json/route/network.json (the ones the route search runs on), answered in the app's POI
 * format: json/freeword/search (by keyword or by category code), json/freeword/autocomplete/join
 * and autocomplete/address (the address suggestions come from Addresses), json/spot/spotinformation
 * (a spot by its code, a station or bus stop by its node) and json/spot/transport/nodelist/station
 * and /bus (the nodes within a radius of a point). Opening hours are worked out for the current
 * time in Tokyo.
 */
final class Spots {
    private static final ZoneId TOKYO = ZoneId.of("Asia/Tokyo");
    /** Minutes before opening or closing that count as "opening soon" / "closing soon". */
    private static final int SOON_MINUTES = 30;
    /** A category search around a point answers the spots within this many meters of it. */
    private static final double CATEGORY_RADIUS = 10000;
    private static final int MAX_RESULTS = 30;
    private static final int MAX_SUGGESTIONS = 10;
    private static final String STATION_CATEGORY = "0802001";
    private static final String BUS_STOP_CATEGORY = "0803001";

    private final JsonObject provider;
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final List<JsonObject> spots = new ArrayList<>();
    private final List<JsonObject> stations = new ArrayList<>();
    private final List<JsonObject> busStops = new ArrayList<>();
    private final List<JsonObject> links = new ArrayList<>();
    private final List<JsonObject> trainLines = new ArrayList<>();
    private final Addresses addresses;
    /** Where the server serves data/images/, for the images' paths. */
    private final String imageUrl;

    Spots(String spotsJson, String networkJson, Addresses addresses, String imageUrl) {
        JsonObject data = JsonParser.parseString(spotsJson).getAsJsonObject();
        JsonObject network = JsonParser.parseString(networkJson).getAsJsonObject();
        provider = data.getAsJsonObject("provider");
        data.getAsJsonArray("categories").forEach(e -> categories.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject()));
        data.getAsJsonArray("spots").forEach(e -> spots.add(e.getAsJsonObject()));
        data.getAsJsonArray("busStops").forEach(e -> busStops.add(e.getAsJsonObject()));
        data.getAsJsonArray("links").forEach(e -> links.add(e.getAsJsonObject()));
        network.getAsJsonArray("stations").forEach(e -> stations.add(e.getAsJsonObject()));
        network.getAsJsonArray("lines").forEach(e -> trainLines.add(e.getAsJsonObject()));
        this.addresses = addresses;
        this.imageUrl = imageUrl;
    }

    String answer(String path, Map<String, String> query) {
        switch (path) {
            case "json/freeword/search": return search(query);
            case "json/freeword/autocomplete/join": return join(query.getOrDefault("word", ""));
            case "json/freeword/autocomplete/address": return items(addresses.suggest(query.getOrDefault("word", "").trim())).toString();
            case "json/spot/spotinformation": return information(query.getOrDefault("code", ""), query.getOrDefault("nodeId", ""));
            case "json/spot/transport/nodelist/station": return around("station", stations, query);
            case "json/spot/transport/nodelist/bus": return around("bus", busStops, query);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- search

    /**
     * A keyword search answers the spots, stations and bus stops whose name or reading begins with
     * (then contains) the word, then the spots of a category whose name contains it; a category
     * search the spots and nodes of that category code or one under it, within
     * {@link #CATEGORY_RADIUS} of the point when there is one. With a point the answer is nearest
     * first and each place carries its distance.
     */
    private String search(Map<String, String> query) {
        Double lat = number(query.get("lat")), lon = number(query.get("lon"));
        String keyword = query.getOrDefault("keyword", "").trim();
        String category = query.getOrDefault("category", "").trim();
        List<JsonObject> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            found.addAll(byName(keyword, 0));
            found.addAll(byName(keyword, 1));
            for (JsonObject spot : spots) {
                if (!found.contains(spot) && categoryNamesOf(spot).stream().anyMatch(name -> name.contains(keyword))) found.add(spot);
            }
        } else if (!category.isEmpty()) {
            for (JsonObject place : places()) {
                if (categoryOf(place).startsWith(category)
                        && (lat == null || lon == null || meters(lat, lon, place) <= CATEGORY_RADIUS)) found.add(place);
            }
        }
        if (lat != null && lon != null) found.sort(Comparator.comparingDouble(place -> meters(lat, lon, place)));
        JsonArray items = new JsonArray();
        for (JsonObject place : found.subList(0, Math.min(found.size(), MAX_RESULTS))) {
            JsonObject poi = poi(place, false);
            if (lat != null && lon != null) poi.addProperty("distance", (int) meters(lat, lon, place));
            items.add(poi);
        }
        return items(items).toString();
    }

    /** Suggestions while typing: places, addresses and categories for the word. */
    private String join(String word) {
        String w = word.trim();
        JsonArray freeword = new JsonArray();
        JsonArray category = new JsonArray();
        if (!w.isEmpty()) {
            List<JsonObject> found = byName(w, 0);
            found.addAll(byName(w, 1));
            for (JsonObject place : found.subList(0, Math.min(found.size(), MAX_SUGGESTIONS))) freeword.add(poi(place, false));
            for (JsonObject c : categories.values()) {
                if (category.size() < MAX_SUGGESTIONS && (c.get("name").getAsString().contains(w) || c.get("ruby").getAsString().startsWith(w))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", c.get("name").getAsString());
                    JsonArray codes = new JsonArray();
                    codes.add(category(c.get("code").getAsString()));
                    item.add("categories", codes);
                    category.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("address", items(addresses.suggest(w)));
        answer.add("freeword", items(freeword));
        answer.add("category", items(category));
        return answer.toString();
    }

    /** The places whose name or reading begins with the word (pass 0) or only contains it (pass 1). */
    private List<JsonObject> byName(String word, int pass) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : places()) {
            String name = place.get("name").getAsString();
            String ruby = place.get("ruby").getAsString();
            boolean begins = name.startsWith(word) || ruby.startsWith(word);
            if (pass == 0 ? begins : !begins && (name.contains(word) || ruby.contains(word))) found.add(place);
        }
        return found;
    }

    // ---------------------------------------------------------------- detail and around

    /** A spot by its code, else a station or bus stop by its node, with all its detail; 404 for an unknown one. */
    private String information(String code, String nodeId) {
        for (JsonObject place : places()) {
            boolean hit = !code.isEmpty() ? code.equals(text(place, "code")) : !nodeId.isEmpty() && nodeId.equals(text(place, "node"));
            if (hit) {
                JsonObject answer = new JsonObject();
                answer.add("spotInformation", poi(place, true));
                return answer.toString();
            }
        }
        throw new BackendServer.NotFound("SpotNotFound", "スポットが見つかりません", "指定されたスポット（" + (code.isEmpty() ? nodeId : code) + "）の情報はありません");
    }

    /** The stations or bus stops within radius meters of the point, nearest first, at most limit of them. */
    private String around(String key, List<JsonObject> nodes, Map<String, String> query) {
        double lat = Double.parseDouble(query.get("lat")), lon = Double.parseDouble(query.get("lon"));
        double radius = Double.parseDouble(query.get("radius"));
        int limit = Integer.parseInt(query.get("limit"));
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject node : nodes) {
            if (meters(lat, lon, node) <= radius) near.add(node);
        }
        near.sort(Comparator.comparingDouble(node -> meters(lat, lon, node)));
        JsonArray items = new JsonArray();
        for (JsonObject node : near.subList(0, Math.min(near.size(), limit))) {
            JsonObject poi = poi(node, true);
            poi.addProperty("distance", (int) meters(lat, lon, node));
            items.add(poi);
        }
        JsonObject answer = new JsonObject();
        answer.add(key, items(items));
        return answer.toString();
    }

    // ---------------------------------------------------------------- the app's POI format

    /** Spots first, then stations, then bus stops. */
    private List<JsonObject> places() {
        List<JsonObject> places = new ArrayList<>(spots);
        places.addAll(stations);
        places.addAll(busStops);
        return places;
    }

    /**
     * A place as the app's POI: a spot (by its code), a station or a bus stop (by its node). The
     * detail (spotinformation, around nodes) adds a spot's texts, hours and images, and a node's
     * lines.
     */
    private JsonObject poi(JsonObject place, boolean detail) {
        boolean spot = place.has("code");
        boolean station = stations.contains(place);
        JsonObject poi = new JsonObject();
        poi.addProperty("type", spot ? "spot" : station ? "station" : "busstop");
        poi.addProperty("name", place.get("name").getAsString());
        poi.addProperty("ruby", place.get("ruby").getAsString());
        poi.add("coord", coord(place.get("lat").getAsDouble(), place.get("lon").getAsDouble()));
        poi.addProperty("addressName", place.get("address").getAsString());
        if (spot) {
            poi.addProperty("code", place.get("code").getAsString());
        } else {
            poi.addProperty("node", place.get("node").getAsString());
        }
        if (place.has("postalCode")) poi.addProperty("postalCode", place.get("postalCode").getAsString());
        if (place.has("phone")) poi.addProperty("phone", place.get("phone").getAsString());
        String code = categoryOf(place);
        poi.add("mainCategory", category(code));
        JsonArray chain = new JsonArray();
        for (String c : categories.keySet()) {
            if (code.startsWith(c)) chain.add(category(c));
        }
        poi.add("categories", chain);
        if (spot) {
            poi.add("opening_hours", openingHours(place));
            JsonArray images = new JsonArray();
            if (place.has("images")) {
                for (JsonElement name : place.getAsJsonArray("images")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("path", imageUrl + name.getAsString());
                    image.addProperty("copyright", provider.get("name").getAsString());
                    images.add(image);
                }
            }
            if (!images.isEmpty()) poi.add("mainImage", images.get(0));
            if (detail) {
                JsonArray texts = new JsonArray();
                texts.add(labeled("営業時間", hoursText(place)));
                if (place.has("holiday")) texts.add(labeled("定休日", place.get("holiday").getAsString()));
                if (place.has("description")) texts.add(labeled("紹介", place.get("description").getAsString()));
                JsonObject details = new JsonObject();
                details.add("texts", texts);
                details.add("provider", provider.deepCopy());
                JsonArray detailList = new JsonArray();
                detailList.add(details);
                poi.add("details", detailList);
                poi.addProperty("openingHoursFromDetailText", hoursText(place));
                if (place.has("holiday")) poi.addProperty("regularHolidayFromDetailText", place.get("holiday").getAsString());
                JsonObject extra = new JsonObject();
                extra.add("imageList", images);
                extra.add("affiliateInfoList", new JsonArray());
                poi.add("extraInformation", extra);
            }
        } else if (detail) {
            JsonObject transport = new JsonObject();
            transport.add("links", linksOf(place.get("node").getAsString(), station));
            transport.addProperty("nodeId", place.get("node").getAsString());
            poi.add("transport", transport);
        }
        return poi;
    }

    /** The lines that stop at the node: a station's from the route network's lines, a bus stop's from the bus links. */
    private JsonArray linksOf(String node, boolean station) {
        JsonArray found = new JsonArray();
        for (JsonObject link : links) {
            boolean stops = false;
            if (station) {
                for (JsonObject line : trainLines) {
                    if (line.get("name").getAsString().equals(link.get("name").getAsString())) stops = line.getAsJsonArray("stations").contains(JsonParser.parseString("\"" + node + "\""));
                }
            } else {
                stops = link.has("nodes") && link.getAsJsonArray("nodes").contains(JsonParser.parseString("\"" + node + "\""));
            }
            if (!stops) continue;
            JsonObject poiLink = new JsonObject();
            poiLink.addProperty("name", link.get("name").getAsString());
            poiLink.addProperty("type", link.get("type").getAsString());
            poiLink.addProperty("color", link.get("color").getAsString());
            JsonArray directions = new JsonArray();
            for (JsonElement d : link.getAsJsonArray("directions")) {
                JsonObject direction = new JsonObject();
                direction.addProperty("name", d.getAsJsonObject().get("name").getAsString());
                direction.addProperty("linkId", link.get("linkId").getAsString());
                direction.addProperty("nodeId", node);
                direction.addProperty("upDown", d.getAsJsonObject().get("upDown").getAsString());
                directions.add(direction);
            }
            poiLink.add("linkDirectionList", directions);
            found.add(poiLink);
        }
        return found;
    }

    private String categoryOf(JsonObject place) {
        if (place.has("categories")) return place.getAsJsonArray("categories").get(0).getAsString();
        return stations.contains(place) ? STATION_CATEGORY : BUS_STOP_CATEGORY;
    }

    private List<String> categoryNamesOf(JsonObject spot) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, JsonObject> c : categories.entrySet()) {
            if (categoryOf(spot).startsWith(c.getKey())) names.add(c.getValue().get("name").getAsString());
        }
        return names;
    }

    /** A category with its level, from the length of its code (2 large, 4 middle, 7 small, 10 detail). */
    private JsonObject category(String code) {
        JsonObject c = categories.get(code);
        JsonObject category = new JsonObject();
        category.addProperty("code", code);
        category.addProperty("name", c.get("name").getAsString());
        category.addProperty("ruby", c.get("ruby").getAsString());
        category.addProperty("level", code.length() <= 2 ? "large" : code.length() <= 4 ? "middle" : code.length() <= 7 ? "small" : "detail");
        return category;
    }

    /**
     * Whether the spot is open now in Tokyo: hours "24h" are always open; else open from the
     * opening to the closing time ("HH:MM-HH:MM") on the days that are not in closedOn, with
     * "closing soon", "opening soon", "before opening" and "closed" as the time asks.
     */
    private static JsonObject openingHours(JsonObject spot) {
        JsonObject hours = new JsonObject();
        String text = spot.get("hours").getAsString();
        if (text.equals("24h")) {
            hours.addProperty("open", true);
            hours.addProperty("open24h", true);
            return hours;
        }
        ZonedDateTime now = ZonedDateTime.now(TOKYO);
        int minute = now.getHour() * 60 + now.getMinute();
        int opens = clock(text.substring(0, 5)), closes = clock(text.substring(6));
        boolean closedToday = false;
        if (spot.has("closedOn")) {
            for (JsonElement day : spot.getAsJsonArray("closedOn")) closedToday |= DayOfWeek.valueOf(day.getAsString()) == now.getDayOfWeek();
        }
        boolean open = !closedToday && minute >= opens && minute < closes;
        hours.addProperty("open", open);
        hours.addProperty("open24h", false);
        String status = closedToday || minute >= closes ? "closed"
                : open ? (closes - minute <= SOON_MINUTES ? "closing_soon" : null)
                : opens - minute <= SOON_MINUTES ? "opening_soon" : "before_opening";
        if (status != null) hours.addProperty("status", status);
        return hours;
    }

    private static String hoursText(JsonObject spot) {
        String text = spot.get("hours").getAsString();
        return text.equals("24h") ? "24時間営業" : text.replace("-", "～");
    }

    private static JsonObject labeled(String label, String value) {
        JsonObject labeled = new JsonObject();
        labeled.addProperty("label", label);
        labeled.addProperty("value", value);
        return labeled;
    }

    private static JsonObject items(JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    private static String text(JsonObject place, String key) {
        return place.has(key) ? place.get(key).getAsString() : null;
    }

    private static Double number(String value) {
        return value == null || value.isEmpty() ? null : Double.valueOf(value);
    }

    private static int clock(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    private static JsonObject coord(double lat, double lon) {
        JsonObject coord = new JsonObject();
        coord.addProperty("lat", lat);
        coord.addProperty("lon", lon);
        coord.addProperty("milliSecLat", (int) (lat * 3600000));
        coord.addProperty("milliSecLon", (int) (lon * 3600000));
        return coord;
    }

    private static double meters(double lat, double lon, JsonObject place) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(place.get("lat").getAsDouble());
        double dLat = la2 - la1, dLon = Math.toRadians(place.get("lon").getAsDouble() - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
