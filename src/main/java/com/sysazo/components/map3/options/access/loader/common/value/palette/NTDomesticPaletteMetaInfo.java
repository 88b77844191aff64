/*
 * Builds palette metadata for the domestic region from fixed values. It assembles a map holding
 * one "normal" palette detail with a single Japanese serial, serializes it to JSON and parses it
 * back into an NTPaletteMetaInfoDetail. The result always carries the default region from
 * NTMapRegion. It holds at most one detail, and it reports every palette name as custom.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette;

import json.GeoJsonParser;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaInfoDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国内パレットごとのメタデータクラス。
 */
public class NTDomesticPaletteMetaInfo extends NTPaletteMetaInfo {

    private static final String DEFAULT_DETAIL_TYPE_KEY = "type";

    private static final String DEFAULT_DETAIL_TYPE_VALUE = "normal";

    private static final String DEFAULT_DETAIL_PALETTE_NAME_KEY = "palette_name";

    private static final String DEFAULT_DETAIL_AVAILABLE_LANGUAGES_KEY = "available_languages";

    private static final String DEFAULT_DETAIL_DEFAULT_LANGUAGE_KEY = "default_language";

    private static final String DEFAULT_DETAIL_SERIALS_KEY = "serials";

    private static final String DEFAULT_DETAIL_SERIALS_JAPANESE_KEY = "ja";

    /**
     * Computed once when the class loads, from NTMapRegion's default region; every instance passes
     * it to the base constructor.
     */
    private static final String DEFAULT_DOMESTIC_REGION = NTMapRegion.createDefaultRegion().getRegion();

    public static final String DEFAULT_SERIAL = "0";

    public static final String DEFAULT_E3_PALETTE_NAME = "e3_default";

    /**
     * @see #createDomesticMetaInfo(String, String)
     */
    public static NTDomesticPaletteMetaInfo createDomesticMetaInfo() {
        return createDomesticMetaInfo(DEFAULT_SERIAL, DEFAULT_E3_PALETTE_NAME);
    }

    /**
     * シリアル番号とパレット名から国内パレットのメタデータを生成する。
     * @param serial    シリアル番号
     * @param paletteName   パレット名
     * @return  生成したメタデータ。生成に失敗した場合はdetailを持たない {@link NTDomesticPaletteMetaInfo}.
     */
    public static NTDomesticPaletteMetaInfo createDomesticMetaInfo(String serial, String paletteName) {
        // The detail is produced by serializing this map and parsing it back. Each key here takes
        // effect only if NTPaletteMetaInfoDetail maps a property of that name.
        final GeoJsonParser parser = new GeoJsonParser();
        final Map<String, String> serials = new HashMap<>();
        serials.put(DEFAULT_DETAIL_SERIALS_JAPANESE_KEY, serial);
        final Map<String, Object> map = new HashMap<>();
        map.put(DEFAULT_DETAIL_TYPE_KEY, DEFAULT_DETAIL_TYPE_VALUE);
        // An empty name falls back to DEFAULT_E3_PALETTE_NAME, so createDomesticMetaInfo("5", "")
        // yields palette_name "e3_default" with serial "5". paletteName must be non-null because
        // isEmpty is called on it.
        map.put(DEFAULT_DETAIL_PALETTE_NAME_KEY, paletteName.isEmpty() ? DEFAULT_E3_PALETTE_NAME : paletteName);
        map.put(DEFAULT_DETAIL_SERIALS_KEY, serials);
        // The serial is listed under the same language key that is declared as both the only
        // available language and the default language.
        map.put(DEFAULT_DETAIL_AVAILABLE_LANGUAGES_KEY, Collections.singletonList(DEFAULT_DETAIL_SERIALS_JAPANESE_KEY));
        map.put(DEFAULT_DETAIL_DEFAULT_LANGUAGE_KEY, DEFAULT_DETAIL_SERIALS_JAPANESE_KEY);
        final String json = parser.toJson(map);
        final NTPaletteMetaInfoDetail detail = parser.fromJson(NTPaletteMetaInfoDetail.class, json);
        final List<NTPaletteMetaInfoDetail> details;
        // If parsing yields null, the object is still created, but with an immutable empty detail
        // list, so getDetail and getDefaultDetail return null. Otherwise the list is a mutable
        // list of one detail.
        if (detail == null) {
            details = Collections.emptyList();
        } else {
            details = new ArrayList<>();
            details.add(detail);
        }
        return new NTDomesticPaletteMetaInfo(details);
    }

    /**
     * Private, so instances come only from the two factory methods.
     */
    private NTDomesticPaletteMetaInfo(List<NTPaletteMetaInfoDetail> details) {
        super(DEFAULT_DOMESTIC_REGION, details);
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        // Requires the same subclass, then defers to the region and detail comparison in
        // NTPaletteMetaInfo.
        if (other instanceof NTDomesticPaletteMetaInfo) {
            return super.equals(other);
        }

        return false;
    }

    @Override
    public boolean hasCustomPalette(String paletteName) {
        return true;
    }
}
