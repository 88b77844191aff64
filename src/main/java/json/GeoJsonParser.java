package json;

import com.google.gson.Gson;

/**
 * Reads and writes the map data JSON (meta and main info, GeoJSON features) over Gson, naming
 * fields by their GeoJsonProperty.
 */
public final class GeoJsonParser {

    private final Gson gson;

    public GeoJsonParser() {
        this(new GeoJsonParserBuilder().build().gson);
    }

    GeoJsonParser(Gson gson) {
        this.gson = gson;
    }

    /**
     * @return the object read from json, or null for empty input
     * @throws com.google.gson.JsonParseException for malformed json
     */
    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    /** Same as fromJson. */
    public <T> T parse(Class<T> type, String json) {
        return fromJson(type, json);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
