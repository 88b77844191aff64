package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in (see BackendServer): station timetables and a train's stop stations
 * (json/timetable/search, json/timetable/raillist/sydelia) and the lines whose name has a word
 * (json/freeword/autocompletelink), worked out from the lines of
 * data/json/spot/spots.json (line id, name, colour, directions; a bus line's stops) and, for the
 * train lines, the route network of data/json/route/network.json (stations in order, running
 * minutes, headway, first and last train). A direction runs towards the station its name names
 * (品川・渋谷方面 runs towards 品川); trains leave the line's first station in that direction every
 * headway (a minute longer on Saturdays, two on holidays) and every third one turns back one
 * station short of the last. The station's notices come from data/json/timetable/transportinformation.json
 * and its line's operation information from data/json/railinformation/search.json.
 */
final class Timetables {
    private static final ZoneId TOKYO = ZoneId.of("Asia/Tokyo");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'+09:00'");
    private static final DateTimeFormatter ID_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    /** A bus line has no running data in the network: a stop every few minutes, a bus every few more, by day. */
    private static final int BUS_MINUTES_PER_STOP = 3;
    private static final int BUS_HEADWAY = 10;
    private static final int CARS = 10;

    private final List<JsonObject> links = new ArrayList<>();
    private final List<JsonObject> lines = new ArrayList<>();
    private final List<JsonObject> nodes = new ArrayList<>();
    private final JsonObject notices;
    private final MyRails myRails;

    Timetables(String spotsJson, String networkJson, String noticesJson, MyRails myRails) {
        JsonObject spots = JsonParser.parseString(spotsJson).getAsJsonObject();
        JsonObject network = JsonParser.parseString(networkJson).getAsJsonObject();
        spots.getAsJsonArray("links").forEach(e -> links.add(e.getAsJsonObject()));
        network.getAsJsonArray("lines").forEach(e -> lines.add(e.getAsJsonObject()));
        network.getAsJsonArray("stations").forEach(e -> nodes.add(e.getAsJsonObject()));
        spots.getAsJsonArray("busStops").forEach(e -> nodes.add(e.getAsJsonObject()));
        notices = JsonParser.parseString(noticesJson).getAsJsonObject();
        this.myRails = myRails;
    }

    String answer(String path, Map<String, String> query) {
        switch (path) {
            case "json/timetable/search": return search(query);
            case "json/timetable/raillist/sydelia": return stops(query);
            case "json/freeword/autocompletelink": return lines(query.getOrDefault("word", "").trim());
            default: return null;
        }
    }

    // ---------------------------------------------------------------- timetable

    /**
     * The station's timetable on the line in the direction asked: without a date the weekday,
     * Saturday and holiday timetables with today's day type; with a date that day's timetable
     * (and the next days' departures when "days" asks for more).
     */
    private String search(Map<String, String> query) {
        Run run = run(query.get("linkId"), query.get("upDown"), query.get("nodeId"));
        JsonObject answer = new JsonObject();
        Set<String> types = new LinkedHashSet<>();
        Set<String> destinations = new LinkedHashSet<>();
        if (query.containsKey("date")) {
            LocalDate day = LocalDate.parse(query.get("date").substring(0, 10));
            JsonArray operations = new JsonArray();
            for (int i = 0; i < Integer.parseInt(query.getOrDefault("days", "1")); i++) {
                operations.addAll(run.operations(day.plusDays(i), dayType(day.plusDays(i)), types, destinations));
            }
            JsonObject timetable = new JsonObject();
            timetable.addProperty("targetDate", day.toString());
            timetable.add("operations", operations);
            answer.add("timeTable", timetable);
        } else {
            LocalDate today = LocalDate.now(TOKYO);
            JsonObject timetables = new JsonObject();
            for (String dayType : new String[] {"WEEKDAY", "SATURDAY", "HOLIDAY"}) {
                JsonObject timetable = new JsonObject();
                timetable.addProperty("targetDate", today.toString());
                timetable.add("operations", run.operations(today, dayType, types, destinations));
                timetables.add(dayType.toLowerCase(), timetable);
            }
            answer.addProperty("dayType", dayType(today));
            answer.add("timeTables", timetables);
        }
        JsonObject legend = new JsonObject();
        legend.add("type", strings(types));
        legend.add("destination", strings(destinations));
        answer.add("legend", legend);
        answer.add("node", run.node());
        answer.add("line", run.line());
        if (notices.has(run.linkId())) answer.add("transportInformationList", notices.get(run.linkId()));
        JsonArray operation = new JsonArray();
        for (JsonElement line : myRails.linesWithId(run.linkId())) operation.add(line.getAsJsonObject().get("operateInformation"));
        if (!operation.isEmpty()) answer.add("operateInformationList", operation);
        return answer.toString();
    }

    /** Saturdays, Sundays and the new-year holiday have their own timetables. */
    private static String dayType(LocalDate day) {
        if (day.getDayOfWeek() == DayOfWeek.SATURDAY) return "SATURDAY";
        return day.getDayOfWeek() == DayOfWeek.SUNDAY || day.getDayOfYear() == 1 ? "HOLIDAY" : "WEEKDAY";
    }

    /** The lines whose name contains the word. */
    private String lines(String word) {
        JsonArray items = new JsonArray();
        for (JsonObject link : links) {
            if (word.isEmpty() || !link.get("name").getAsString().contains(word)) continue;
            JsonObject line = new JsonObject();
            line.addProperty("id", link.get("linkId").getAsString());
            line.addProperty("name", link.get("name").getAsString());
            line.addProperty("mobilityType", link.get("type").getAsString());
            line.addProperty("lineColor", MyRails.lineColor(link.get("color").getAsString()));
            items.add(line);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer.toString();
    }

    // ---------------------------------------------------------------- stop stations

    /**
     * A train of a timetable (its id names line, direction, departure from the asked station and
     * destination): the stations from the asked one to the destination with their times, and for
     * a train each stop's congestion by car, busier in the rush hours; each stop's place (the
     * transfer alarm's area setting keeps only stops with one).
     */
    private String stops(Map<String, String> query) {
        String[] id = query.getOrDefault("trainId", "").split("_");
        if (id.length != 4) {
            throw new BackendServer.NotFound("TrainNotFound", "列車が見つかりません", "指定された列車（" + query.get("trainId") + "）の情報はありません");
        }
        Run run = run(id[0], id[1], query.get("nodeId"));
        LocalDateTime time = LocalDateTime.parse(id[2], ID_TIME);
        int from = run.stations.indexOf(query.get("nodeId"));
        int to = run.stations.indexOf(id[3]);
        if (from < 0 || to <= from) {
            throw new BackendServer.NotFound("TrainNotFound", "列車が見つかりません", "指定された列車（" + query.get("trainId") + "）の情報はありません");
        }
        boolean cars = !run.bus;
        JsonArray items = new JsonArray();
        for (int i = from; i <= to; i++) {
            JsonObject node = node(run.stations.get(i));
            JsonObject item = new JsonObject();
            item.addProperty("stationCode", run.stations.get(i));
            item.addProperty("name", node.get("name").getAsString());
            JsonObject coord = new JsonObject();
            coord.addProperty("lat", node.get("lat").getAsDouble());
            coord.addProperty("lon", node.get("lon").getAsDouble());
            coord.addProperty("milliSecLat", (int) (node.get("lat").getAsDouble() * 3600000));
            coord.addProperty("milliSecLon", (int) (node.get("lon").getAsDouble() * 3600000));
            item.add("coord", coord);
            LocalDateTime at = time.plusMinutes(run.offset(i) - run.offset(from));
            int level = congestion(at, i - from, to - from);
            item.addProperty("congestionRate", level);
            if (i > from) item.addProperty("arrivalTime", TIME.format(at));
            if (i < to) item.addProperty("departureTime", TIME.format(at));
            if (cars && i < to) {
                JsonArray trainCars = new JsonArray();
                for (int car = 1; car <= CARS; car++) {
                    JsonObject c = new JsonObject();
                    c.addProperty("name", car + "号車");
                    c.addProperty("congestionRate", Math.max(1, level - (car == 1 || car == CARS ? 1 : 0)));
                    trainCars.add(c);
                }
                item.add("trainCars", trainCars);
            }
            items.add(item);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("hasTrainCarsCongestion", cars);
        summary.addProperty("hasBusLocation", false);
        JsonObject answer = new JsonObject();
        answer.addProperty("typeWithName", run.type());
        answer.addProperty("color", run.typeColor());
        answer.addProperty("destination", node(id[3]).get("name").getAsString());
        answer.add("stopsSummary", summary);
        answer.add("items", items);
        answer.addProperty("focusId", 0);
        return answer.toString();
    }

    /** 1 (seats free) to 4 (packed): busiest in the rush hours, emptying towards the end of the run (RouteSearch's rides too). */
    static int congestion(LocalDateTime at, int stop, int stops) {
        int hour = at.getHour();
        int level = hour >= 7 && hour < 10 || hour >= 17 && hour < 20 ? 4 : hour >= 10 && hour < 17 ? 2 : 1;
        return Math.max(1, level - stop * 2 / Math.max(1, stops));
    }

    // ---------------------------------------------------------------- lines

    private Run run(String linkId, String upDown, String nodeId) {
        JsonObject link = null;
        for (JsonObject l : links) {
            if (l.get("linkId").getAsString().equals(linkId)) link = l;
        }
        if (link == null || node(nodeId) == null) {
            throw new BackendServer.NotFound("TimetableNotFound", "時刻表が見つかりません", "指定された路線（" + linkId + "）・駅（" + nodeId + "）の時刻表はありません");
        }
        JsonObject line = null;
        for (JsonObject l : lines) {
            if (l.get("name").getAsString().equals(link.get("name").getAsString())) line = l;
        }
        List<String> stations = new ArrayList<>();
        (line != null ? line.getAsJsonArray("stations") : link.getAsJsonArray("nodes")).forEach(e -> stations.add(e.getAsString()));
        List<Integer> minutes = new ArrayList<>();
        for (int i = 0; i + 1 < stations.size(); i++) {
            minutes.add(line != null ? line.getAsJsonArray("minutes").get(i).getAsInt() : BUS_MINUTES_PER_STOP);
        }
        String direction = "";
        for (JsonElement d : link.getAsJsonArray("directions")) {
            if (d.getAsJsonObject().get("upDown").getAsString().equalsIgnoreCase(upDown)) direction = d.getAsJsonObject().get("name").getAsString();
        }
        // The direction runs towards the station its name names; a name that names none runs
        // against the other direction.
        Boolean forward = towards(direction, stations, nodeId);
        for (JsonElement d : link.getAsJsonArray("directions")) {
            String other = d.getAsJsonObject().get("name").getAsString();
            if (forward == null && !other.equals(direction) && towards(other, stations, nodeId) != null) forward = !towards(other, stations, nodeId);
        }
        if (forward == null) forward = "down".equalsIgnoreCase(upDown);
        if (!forward) {
            java.util.Collections.reverse(stations);
            java.util.Collections.reverse(minutes);
        }
        return new Run(linkId, link, line, direction, upDown.toLowerCase(), nodeId, stations, minutes);
    }

    /** Whether the station the direction's name names lies after the node in the line's order; null if it names none there. */
    private Boolean towards(String direction, List<String> stations, String nodeId) {
        for (String part : direction.replace("方面", "").replaceAll("行$", "").split("・")) {
            for (int i = 0; i < stations.size(); i++) {
                if (node(stations.get(i)).get("name").getAsString().equals(part) && !stations.get(i).equals(nodeId)) {
                    return i > stations.indexOf(nodeId);
                }
            }
        }
        return null;
    }

    private JsonObject node(String id) {
        for (JsonObject n : nodes) {
            if (n.get("node").getAsString().equals(id)) return n;
        }
        return null;
    }

    private static JsonArray strings(Set<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    /** A line in one direction at the asked node: its stations in running order and the minutes between them. */
    private final class Run {
        final String linkId;
        final JsonObject link;
        final JsonObject line;
        final String direction;
        final String upDown;
        final String nodeId;
        final List<String> stations;
        final List<Integer> minutes;
        final boolean bus;

        Run(String linkId, JsonObject link, JsonObject line, String direction, String upDown, String nodeId, List<String> stations, List<Integer> minutes) {
            this.linkId = linkId;
            this.link = link;
            this.line = line;
            this.direction = direction;
            this.upDown = upDown;
            this.nodeId = nodeId;
            this.stations = stations;
            this.minutes = minutes;
            this.bus = "bus".equals(link.get("type").getAsString());
        }

        String linkId() {
            return linkId;
        }

        int offset(int index) {
            int sum = 0;
            for (int i = 0; i < index; i++) sum += minutes.get(i);
            return sum;
        }

        String type() {
            return bus ? "普通" : link.get("name").getAsString().contains("快速") ? "快速" : "各駅停車";
        }

        String color() {
            return link.get("color").getAsString();
        }

        /** The train type's colour, which its name is written in on white: dark grey for 各駅停車 and 普通, deep orange for 快速. */
        String typeColor() {
            return type().equals("快速") ? "#D84315" : "#424242";
        }

        JsonObject node() {
            JsonObject n = Timetables.this.node(nodeId);
            JsonObject node = new JsonObject();
            node.addProperty("name", n.get("name").getAsString());
            node.addProperty("id", nodeId);
            node.addProperty("ruby", n.get("ruby").getAsString());
            return node;
        }

        JsonObject line() {
            JsonObject l = new JsonObject();
            l.addProperty("id", linkId);
            l.addProperty("name", link.get("name").getAsString());
            l.addProperty("directionName", direction);
            l.addProperty("mobilityType", link.get("type").getAsString());
            l.addProperty("lineColor", MyRails.lineColor(color()));
            return l;
        }

        /** The departures from the node on the day: none where the node ends the run; those before midnight. */
        JsonArray operations(LocalDate day, String dayType, Set<String> types, Set<String> destinations) {
            JsonArray operations = new JsonArray();
            int at = stations.indexOf(nodeId);
            if (at < 0 || at == stations.size() - 1) return operations;
            int extra = dayType.equals("SATURDAY") ? 1 : dayType.equals("HOLIDAY") ? 2 : 0;
            int headway = bus ? BUS_HEADWAY + extra * 5 : line.get("headwayMinutes").getAsInt() + extra;
            int first = minutes(bus ? "06:00" : line.get("firstTrain").getAsString());
            int last = minutes(bus ? "22:00" : line.get("lastTrain").getAsString());
            int count = 0;
            for (int start = first; start <= last; start += headway, count++) {
                int departs = start + offset(at);
                if (departs >= 24 * 60) break;
                // Every third one turns back one station short, where that is still after the node.
                int end = count % 3 == 2 && stations.size() - 2 > at ? stations.size() - 2 : stations.size() - 1;
                String destination = Timetables.this.node(stations.get(end)).get("name").getAsString();
                LocalDateTime time = day.atStartOfDay().plusMinutes(departs);
                JsonObject transport = new JsonObject();
                transport.addProperty("typeWithName", type());
                transport.addProperty("destination", destination);
                transport.addProperty("platform", upDown.equals("down") ? "1" : "2");
                transport.addProperty("specificId", linkId + "_" + upDown + "_" + ID_TIME.format(time) + "_" + stations.get(end));
                transport.addProperty("firstNode", at == 0);
                transport.addProperty("color", typeColor());
                JsonObject filter = new JsonObject();
                filter.addProperty("type", type());
                filter.addProperty("destination", destination);
                JsonObject operation = new JsonObject();
                operation.addProperty("time", TIME.format(time));
                operation.add("transport", transport);
                operation.add("filter", filter);
                operations.add(operation);
                types.add(type());
                destinations.add(destination);
            }
            return operations;
        }

        private int minutes(String hhmm) {
            return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
        }
    }
}
