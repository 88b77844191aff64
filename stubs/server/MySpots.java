package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * The user's my spots on the server stand-in (json/userdata/myspot/... and myspotfolder/...): the
 * spots and folders start from data/json/userdata/myspot/get.json and live as long as the server.
 * A spot is stored under its key with the fields it was registered with; registering a key again
 * replaces that spot, and a spot registered without a key gets a key of its own. A delete names
 * the spot by its key, or, without one (a spot the app has just registered), by its name in its
 * folder. A folder registration renames the folder (or adds it when its id is new).
 */
final class MySpots {
    private final JsonArray spots;
    private final JsonArray folders;
    /** The last key given to a spot registered without one. */
    private int lastKey;

    MySpots(String initial) {
        JsonObject list = JsonParser.parseString(initial).getAsJsonObject();
        spots = list.getAsJsonArray("spotList");
        folders = list.getAsJsonArray("folderList");
    }

    synchronized String answer(String path, Map<String, String> query) {
        switch (path) {
            case "json/userdata/myspot/get": return list();
            case "json/userdata/myspot/register": return register(query);
            case "json/userdata/myspot/delete": return "{\"success\":" + spots.remove(findToDelete(query)) + "}";
            case "json/userdata/myspotfolder/register": return renameFolder(query);
            default: return null;
        }
    }

    private String list() {
        JsonObject answer = new JsonObject();
        answer.add("spotList", spots.deepCopy());
        answer.add("folderList", folders.deepCopy());
        return answer.toString();
    }

    private String register(Map<String, String> query) {
        String key = query.get("key");
        if (key == null || key.isEmpty()) key = "spot" + ++lastKey;
        JsonElement old = find(key);
        if (old != null) spots.remove(old);
        JsonObject spot = new JsonObject();
        spot.addProperty("key", key);
        spot.addProperty("folderid", query.get("folderId"));
        spot.addProperty("foldername", query.get("folderName"));
        spot.addProperty("note", query.get("note"));
        spot.addProperty("name", query.get("name"));
        JsonObject coord = new JsonObject();
        for (String axis : new String[] {"lat", "lon"}) {
            double degrees = Double.parseDouble(query.get(axis));
            coord.addProperty(axis, degrees);
            coord.addProperty(axis.equals("lat") ? "milliSecLat" : "milliSecLon", (int) (degrees * 3600000));
        }
        spot.add("coord", coord);
        for (String field : new String[] {"address", "phone", "code", "node"}) {
            String value = query.get(field.equals("node") ? "nodeId" : field);
            if (value != null && !value.isEmpty()) spot.addProperty(field.equals("address") ? "addressName" : field, value);
        }
        spots.add(spot);
        if (findFolder(query.get("folderId")) == null) addFolder(query.get("folderId"), query.get("folderName"));
        return "{\"result\":{\"code\":\"200\"}}";
    }

    private String renameFolder(Map<String, String> query) {
        JsonObject folder = findFolder(query.get("folderId"));
        if (folder == null) {
            addFolder(query.get("folderId"), query.get("folderName"));
        } else {
            folder.addProperty("name", query.get("folderName"));
        }
        for (JsonElement s : spots) {
            JsonObject spot = s.getAsJsonObject();
            if (spot.get("folderid").getAsString().equals(query.get("folderId"))) spot.addProperty("foldername", query.get("folderName"));
        }
        return "{}";
    }

    private void addFolder(String id, String name) {
        JsonObject folder = new JsonObject();
        folder.addProperty("name", name);
        folder.addProperty("id", id);
        folders.add(folder);
    }

    private JsonObject findFolder(String id) {
        for (JsonElement f : folders) {
            if (f.getAsJsonObject().get("id").getAsString().equals(id)) return f.getAsJsonObject();
        }
        return null;
    }

    private JsonElement findToDelete(Map<String, String> query) {
        String key = query.get("key");
        if (key != null && !key.isEmpty()) return find(key);
        for (JsonElement s : spots) {
            JsonObject spot = s.getAsJsonObject();
            if (spot.get("name").getAsString().equals(query.get("name")) && spot.get("folderid").getAsString().equals(query.get("folderId"))) return s;
        }
        return null;
    }

    private JsonElement find(String key) {
        for (JsonElement s : spots) {
            if (s.getAsJsonObject().get("key").getAsString().equals(key)) return s;
        }
        return null;
    }
}
