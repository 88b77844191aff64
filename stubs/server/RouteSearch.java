package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer): route search and station suggest over the small
 * rail network in data/json/route/network.json (stations, lines with their running minutes,
 * headways, first and last trains, a distance fare). A search finds the earliest arrival (or, for
 * an arrival time, the latest departure; for the first trains, the first ride with the opening walk
 * leaving just in time for it; for the last trains, the latest departure that still reaches the
 * goal) with walks to and from the stations, and answers in the
 * app's route result format (json/route/routesearch, walkroutesearch; json/freeword/station,
 * autocompletestation). Each transit route names itself in its summary's slideSearchCondition,
 * and a search that sends it back with a slideSearchRange answers the trains before or after that
 * route; a drive's fares are its tolls. A route that rides a line with a disruption (an alert in
 * data/json/railinformation/search.json, through MyRails) carries that line's operation information,
 * and each ride the congestion that Timetables gives its train. A search leaves out the rides on the
 * stretches of lines that its unuseSection names ("linkId:fromNode-toNode", as the operation
 * information's sections name what they cover).
 */
final class RouteSearch {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'+09:00'");
    private static final DateTimeFormatter TRAIN_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmm");

    private final JsonObject network;
    private final List<JsonObject> stations = new ArrayList<>();
    private final List<JsonObject> lines = new ArrayList<>();
    private final double walkSpeed;
    private final int transferMinutes;
    private final double maxWalk;
    private final MyRails myRails;
    /** The stretches of lines that the search under way leaves out (its unuseSection); the server answers one request at a time. */
    private List<String> unuse = List.of();

    RouteSearch(String networkJson, MyRails myRails) {
        this.myRails = myRails;
        network = JsonParser.parseString(networkJson).getAsJsonObject();
        network.getAsJsonArray("stations").forEach(e -> stations.add(e.getAsJsonObject()));
        network.getAsJsonArray("lines").forEach(e -> lines.add(e.getAsJsonObject()));
        walkSpeed = network.get("walkMetersPerMinute").getAsDouble();
        transferMinutes = network.get("transferMinutes").getAsInt();
        maxWalk = network.get("maxWalkMeters").getAsDouble();
    }

    // ---------------------------------------------------------------- stations

    /** Stations whose name or reading starts with (else contains) the word, as POIs. */
    String suggestStations(String word) {
        JsonArray items = new JsonArray();
        String w = word == null ? "" : word.trim();
        for (int pass = 0; pass < 2; pass++) {
            for (JsonObject s : stations) {
                String name = s.get("name").getAsString();
                String ruby = s.get("ruby").getAsString();
                boolean hit = pass == 0 ? name.startsWith(w) || ruby.startsWith(w)
                        : !(name.startsWith(w) || ruby.startsWith(w)) && (name.contains(w) || ruby.contains(w));
                if (!w.isEmpty() && hit) items.add(stationPoi(s, null));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer.toString();
    }

    /** Stations matching the word, nearest to the given point first when there is one. */
    String searchStations(String word, String lat, String lon) {
        JsonArray found = JsonParser.parseString(suggestStations(word)).getAsJsonObject().getAsJsonArray("items");
        if (lat == null || lon == null || found.isEmpty()) return "{\"items\":" + found + "}";
        double la = Double.parseDouble(lat), lo = Double.parseDouble(lon);
        List<JsonObject> sorted = new ArrayList<>();
        found.forEach(e -> sorted.add(station(e.getAsJsonObject().get("node").getAsString())));
        sorted.sort((a, b) -> Double.compare(meters(la, lo, a), meters(la, lo, b)));
        JsonArray items = new JsonArray();
        for (JsonObject s : sorted) items.add(stationPoi(s, (int) meters(la, lo, s)));
        return "{\"items\":" + items + "}";
    }

    private JsonObject stationPoi(JsonObject s, Integer distance) {
        JsonObject poi = new JsonObject();
        poi.addProperty("type", "station");
        poi.addProperty("name", s.get("name").getAsString());
        poi.add("coord", coord(s.get("lat").getAsDouble(), s.get("lon").getAsDouble()));
        poi.addProperty("node", s.get("node").getAsString());
        poi.addProperty("addressName", s.get("address").getAsString());
        poi.addProperty("ruby", s.get("ruby").getAsString());
        if (distance != null) poi.addProperty("distance", distance);
        return poi;
    }

    // ---------------------------------------------------------------- search

    /** A point of the request: a station (by its node) or a place with coordinates. */
    private static final class Place {
        String name;
        String node;
        double lat, lon;
    }

    /** One leg of a route: a walk or a ride. */
    private static final class Leg {
        boolean walk;
        JsonObject line;
        boolean down;
        int from, to; // station indexes; -1 for the origin/destination place
        int dep, arr; // minutes from midnight of the search day
        double meters;
        int stops;
    }

    /** Answers json/route/routesearch (walkOnly false) and json/route/walkroutesearch (true). */
    String search(Map<String, String> query, boolean walkOnly) {
        Place start = place(query.get("start"));
        Place goal = place(query.get("goal"));
        List<Place> via = new ArrayList<>();
        String viaJson = query.get("via");
        if (viaJson != null && !viaJson.isEmpty() && !viaJson.equals("null")) {
            JsonParser.parseString(viaJson).getAsJsonArray().forEach(e -> via.add(place(e.getAsJsonObject())));
        }
        JsonObject time = JsonParser.parseString(query.get("timeCondition")).getAsJsonObject();
        String basis = time.get("basis").getAsString();
        LocalDateTime when = LocalDateTime.parse(time.get("time").getAsString().substring(0, 19));
        LocalDate day = when.toLocalDate();
        int minute = when.getHour() * 60 + when.getMinute();
        String routeType = query.getOrDefault("routeType", "total");
        String unuseSection = query.get("unuseSection");
        unuse = unuseSection == null ? List.of() : Arrays.asList(unuseSection.replaceAll("[\\[\\]]", "").split(","));

        List<Place> points = new ArrayList<>();
        points.add(start);
        points.addAll(via);
        points.add(goal);

        List<List<Leg>> routes = new ArrayList<>();
        String mode = walkOnly || routeType.startsWith("walk") ? "walk"
                : routeType.startsWith("bicycle") ? "bicycle" : routeType.startsWith("car") ? "car" : null;
        String slide = query.get("slideSearchCondition");
        if (mode == null && slide != null && query.get("slideSearchRange") != null) {
            // The earlier (range < 0) or later trains than the route the condition names by its
            // departure and arrival (its summary's slideSearchCondition), one route a train.
            int range = Integer.parseInt(query.get("slideSearchRange"));
            LocalDateTime dep = LocalDateTime.parse(slide.substring(0, 19));
            day = dep.toLocalDate();
            int t = range > 0 ? dep.getHour() * 60 + dep.getMinute()
                    : (int) ChronoUnit.MINUTES.between(day.atStartOfDay(), LocalDateTime.parse(slide.substring(slide.indexOf('/') + 1).substring(0, 19)));
            for (int i = 0; i < Math.abs(range); i++) {
                List<Leg> route = range > 0 ? departAt(points, t + 1, 0) : arriveBy(points, t - 1, 0);
                if (route == null) break;
                routes.add(range > 0 ? routes.size() : 0, route);
                t = range > 0 ? route.get(0).dep : route.get(route.size() - 1).arr;
            }
        } else if (mode != null) {
            routes.add(direct(points, basis.equals("goal") ? -1 : minute, basis.equals("goal") ? minute : -1, mode));
        } else {
            for (int penalty : new int[] {0, 15, 40}) {
                List<Leg> route = basis.equals("goal") ? arriveBy(points, minute, penalty) : basis.equals("first") ? firstTrains(points, penalty)
                        : basis.equals("last") ? lastTrains(points, penalty) : departAt(points, minute, penalty);
                if (route != null && routes.stream().noneMatch(r -> signature(r).equals(signature(route)))) routes.add(route);
            }
        }
        JsonObject answer = new JsonObject();
        if (routes.isEmpty()) {
            JsonObject error = new JsonObject();
            error.addProperty("code", "RouteNotFound");
            error.addProperty("title", "経路が見つかりません");
            error.addProperty("message", "ルートが見つかりませんでした");
            answer.add("error", error);
            return answer.toString();
        }
        JsonArray results = new JsonArray();
        for (int i = 0; i < routes.size(); i++) results.add(result(i, routes, points, day, mode));
        answer.add("routes", results);
        return answer.toString();
    }

    private Place place(String json) {
        return place(JsonParser.parseString(json).getAsJsonObject());
    }

    private Place place(JsonObject o) {
        Place p = new Place();
        p.name = o.has("name") ? o.get("name").getAsString() : "現在地";
        if (o.has("node") && !o.get("node").isJsonNull()) {
            JsonObject s = station(o.get("node").getAsString());
            if (s != null) {
                p.node = s.get("node").getAsString();
                p.lat = s.get("lat").getAsDouble();
                p.lon = s.get("lon").getAsDouble();
                return p;
            }
        }
        if (o.has("lat") && !o.get("lat").isJsonNull()) {
            p.lat = o.get("lat").getAsDouble();
            p.lon = o.get("lon").getAsDouble();
        } else {
            // A place without coordinates: the station of the same name, else the first station.
            JsonObject s = stations.stream().filter(x -> x.get("name").getAsString().equals(p.name)).findFirst().orElse(stations.get(0));
            p.lat = s.get("lat").getAsDouble();
            p.lon = s.get("lon").getAsDouble();
        }
        return p;
    }

    /** A walk, ride or drive straight through the points, at the mode's speed along a winding way. */
    private List<Leg> direct(List<Place> points, int depart, int arrive, String mode) {
        double speed = mode.equals("walk") ? walkSpeed : mode.equals("bicycle") ? 250 : 500;
        List<Leg> legs = new ArrayList<>();
        int total = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            Leg leg = new Leg();
            leg.walk = true;
            leg.from = -1 - i;
            leg.to = -2 - i;
            leg.meters = meters(points.get(i).lat, points.get(i).lon, points.get(i + 1)) * 1.3;
            int minutes = Math.max(1, (int) Math.ceil(leg.meters / speed));
            leg.dep = total;
            leg.arr = total + minutes;
            total += minutes;
            legs.add(leg);
        }
        int shift = depart >= 0 ? depart : arrive - total;
        for (Leg leg : legs) {
            leg.dep += shift;
            leg.arr += shift;
        }
        return legs;
    }

    /** The earliest arrival through the points, leaving the first at [minute]. */
    private List<Leg> departAt(List<Place> points, int minute, int penalty) {
        List<Leg> all = new ArrayList<>();
        int t = minute;
        for (int i = 0; i + 1 < points.size(); i++) {
            List<Leg> part = earliest(points.get(i), points.get(i + 1), t, penalty, -1 - i, -2 - i);
            if (part == null) return null;
            all.addAll(part);
            t = part.get(part.size() - 1).arr;
        }
        return all;
    }

    /** The first trains' route, its opening walk leaving as late as still catches the first ride. */
    private List<Leg> firstTrains(List<Place> points, int penalty) {
        List<Leg> route = departAt(points, 0, penalty);
        if (route != null && route.size() > 1 && route.get(0).walk) {
            Leg walk = route.get(0);
            walk.dep += route.get(1).dep - walk.arr;
            walk.arr = route.get(1).dep;
        }
        return route;
    }

    /**
     * The last trains' route: the latest departure of the day (the last trains run past midnight)
     * that still reaches the goal, found by halving the span of departures that do.
     */
    private List<Leg> lastTrains(List<Place> points, int penalty) {
        int early = 0, late = 48 * 60;
        List<Leg> last = departAt(points, early, penalty);
        if (last == null) return null;
        while (late - early > 1) {
            int mid = (early + late) / 2;
            List<Leg> route = departAt(points, mid, penalty);
            if (route != null) {
                early = mid;
                last = route;
            } else {
                late = mid;
            }
        }
        return last;
    }

    /** The latest departure that arrives by [minute]: the departure is moved until the arrival fits. */
    private List<Leg> arriveBy(List<Place> points, int minute, int penalty) {
        int depart = minute - 120;
        List<Leg> best = null;
        for (int i = 0; i < 8; i++) {
            List<Leg> route = departAt(points, depart, penalty);
            if (route == null) break;
            int arrival = route.get(route.size() - 1).arr;
            if (arrival <= minute) {
                if (best == null || route.get(0).dep > best.get(0).dep) best = route;
                if (minute - arrival < 1) break;
                depart += minute - arrival;
            } else {
                depart -= arrival - minute;
            }
        }
        return best;
    }

    /**
     * Earliest arrival from one place to another (Dijkstra over stations, by arrival time plus
     * [penalty] minutes a boarding).
     */
    private List<Leg> earliest(Place from, Place to, int minute, int penalty, int fromIndex, int toIndex) {
        int n = stations.size();
        int[] arrival = new int[n];
        double[] cost = new double[n];
        Leg[] via = new Leg[n];
        boolean[] done = new boolean[n];
        Arrays.fill(arrival, Integer.MAX_VALUE);
        Arrays.fill(cost, Double.MAX_VALUE);
        for (int s = 0; s < n; s++) {
            JsonObject st = stations.get(s);
            double m = from.node != null && from.node.equals(st.get("node").getAsString()) ? 0 : meters(from.lat, from.lon, st);
            if (m <= maxWalk) {
                arrival[s] = minute + walkMinutes(m);
                cost[s] = arrival[s];
                if (m > 0) via[s] = walk(fromIndex, s, minute, arrival[s], m);
            }
        }
        while (true) {
            int s = -1;
            for (int i = 0; i < n; i++) if (!done[i] && cost[i] < Double.MAX_VALUE && (s < 0 || cost[i] < cost[s])) s = i;
            if (s < 0) break;
            done[s] = true;
            boolean rode = via[s] != null && !via[s].walk;
            for (JsonObject line : lines) {
                JsonArray order = line.getAsJsonArray("stations");
                int at = indexOf(order, stations.get(s).get("node").getAsString());
                if (at < 0) continue;
                for (boolean down : new boolean[] {true, false}) {
                    if (rode && via[s].line == line) continue;
                    int ready = arrival[s] + (rode ? transferMinutes : 0);
                    int dep = nextDeparture(line, order, at, down, ready);
                    if (dep < 0) continue;
                    int t = dep;
                    double km = 0;
                    for (int k = at + (down ? 1 : -1), stops = 1; k >= 0 && k < order.size(); k += down ? 1 : -1, stops++) {
                        int seg = down ? k - 1 : k;
                        if (avoided(line, seg)) break;
                        t += line.getAsJsonArray("minutes").get(seg).getAsInt();
                        km += line.getAsJsonArray("km").get(seg).getAsDouble();
                        int next = stationIndex(order.get(k).getAsString());
                        double c = cost[s] + (t - arrival[s]) + penalty;
                        if (c < cost[next]) {
                            cost[next] = c;
                            arrival[next] = t;
                            Leg leg = new Leg();
                            leg.line = line;
                            leg.down = down;
                            leg.from = s;
                            leg.to = next;
                            leg.dep = dep;
                            leg.arr = t;
                            leg.meters = km * 1000;
                            leg.stops = stops;
                            via[next] = leg;
                        }
                    }
                }
            }
        }
        int best = -1;
        int bestArrival = Integer.MAX_VALUE;
        double bestCost = Double.MAX_VALUE;
        for (int s = 0; s < n; s++) {
            if (arrival[s] == Integer.MAX_VALUE) continue;
            JsonObject st = stations.get(s);
            double m = to.node != null && to.node.equals(st.get("node").getAsString()) ? 0 : meters(to.lat, to.lon, st);
            // A ride must be there unless the places meet: a walk to a station and on from it is no way (a place that is itself the station needs no walk).
            if (m > maxWalk || m > 0 && via[s] != null && via[s].walk) continue;
            double c = cost[s] + walkMinutes(m);
            if (c < bestCost) {
                bestCost = c;
                best = s;
                bestArrival = arrival[s] + walkMinutes(m);
            }
        }
        if (best < 0) return null;
        List<Leg> legs = new ArrayList<>();
        double last = to.node != null && to.node.equals(stations.get(best).get("node").getAsString()) ? 0 : meters(to.lat, to.lon, stations.get(best));
        if (last > 0) legs.add(walk(best, toIndex, arrival[best], bestArrival, last));
        for (int s = best; via[s] != null; ) {
            Leg leg = via[s];
            legs.add(0, leg);
            if (leg.walk) break;
            s = leg.from;
        }
        return legs;
    }

    private Leg walk(int from, int to, int dep, int arr, double meters) {
        Leg leg = new Leg();
        leg.walk = true;
        leg.from = from;
        leg.to = to;
        leg.dep = dep;
        leg.arr = arr;
        leg.meters = meters;
        return leg;
    }

    /** Whether the request's unuseSection takes in the line's stretch between its stations [seg] and [seg + 1]. */
    private boolean avoided(JsonObject line, int seg) {
        JsonArray order = line.getAsJsonArray("stations");
        for (String section : unuse) {
            String[] p = section.split("[:-]");
            if (p.length != 3 || !p[0].equals(line.get("linkId").getAsString())) continue;
            int a = indexOf(order, p[1]), b = indexOf(order, p[2]);
            if (a >= 0 && b >= 0 && Math.min(a, b) <= seg && seg < Math.max(a, b)) return true;
        }
        return false;
    }

    /** The first departure from the line's station [at] in the direction at or after [ready], or -1. */
    private int nextDeparture(JsonObject line, JsonArray order, int at, boolean down, int ready) {
        int offset = 0;
        JsonArray minutes = line.getAsJsonArray("minutes");
        if (down) {
            for (int k = 0; k < at; k++) offset += minutes.get(k).getAsInt();
        } else {
            for (int k = order.size() - 2; k >= at; k--) offset += minutes.get(k).getAsInt();
        }
        int first = clock(line.get("firstTrain").getAsString()) + offset;
        int last = clock(line.get("lastTrain").getAsString()) + offset;
        int headway = line.get("headwayMinutes").getAsInt();
        if (ready <= first) return first;
        int dep = first + (ready - first + headway - 1) / headway * headway;
        return dep <= last ? dep : -1;
    }

    // ---------------------------------------------------------------- answer

    private JsonObject result(int index, List<List<Leg>> routes, List<Place> points, LocalDate day, String mode) {
        List<Leg> legs = routes.get(index);
        Leg first = legs.get(0), last = legs.get(legs.size() - 1);
        int rides = (int) legs.stream().filter(l -> !l.walk).count();
        JsonArray sections = new JsonArray();
        sections.add(point(first.from, points, null, first.dep, day, false, null, first, mode));
        for (int i = 0; i < legs.size(); i++) {
            Leg leg = legs.get(i);
            sections.add(move(leg, points, day, mode));
            Leg next = i + 1 < legs.size() ? legs.get(i + 1) : null;
            sections.add(point(leg.to, points, leg.arr, next == null ? null : next.dep, day, next != null && leg.to < -1 && leg.to > -points.size(), leg, next, mode));
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("index", index);
        summary.addProperty("travelMinute", last.arr - first.dep);
        summary.addProperty("fare", "car".equals(mode) ? tolls(legs, points, 1.0).asList().stream().mapToInt(t -> t.getAsJsonObject().get("fare").getAsInt()).sum() : fare(legs, false));
        JsonObject diff = new JsonObject();
        diff.addProperty("withCommuterPass", 0);
        summary.add("fareDiff", diff);
        summary.addProperty("afterLastTrain", false);
        summary.addProperty("timeMin", routes.stream().allMatch(r -> duration(r) >= duration(legs)));
        summary.addProperty("fareMin", routes.stream().allMatch(r -> fare(r, false) >= fare(legs, false)));
        summary.addProperty("transitMin", routes.stream().allMatch(r -> r.stream().filter(l -> !l.walk).count() >= rides));
        summary.addProperty("fromTime", time(day, first.dep));
        summary.addProperty("toTime", time(day, last.arr));
        summary.addProperty("transitCount", Math.max(0, rides - 1));
        summary.addProperty("sunshineMinutes", 0);
        summary.addProperty("distance", (int) legs.stream().mapToDouble(l -> l.meters).sum());
        summary.add("highlightList", new JsonArray());
        summary.addProperty("avoidingCongestionRoute", false);
        summary.addProperty("shadeRoute", false);
        JsonArray operations = new JsonArray();
        legs.forEach(l -> disruptions(l).stream().filter(o -> !operations.contains(o)).forEach(operations::add));
        summary.addProperty("operateInformation", !operations.isEmpty());
        legs.stream().filter(l -> !l.walk).mapToInt(l -> congestion(l, day)).max().ifPresent(c -> summary.addProperty("congestion", String.valueOf(c)));
        if (mode == null) summary.addProperty("slideSearchCondition", URLEncoder.encode(time(day, first.dep) + "/" + time(day, last.arr), StandardCharsets.UTF_8));

        JsonObject other = new JsonObject();
        other.addProperty("routeReportUrl", "https://zensanor.example/route/report");

        JsonObject result = new JsonObject();
        result.add("summary", summary);
        result.add("operateInformationList", operations);
        result.add("otherInfomation", other);
        result.add("sections", sections);
        result.add("sectionFare", fares(legs, points, mode));
        return result;
    }

    /** A point of the route: "fromtime" is when the way on leaves it, "totime" when the way there reaches it. */
    private JsonObject point(int at, List<Place> points, Integer arrive, Integer depart, LocalDate day, boolean isVia, Leg prev, Leg next, String mode) {
        JsonObject p = new JsonObject();
        p.addProperty("type", "point");
        p.addProperty("name", name(at, points));
        p.addProperty("through", false);
        p.addProperty("via", isVia);
        if (depart != null) p.addProperty("fromtime", time(day, depart));
        if (arrive != null) p.addProperty("totime", time(day, arrive));
        String node = node(at, points);
        if (node != null) p.addProperty("nodeId", node);
        if (prev != null) p.add("prevMove", neighborMove(prev, mode));
        if (next != null) p.add("nextMove", neighborMove(next, mode));
        return p;
    }

    /** The move beside a point, as the point names it: its kind and, for a ride, the line's colour. */
    private static JsonObject neighborMove(Leg leg, String mode) {
        JsonObject m = new JsonObject();
        if (!leg.walk) m.addProperty("color", leg.line.get("color").getAsString());
        m.addProperty("mobilityType", leg.walk ? (mode == null ? "walk" : mode) : leg.line.get("type").getAsString());
        return m;
    }

    /**
     * The ride's train as the timetables name it (Timetables' stop stations read it back): the
     * line's timetable link, the direction whose named stations lie the way the train runs, the
     * departure from the boarding station and the terminal the train runs to.
     */
    private String trainId(Leg leg, LocalDate day) {
        JsonArray order = leg.line.getAsJsonArray("stations");
        String terminal = order.get(leg.down ? order.size() - 1 : 0).getAsString();
        return leg.line.get("linkId").getAsString() + "_" + upDown(leg) + "_" + day.atStartOfDay().plusMinutes(leg.dep).format(TRAIN_TIME) + "_" + terminal;
    }

    /** The timetable direction (up or down) whose named stations lie the way the ride runs. */
    private String upDown(Leg leg) {
        JsonArray order = leg.line.getAsJsonArray("stations");
        String upDown = leg.down ? "down" : "up";
        for (JsonElement d : leg.line.getAsJsonArray("directions")) {
            Boolean forward = towards(d.getAsJsonObject().get("name").getAsString(), order, leg.from);
            if (forward != null && forward == leg.down) upDown = d.getAsJsonObject().get("upDown").getAsString();
        }
        return upDown;
    }

    /** Whether the first station a direction's name names lies after [at] in the line's order; null if it names none there. */
    private Boolean towards(String direction, JsonArray order, int at) {
        String node = stations.get(at).get("node").getAsString();
        for (String part : direction.replace("方面", "").replaceAll("行$", "").split("・")) {
            for (int i = 0; i < order.size(); i++) {
                if (station(order.get(i).getAsString()).get("name").getAsString().equals(part) && !order.get(i).getAsString().equals(node)) {
                    return i > indexOf(order, node);
                }
            }
        }
        return null;
    }

    private JsonObject move(Leg leg, List<Place> points, LocalDate day, String mode) {
        JsonObject m = new JsonObject();
        m.addProperty("type", "move");
        m.addProperty("travelMinute", leg.arr - leg.dep);
        m.addProperty("sunshineMinutes", 0);
        m.addProperty("mobilityType", leg.walk ? (mode == null ? "walk" : mode) : leg.line.get("type").getAsString());
        m.addProperty("distance", (int) leg.meters);
        if (!leg.walk) {
            m.addProperty("color", leg.line.get("color").getAsString());
            JsonArray order = leg.line.getAsJsonArray("stations");
            JsonObject line = new JsonObject();
            // The ride's line as the timetable knows it (its link and direction), which its timetable button asks for.
            line.addProperty("id", leg.line.get("linkId").getAsString());
            line.addProperty("symbol", leg.line.get("symbol").getAsString());
            line.addProperty("upDown", upDown(leg));
            JsonObject transport = new JsonObject();
            transport.addProperty("specificId", trainId(leg, day));
            transport.add("line", line);
            transport.addProperty("destination", station(order.get(leg.down ? order.size() - 1 : 0).getAsString()).get("name").getAsString());
            transport.addProperty("name", leg.line.get("name").getAsString());
            transport.addProperty("busLocation", false);
            transport.addProperty("firstNode", false);
            transport.addProperty("nodeCount", leg.stops);
            transport.addProperty("congestion", String.valueOf(congestion(leg, day)));
            JsonArray operations = new JsonArray();
            disruptions(leg).forEach(o -> operations.add(o.get("id")));
            transport.add("operateInformationId", operations);
            m.add("transport", transport);
        }
        m.add("fromPoint", neighbor(leg.from, points));
        m.add("toPoint", neighbor(leg.to, points));
        m.addProperty("fromTime", time(day, leg.dep));
        m.addProperty("toTime", time(day, leg.arr));
        return m;
    }

    /** The operation information of the ride's line that data/json/railinformation/search.json gives an alert. */
    private List<JsonObject> disruptions(Leg leg) {
        List<JsonObject> found = new ArrayList<>();
        if (leg.walk) return found;
        for (JsonElement line : myRails.linesWithId(leg.line.get("linkId").getAsString())) {
            JsonObject operation = line.getAsJsonObject().getAsJsonObject("operateInformation");
            if (operation.getAsJsonObject("condition").get("alert").getAsBoolean()) found.add(operation);
        }
        return found;
    }

    /** The ride's train's congestion as its stop stations give it at the boarding station (Timetables' rule). */
    private static int congestion(Leg leg, LocalDate day) {
        return Timetables.congestion(day.atStartOfDay().plusMinutes(leg.dep), 0, leg.stops);
    }

    private JsonObject neighbor(int at, List<Place> points) {
        JsonObject n = new JsonObject();
        n.addProperty("name", name(at, points));
        String node = node(at, points);
        if (node != null) n.addProperty("node", node);
        double[] c = latLon(at, points);
        n.add("coord", coord(c[0], c[1]));
        n.addProperty("through", false);
        return n;
    }

    private JsonArray fares(List<Leg> legs, List<Place> points, String mode) {
        JsonArray fares = new JsonArray();
        if ("car".equals(mode)) {
            // A drive's tolls, leg by leg: an expressway-like 150 yen plus 30 yen a km (rounded up
            // to 10 yen) for a standard car, four fifths of it for a light car or a motorcycle.
            fares.add(fareGroup("normalFare", "普通車", tolls(legs, points, 1.0)));
            fares.add(fareGroup("lightFare", "軽自動車", tolls(legs, points, 0.8)));
            fares.add(fareGroup("bikeFare", "二輪車", tolls(legs, points, 0.8)));
            return fares;
        }
        for (boolean ic : new boolean[] {false, true}) {
            JsonArray details = new JsonArray();
            for (Leg leg : legs) {
                if (leg.walk) continue;
                JsonObject d = new JsonObject();
                d.addProperty("mobilityType", leg.line.get("type").getAsString());
                d.addProperty("fare", legFare(leg, ic));
                d.addProperty("distance", String.format(Locale.ROOT, "%.1fkm", leg.meters / 1000));
                d.addProperty("section", stations.get(leg.from).get("name").getAsString() + "～" + stations.get(leg.to).get("name").getAsString());
                details.add(d);
            }
            fares.add(fareGroup(ic ? "icFare" : "ticketFare", ic ? "IC" : "きっぷ", details));
        }
        return fares;
    }

    private JsonArray tolls(List<Leg> legs, List<Place> points, double rate) {
        JsonArray details = new JsonArray();
        for (Leg leg : legs) {
            JsonObject d = new JsonObject();
            d.addProperty("mobilityType", "car");
            d.addProperty("fare", (int) Math.ceil((150 + 30 * leg.meters / 1000) * rate / 10) * 10);
            d.addProperty("distance", String.format(Locale.ROOT, "%.1fkm", leg.meters / 1000));
            d.addProperty("section", name(leg.from, points) + "～" + name(leg.to, points));
            details.add(d);
        }
        return details;
    }

    private JsonObject fareGroup(String type, String caption, JsonArray details) {
        JsonObject f = new JsonObject();
        f.addProperty("type", type);
        f.addProperty("caption", caption);
        f.add("fareDetailList", details);
        return f;
    }

    private int fare(List<Leg> legs, boolean ic) {
        return legs.stream().filter(l -> !l.walk).mapToInt(l -> legFare(l, ic)).sum();
    }

    /** base + per km, rounded up to 10 yen for tickets; IC fares are a few yen less. */
    private int legFare(Leg leg, boolean ic) {
        JsonObject f = network.getAsJsonObject("fare");
        int ticket = (int) Math.ceil((f.get("baseYen").getAsInt() + f.get("yenPerKm").getAsDouble() * leg.meters / 1000) / 10) * 10;
        return ic ? ticket - f.get("icDiscountYen").getAsInt() : ticket;
    }

    // ---------------------------------------------------------------- helpers

    private String name(int at, List<Place> points) {
        return at >= 0 ? stations.get(at).get("name").getAsString() : points.get(-1 - at).name;
    }

    private String node(int at, List<Place> points) {
        return at >= 0 ? stations.get(at).get("node").getAsString() : points.get(-1 - at).node;
    }

    private double[] latLon(int at, List<Place> points) {
        if (at >= 0) return new double[] {stations.get(at).get("lat").getAsDouble(), stations.get(at).get("lon").getAsDouble()};
        Place p = points.get(-1 - at);
        return new double[] {p.lat, p.lon};
    }

    private static String signature(List<Leg> legs) {
        StringBuilder b = new StringBuilder();
        for (Leg l : legs) b.append(l.walk ? "w" : l.line.get("id").getAsString()).append(l.from).append('-').append(l.to).append(';');
        return b.toString();
    }

    private static int duration(List<Leg> legs) {
        return legs.get(legs.size() - 1).arr - legs.get(0).dep;
    }

    private JsonObject station(String node) {
        return stations.stream().filter(s -> s.get("node").getAsString().equals(node)).findFirst().orElse(null);
    }

    private int stationIndex(String node) {
        for (int i = 0; i < stations.size(); i++) if (stations.get(i).get("node").getAsString().equals(node)) return i;
        return -1;
    }

    private static int indexOf(JsonArray order, String node) {
        for (int i = 0; i < order.size(); i++) if (order.get(i).getAsString().equals(node)) return i;
        return -1;
    }

    private int walkMinutes(double meters) {
        return (int) Math.ceil(meters / walkSpeed);
    }

    private static int clock(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static String time(LocalDate day, int minute) {
        return day.atStartOfDay().plusMinutes(minute).format(TIME);
    }

    private static JsonElement coord(double lat, double lon) {
        JsonObject c = new JsonObject();
        c.addProperty("lat", lat);
        c.addProperty("lon", lon);
        c.addProperty("milliSecLat", (int) (lat * 3600000.0));
        c.addProperty("milliSecLon", (int) (lon * 3600000.0));
        return c;
    }

    private static double meters(double lat, double lon, JsonObject s) {
        return meters(lat, lon, s.get("lat").getAsDouble(), s.get("lon").getAsDouble());
    }

    private static double meters(double lat, double lon, Place p) {
        return meters(lat, lon, p.lat, p.lon);
    }

    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
