/*
 * Holds the palette metadata of several regions. It is read from JSON whose header property is a
 * list of NTPaletteMetaInfo entries, or built around a single entry. createFromJson returns null
 * for empty text or for any exception during parsing. getMetaInfo picks the entry for a region,
 * and isValid checks the list and then each entry in turn.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette;

import json.GeoJsonParser;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NTPaletteMetaInfoGroup {

    @GeoJsonProperty("header")
    private List<NTPaletteMetaInfo> mPaletteMetaInfoList;

    private boolean equals(NTPaletteMetaInfoGroup other) {
        return mPaletteMetaInfoList.equals(other.mPaletteMetaInfoList);
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (other instanceof NTPaletteMetaInfoGroup) {
            return equals((NTPaletteMetaInfoGroup) other);
        }

        return false;
    }

    public NTPaletteMetaInfoGroup(List<NTPaletteMetaInfo> list) {
        mPaletteMetaInfoList = list;
    }

    /**
     * Null or empty text returns null without invoking the parser.
     */
    public static NTPaletteMetaInfoGroup createFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        final NTPaletteMetaInfoGroup result;
        GeoJsonParser paletteInfoParser = new GeoJsonParser();
        try {
            // Any exception from the parser is caught and turned into null. A null returned by the
            // parser is passed through unchanged.
            result = paletteInfoParser.fromJson(NTPaletteMetaInfoGroup.class, json);
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /**
     * Wraps one entry in a new mutable list. The entry is not checked here, so the group's isValid
     * is what reports its state.
     */
    public static NTPaletteMetaInfoGroup createFromMetaInfo(NTPaletteMetaInfo metaInfo) {
        List<NTPaletteMetaInfo> list = new ArrayList<>();
        list.add(metaInfo);
        return new NTPaletteMetaInfoGroup(list);
    }

    public NTPaletteMetaInfo getMetaInfo(String region) {
        if (mPaletteMetaInfoList == null) {
            return null;
        }
        for (NTPaletteMetaInfo paletteMetaInfo : mPaletteMetaInfoList) {
            if (mPaletteMetaInfoList == null || mPaletteMetaInfoList.isEmpty()) {
                break;
            }

            // Returns the first entry whose region equals the argument. Each entry's region must
            // be non-null, since equals is called on it.
            if (paletteMetaInfo.getRegion().equals(region)) {
                return paletteMetaInfo;
            }
        }
        return null;
    }

    public List<NTPaletteMetaInfo> getPaletteMetaInfoList() {
        return mPaletteMetaInfoList;
    }

    @Override
    public int hashCode() {
        return mPaletteMetaInfoList.hashCode();
    }

    public boolean isValid() {
        // A missing or empty list is invalid. Otherwise the group is valid only when every entry
        // is valid; for example, a single entry with an empty region makes the whole group
        // invalid.
        if (mPaletteMetaInfoList == null || mPaletteMetaInfoList.isEmpty()) {
            return false;
        }

        for (NTPaletteMetaInfo paletteMetaInfo : mPaletteMetaInfoList) {
            if (!paletteMetaInfo.isValid()) {
                return false;
            }
        }

        return true;
    }
}
