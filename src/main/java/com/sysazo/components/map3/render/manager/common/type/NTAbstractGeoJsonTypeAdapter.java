/*
 * Chooses the concrete Java class for each GeoJSON feature during Gson parsing. It reads the
 * geometry "type" string, maps it to an NTGeometoryType and asks the subclass for the class to
 * use. Gson then deserializes the whole feature object as that class. A missing geometry or an
 * unknown type string is rejected with JsonParseException.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import java.lang.reflect.Type;

public abstract class NTAbstractGeoJsonTypeAdapter implements JsonDeserializer<NTAbstractGeoJsonFeature> {

    private static final String NAME_TYPE = "type";
    private static final String NAME_GEOMETORY = "geometry";

    /**
     * Each constant's value is the exact geometry type string that is matched against the JSON.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED) public enum NTGeometoryType {

        POSITIONS("Positions"),
        POINT("Point"),
        MULTI_POINT("MultiPoint"),
        LINE_STRING("LineString"),
        MULTI_LINE_STRING("MultiLineString"),
        POLYGON("Polygon"),
        MULTI_POLYGON("MultiPolygon"),
        GEOMETRY_COLLECTION("GeometryCollection");

        public final String value;

        private NTGeometoryType(String value) {
            this.value = value;
        }
    }

    @Override
    public NTAbstractGeoJsonFeature deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonElement = json.getAsJsonObject();
        JsonElement geometory = jsonElement.get(NAME_GEOMETORY);
        if (geometory == null || !geometory.isJsonObject()) {
            throw new JsonParseException("geometry not found.");
        }
        JsonObject geometoryElement = geometory.getAsJsonObject();
        // Features are told apart only by the geometry type, not by the feature's own "type"
        // member.
        String typeString = geometoryElement.get(NAME_TYPE).getAsString();
        // typeからクラスタイプを取得する
        NTGeometoryType type = getGeometoryType(typeString);
        if (type == null) {
            throw new JsonParseException("geometry type not found. type =" + typeString);
        }
        Class<?> featureTypeClazz = getFeatureTypeClass(type);
        // The full feature object is passed on, not only the geometry, so the chosen class also
        // receives id, type and properties.
        return context.deserialize(jsonElement, featureTypeClazz);
    }

    private NTGeometoryType getGeometoryType(String type) {
        NTGeometoryType[] values = NTGeometoryType.values();
        for (NTGeometoryType value : values) {
            // Matching is exact and case-sensitive, so "point" is not recognised and leads to the
            // exception above.
            if (TextUtils.equals(value.value, type)) {
                return value;
            }
        }
        return null;
    }

    public abstract Class<?> getFeatureTypeClass(NTGeometoryType type);
}
