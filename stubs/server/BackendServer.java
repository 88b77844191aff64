package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (the JSON API under the service URL), which can't be had: a small
 * HTTP server on this machine that answers from the data files it ships (stubs/server/data).
 * The app is pointed at it by the system property {@link #PROPERTY} (read by
 * app.network.ServiceUrlProvider); without the property the app keeps its own URL.
 *
 * Paths are taken relative to the app's directory on the server (google_naviwalkplus/). A path is
 * answered by its own handler below, else by the file data/PATH or data/PATH.json (a .png file, such
 * as the spot images in data/images, as an image), else 404.
 */
public final class BackendServer {
    /** The setting: scheme and authority of the server the app talks to, e.g. http://127.0.0.1:8080. */
    public static final String PROPERTY = "zensanor.server";
    /** The app's directory on its server; every API path lies under it. */
    public static final String APP_DIRECTORY = "/google_naviwalkplus/";

    private final HttpServer http;
    private final File data;
    private final MyRails myRails;
    private final MySpots mySpots;
    private final Addresses addresses;
    private final MapDealer mapDealer;
    private final Spots spots;
    private final Timetables timetables;
    private final HomeOffices homeOffices = new HomeOffices();
    /**
     * The operation-information push setting, from data/json/railinformation/push/get.json; updates
     * replace it. Its stations are the on/off states last saved; the answer lists the my-stations.
     */
    private final JsonObject pushSetting;

    private BackendServer(HttpServer http, File data) throws IOException {
        this.http = http;
        this.data = data;
        this.myRails = new MyRails(read("json/userdata/myrail/get.json"), read("json/railinformation/search.json"), read("json/route/network.json"));
        this.mySpots = new MySpots(read("json/userdata/myspot/get.json"));
        this.addresses = new Addresses(read("json/address/areas.json"));
        this.mapDealer = new MapDealer(read("json/route/network.json"));
        this.timetables = new Timetables(read("json/spot/spots.json"), read("json/route/network.json"), read("json/timetable/transportinformation.json"), myRails);
        this.spots = new Spots(read("json/spot/spots.json"), read("json/route/network.json"), addresses, origin() + APP_DIRECTORY + "images/");
        this.pushSetting = JsonParser.parseString(read("json/railinformation/push/get.json")).getAsJsonObject();
    }

    /** Starts the server on a free local port, answering from the given data folder. */
    public static BackendServer start(File data) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        BackendServer server = new BackendServer(http, data);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** The data folder shipped in this repository, found from the working directory. */
    public static File defaultData() {
        return new File(System.getProperty("zensanor.server.data", "stubs/server/data"));
    }

    /** Starts the server on the shipped data and sets {@link #PROPERTY} to it. */
    public static BackendServer startAndPointAppAtIt() throws IOException {
        BackendServer server = start(defaultData());
        System.setProperty(PROPERTY, server.origin());
        return server;
    }

    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(APP_DIRECTORY)) {
                path = path.substring(APP_DIRECTORY.length());
            } else {
                path = path.substring(1);
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.equals("json/initial/servicestatus")) {
                reply(exchange, 200, "application/json", serviceStatus(query.get("termsversion")));
                return;
            }
            if (path.equals("plus/map/mapdealer")) {
                // The guidance engine's route search answers a zip archive (MapDealer).
                reply(exchange, 200, "application/zip", mapDealer.answer(query));
                return;
            }
            if (path.equals("html/mileage/stepcount/top") || path.equals("html/mileage/stepcount/exchange")) {
                // The step-count mileage page, or the exchange's answer, from the month steps the
                // app posts (StepCountMileage).
                Map<String, String> form = parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                reply(exchange, 200, "application/json", new StepCountMileage(read(path + ".html")).top(form));
                return;
            }
            if (path.equals("json/route/routeshare")) {
                // The share text and link of the route the app posts (RouteShare).
                reply(exchange, 200, "application/json", RouteShare.answer(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                return;
            }
            if (path.equals("json/weather/aroundweather") && query.containsKey("forecast")) {
                // The hourly or the weekly forecast, as "forecast" asks (DAILY or WEEKLY), for the
                // place nearest to the asked point.
                JsonObject weather = JsonParser.parseString(read(path + "_" + query.get("forecast").toLowerCase() + ".json")).getAsJsonObject();
                weather.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonObject("observatory")
                        .addProperty("name", addresses.city(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon"))));
                reply(exchange, 200, "application/json", weather.toString());
                return;
            }
            // The handlers for the data the server keeps or works out; null leaves the path to the files.
            String answer = path.startsWith("json/route/") || path.startsWith("json/freeword/autocompletestation") || path.startsWith("json/freeword/station") ? routes(path, query)
                    : path.startsWith("json/userdata/myrail/") ? myRails.answer(path, query)
                    : path.startsWith("json/timetable/") || path.equals("json/freeword/autocompletelink") ? timetables.answer(path, query)
                    : path.startsWith("json/userdata/myspot") ? mySpots.answer(path, query)
                    : path.startsWith("json/address/") ? addresses.answer(path, query)
                    : path.equals("json/freeword/search") || path.startsWith("json/freeword/autocomplete/") || path.startsWith("json/spot/") ? spots.answer(path, query)
                    : path.startsWith("json/userdata/myhome/") || path.startsWith("json/userdata/myoffice/") ? homeOffices.answer(path, query)
                    : null;
            if (answer != null) {
                reply(exchange, 200, "application/json", answer);
                return;
            }
            if (path.equals("json/railinformation/push/get") || path.equals("json/railinformation/push/update")) {
                synchronized (pushSetting) {
                    if (path.endsWith("update")) {
                        pushSetting.addProperty("weekdays_only", Boolean.parseBoolean(query.get("weekdaysOnly")));
                        pushSetting.addProperty("time_range", Integer.parseInt(query.get("timeRange")));
                        pushSetting.addProperty("enabled", Boolean.parseBoolean(query.get("enabled")));
                        pushSetting.add("stations", JsonParser.parseString(query.get("stations")));
                    }
                    // The stations are the user's my-stations, each as last saved.
                    JsonObject setting = pushSetting.deepCopy();
                    setting.add("stations", myRails.pushStations(pushSetting.getAsJsonArray("stations")));
                    reply(exchange, 200, "application/json", path.endsWith("update") ? "{}" : setting.toString());
                }
                return;
            }
            if (path.equals("json/railinformation/search") && query.containsKey("railCode")) {
                reply(exchange, 200, "application/json", linesByCode(query.get("railCode")));
                return;
            }
            File file = new File(data, path);
            if (!file.isFile()) {
                file = new File(data, path + ".json");
            }
            if (path.contains("..") || !file.isFile()) {
                reply(exchange, 404, "application/json", "{\"error\":\"not found: " + path + "\"}");
                return;
            }
            if (file.getName().endsWith(".png")) {
                reply(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                return;
            }
            String body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (file.getName().endsWith(".html")) {
                // Pages take their query's values where they name them: {{version}} and the like.
                for (Map.Entry<String, String> entry : query.entrySet()) {
                    body = body.replace("{{" + entry.getKey() + "}}", entry.getValue());
                }
                reply(exchange, 200, "text/html; charset=utf-8", body);
            } else {
                reply(exchange, 200, "application/json", body);
            }
        } catch (NotFound e) {
            reply(exchange, 404, "application/json", e.getMessage());
        } catch (RuntimeException e) {
            reply(exchange, 500, "application/json", "{\"error\":\"" + e + "\"}");
        }
    }

    /**
     * The service status for an app that has accepted the terms of the given version: the status
     * that data/servicestatus.json sets (an outage or a forced update) first; else, while the
     * accepted version is not the current one, a terms update with the terms page's URL; else
     * NORMAL.
     */
    private String serviceStatus(String acceptedTermsVersion) throws IOException {
        JsonObject status = JsonParser.parseString(read("servicestatus.json")).getAsJsonObject();
        String type = status.get("type").getAsString();
        String termsVersion = status.get("termsVersion").getAsString();
        JsonObject answer = new JsonObject();
        if (!type.equals("NORMAL")) {
            answer = status.deepCopy();
            answer.remove("termsVersion");
        } else if (!termsVersion.equals(acceptedTermsVersion)) {
            JsonObject terms = new JsonObject();
            terms.addProperty("checkStatus", 1);
            terms.addProperty("url", origin() + APP_DIRECTORY + "html/terms.html?version=" + termsVersion);
            answer.addProperty("type", "TERMS_UPDATE");
            answer.add("terms", terms);
        } else {
            answer.addProperty("type", "NORMAL");
        }
        return answer.toString();
    }

    /** Route search and station suggest, answered by RouteSearch over data/json/route/network.json. */
    private String routes(String path, Map<String, String> query) throws IOException {
        RouteSearch search = new RouteSearch(read("json/route/network.json"), myRails);
        switch (path) {
            case "json/route/routesearch": return search.search(query, false);
            case "json/route/walkroutesearch": return search.search(query, true);
            case "json/freeword/autocompletestation": return search.suggestStations(query.get("word"));
            case "json/freeword/station": return search.searchStations(query.get("word"), query.get("lat"), query.get("lon"));
            default: return null;
        }
    }

    /** The operation information of the line with the given code, from data/json/railinformation/search.json. */
    private String linesByCode(String railCode) {
        JsonObject answer = new JsonObject();
        answer.add("items", myRails.linesWithId(railCode));
        return answer.toString();
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }

    /** Thrown by a handler for an id it doesn't know: answered 404 with the error in the app's form (code, title, message). */
    static final class NotFound extends RuntimeException {
        NotFound(String code, String title, String message) {
            super(error(code, title, message));
        }

        private static String error(String code, String title, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("title", title);
            error.addProperty("message", message);
            JsonObject answer = new JsonObject();
            answer.add("error", error);
            return answer.toString();
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        reply(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
