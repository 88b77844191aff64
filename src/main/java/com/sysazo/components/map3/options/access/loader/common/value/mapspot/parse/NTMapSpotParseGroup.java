/*
 * Parses a JSON document whose "items" array holds map spot entries, then sets the caller's
 * coordinate unit and datum on each parsed entry. Parsing and writing both use the same Gson
 * setup, which skips every AngleUnit and NTDatum value, so those two values never pass through
 * JSON and must be set after parsing. toJsonWithList writes a list under the same "items" key, so
 * its output has the shape that create reads. The per-mesh lookup filters the parsed list by mesh
 * name.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import traffic.regulation.AngleUnit;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTMapSpotParseGroup {
    @SerializedName("items")
    private List<NTMapSpotParseData> mMapSpotList;
    public List<NTMapSpotParseData> getMapSpotList() {
        return mMapSpotList;
    }
    /**
     * Returns null, not an empty list, when nothing was parsed; otherwise returns a new list
     * holding the entries whose mesh name equals meshName, in their parsed order. Each entry needs
     * a non-null mesh name because equals is called on it.
     */
    public List<NTMapSpotParseData> getMapSpotList(String meshName) {
        if (mMapSpotList == null) {
            return null;
        }
        final List<NTMapSpotParseData> list = new ArrayList<>();
        for (NTMapSpotParseData parseData : mMapSpotList) {
            if (parseData.getMeshName().equals(meshName)) {
                list.add(parseData);
            }
        }
        return list;
    }
    /**
     * Builds a new Gson on each call. Skipping a class here makes Gson ignore every field declared
     * with that type, both when reading and when writing.
     */
    private static Gson buildGson() {
        GsonBuilder builder = new GsonBuilder();
        final ExclusionStrategy objectsWithoutNoArgConstructor = new ExclusionStrategy() {

            @Override
            public boolean shouldSkipClass(final Class<?> clazz) {
                if (clazz.equals(AngleUnit.class)) {
                    return true;
                }
                if (clazz.equals(NTDatum.class)) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldSkipField(final FieldAttributes f) {
                return false;
            }
        };
        builder.setExclusionStrategies(objectsWithoutNoArgConstructor);
        return builder.create();
    }
    /**
     * Returns null for null or empty text, for text Gson cannot parse (the exception is
     * discarded), and when there is no "items" array. An empty array gives a group with an empty
     * list.
     */
    public static NTMapSpotParseGroup create(String jsonText, AngleUnit unit, NTDatum datum) {
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        Gson gson = buildGson();
        NTMapSpotParseGroup parseGroup = null;
        try {
            parseGroup = gson.fromJson(jsonText, NTMapSpotParseGroup.class);
        } catch (Exception e) {
        }
        if (parseGroup == null || parseGroup.mMapSpotList == null) {
            return null;
        }
        for (NTMapSpotParseData data : parseGroup.mMapSpotList) {
            data.setCoordUnit(unit);
            data.setBaseDatum(datum);
        }
        return parseGroup;
    }
    /**
     * The map key matches the "items" name on mMapSpotList, so the result has the shape create
     * parses; any unit or datum on the entries is left out of the output.
     */
    public static String toJsonWithList(List<NTMapSpotParseData> dataList) {
        Map<String, List<NTMapSpotParseData>> data = new HashMap<>();
        data.put("items", dataList);
        Gson gson = buildGson();
        return gson.toJson(data);
    }
}
