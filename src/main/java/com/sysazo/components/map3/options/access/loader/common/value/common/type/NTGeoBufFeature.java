/*
 * Turns one decoded Geobuf feature into a read-only object holding its geometry, a property map
 * and a bounding box. The constructor is private, so instances come only from the two parse
 * methods, which fill all three fields at once. The two parse overloads differ only in passing a
 * dimension count on to NTGeoBufGeometry. Properties and the box are both stored in the feature as
 * flat lists of index pairs that point into the feature's value table. The typed getters read the
 * resulting map and return false, 0 or null when a key is missing or holds another type.
 */
package com.sysazo.components.map3.options.access.loader.common.value.common.type;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTGeoBufFeature {

    /**
     * Filled by parseProperties, so it is never null once parse returns; each key maps to the raw
     * Geobuf value, whatever type that value holds.
     */
    private Map<String, Geobuf.Data.Value> mProperties;
    private NTGeoRect mBBox;
    private NTGeoBufGeometry mGeometry;

    public static NTGeoBufFeature parse(Geobuf.Data.Feature feature, List<String> keys) {
        NTGeoBufFeature newFeature = new NTGeoBufFeature();
        newFeature.mGeometry = NTGeoBufGeometry.parse(feature.getGeometry());
        newFeature.mProperties = parseProperties(feature, keys);
        newFeature.mBBox = parseBBox(feature);
        return newFeature;
    }

    public static NTGeoBufFeature parse(Geobuf.Data.Feature feature, List<String> keys, int dime) {
        NTGeoBufFeature newFeature = new NTGeoBufFeature();
        newFeature.mGeometry = NTGeoBufGeometry.parse(feature.getGeometry(), dime);
        newFeature.mProperties = parseProperties(feature, keys);
        newFeature.mBBox = parseBBox(feature);
        return newFeature;
    }

    private NTGeoBufFeature() {
    }

    private boolean hasPropertyAsNegInt(String key) {
        Geobuf.Data.Value value = mProperties.get(key);
        return value != null && value.hasNegIntValue();
    }

    private boolean hasPropertyAsPosInt(String key) {
        Geobuf.Data.Value value = mProperties.get(key);
        return value != null && value.hasPosIntValue();
    }

    private static NTGeoRect parseBBox(Geobuf.Data.Feature feature) {
        // Slots 0 to 3 receive the box coordinates, and any slot not named in the custom
        // properties stays 0. Slot numbers must lie between 0 and 3 to fit this array.
        long[] points = new long[4];
        // Custom properties come in pairs: the even entry is the slot and the odd entry indexes
        // the feature's values. For example, the pair [2, 5] stores the positive-int value of
        // values[5] in slot 2.
        for (int i = 0; i < feature.getCustomPropertiesCount(); i += 2) {
            final Geobuf.Data.Value val = feature.getValues(
                feature.getCustomProperties(i + 1));
            points[feature.getCustomProperties(i)] = val.getPosIntValue();
        }
        // Slots 1 and 0 form the south-west corner and slots 3 and 2 the north-east corner, each
        // narrowed from long to int.
        NTGeoLocation southWest = new NTGeoLocation((int)points[1], (int)points[0]);
        NTGeoLocation northEast = new NTGeoLocation((int)points[3], (int)points[2]);
        return new NTGeoRect(southWest, northEast);
    }

    private static Map<String, Geobuf.Data.Value> parseProperties(Geobuf.Data.Feature feature, List<String> keys) {
        Map<String, Geobuf.Data.Value> props = new HashMap<>();
        // Entry i indexes the keys list and entry i+1 the value table. With keys [name, id] and
        // properties [1, 0, 0, 3], the map gets id to values[0] and name to values[3]. A repeated
        // key index keeps the later value.
        for (int i = 0; i < feature.getPropertiesCount(); i += 2) {
            final Geobuf.Data.Value val = feature.getValues(
                feature.getProperties(i + 1));
            props.put(keys.get(feature.getProperties(i)), val);
        }
        return props;
    }

    public NTGeoRect getBBox() {
        return mBBox;
    }

    public NTGeoBufGeometry getGeometry() {
        return mGeometry;
    }

    /**
     * Returns the internal map itself, so changes made through it alter this feature.
     */
    public Map<String, Geobuf.Data.Value> getProperties() {
        return mProperties;
    }

    public Object getProperty(String key) {
        Geobuf.Data.Value value = mProperties.get(key);
        Object data = null;
        if (value == null) {
            return data;
        }

        // The checks run in this order and the first type that is set wins; if none is set, the
        // result stays null.
        if (value.hasBoolValue()) {
            data = value.getBoolValue();
        } else if (value.hasDoubleValue()) {
            data = value.getDoubleValue();
        } else if (value.hasNegIntValue()) {
            data = value.getNegIntValue();
        } else if (value.hasPosIntValue()) {
            data = value.getPosIntValue();
        } else if (value.hasStringValue()) {
            data = value.getStringValue();
        } else if (value.hasJsonValue()) {
            data = value.getJsonValue();
        }
        return data;
    }

    /**
     * Returns false both for a missing key and for a value of another type; hasPropertyAsBool
     * tells these cases apart.
     */
    public boolean getPropertyAsBool(String key) {
        Geobuf.Data.Value value = mProperties.get(key);
        if (hasPropertyAsBool(key)) {
            return value.getBoolValue();
        }
        return false;
    }

    public double getPropertyAsDouble(String key) {
        Geobuf.Data.Value value = mProperties.get(key);
        if (hasPropertyAsDouble(key)) {
            return value.getDoubleValue();
        }
        return 0;
    }

    public String getPropertyAsJson(String key) {
        Geobuf.Data.Value value = mProperties.get(key);
        if (hasPropertyAsJson(key)) {
            return value.getJsonValue();
        }
        return null;
    }

    /**
     * The negative-int case is checked first. A key holding neither integer kind returns 0, the
     * same as a stored zero, so hasPropertyAsLong is needed to tell them apart.
     */
    public long getPropertyAsLong(String key) {
        Geobuf.Data.Value value = mProperties.get(key);
        if (hasPropertyAsNegInt(key)) {
            return value.getNegIntValue();
        } else if (hasPropertyAsPosInt(key)) {
            return value.getPosIntValue();
        }
        return 0;
    }

    public String getPropertyAsString(String key) {
        Geobuf.Data.Value value = mProperties.get(key);
        if (hasPropertyAsString(key)) {
            return value.getStringValue();
        }
        return null;
    }

    public boolean hasPropertyAsBool(String key) {
        Geobuf.Data.Value value = mProperties.get(key);
        return value != null && value.hasBoolValue();
    }

    public boolean hasPropertyAsDouble(String key) {
        Geobuf.Data.Value value = mProperties.get(key);
        return value != null && value.hasDoubleValue();
    }

    public boolean hasPropertyAsJson(String key) {
        Geobuf.Data.Value value = mProperties.get(key);
        return value != null && value.hasJsonValue();
    }

    public boolean hasPropertyAsLong(String key) {
        return hasPropertyAsNegInt(key) || hasPropertyAsPosInt(key);
    }

    public boolean hasPropertyAsString(String key) {
        Geobuf.Data.Value value = mProperties.get(key);
        return value != null && value.hasStringValue();
    }
}
