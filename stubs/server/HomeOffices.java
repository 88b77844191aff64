package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's home and office on the server stand-in (json/userdata/myhome/... and myoffice/...):
 * nothing is registered when the server starts; a registration keeps the name and point it was
 * given for as long as the server runs (registering again replaces it), confirm answers it (or
 * only the type while none is registered), delete removes it.
 */
final class HomeOffices {
    /** "home" and "office" to the registered place, in the confirm answer's form. */
    private final Map<String, JsonObject> places = new HashMap<>();

    synchronized String answer(String path, Map<String, String> query) {
        String type = path.startsWith("json/userdata/myhome/") ? "home" : "office";
        JsonObject answer = new JsonObject();
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "register":
                JsonObject place = new JsonObject();
                place.addProperty("areaName", query.get("name"));
                place.addProperty("areaLat", Double.parseDouble(query.get("lat")));
                place.addProperty("areaLon", Double.parseDouble(query.get("lon")));
                places.put(type, place);
                answer.addProperty("success", true);
                return answer.toString();
            case "confirm":
                answer.addProperty("type", type);
                if (places.containsKey(type)) answer.add("result", places.get(type).deepCopy());
                return answer.toString();
            case "delete":
                answer.addProperty("success", places.remove(type) != null);
                return answer.toString();
            default:
                return null;
        }
    }
}
