/*
 * Holds the palette metadata for one region: the region string and its list of palette details,
 * mapped from the region and palette_details properties. Lookups scan the list in order, either
 * for the first detail of type "normal" or for the first one whose name matches, and return null
 * when nothing matches. isValid reports whether both fields are filled.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaInfoDetail;

import java.util.List;

/**
 * パレットごとのメタデータ情報
 */
public class NTPaletteMetaInfo {

    @GeoJsonProperty("region")
    private String mRegion;

    @GeoJsonProperty("palette_details")
    private List<NTPaletteMetaInfoDetail> mDetails;

    /**
     * Leaves both fields null, so isValid returns false until they are set.
     */
    private NTPaletteMetaInfo() {
        mRegion = null;
        mDetails = null;
    }

    private boolean equals(NTPaletteMetaInfo other) {
        return mRegion.equals(other.mRegion) && mDetails.equals(other.mDetails);
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (other instanceof NTPaletteMetaInfo) {
            return equals((NTPaletteMetaInfo) other);
        }

        return false;
    }

    public NTPaletteMetaInfo(String region, List<NTPaletteMetaInfoDetail> details) {
        mRegion = region;
        mDetails = details;
    }

    /**
     * Returns the first detail whose type is exactly "normal", the value NTDomesticPaletteMetaInfo
     * writes, or null if none. There is no null guard on mDetails here, so call this only when
     * isValid holds.
     */
    public NTPaletteMetaInfoDetail getDefaultDetail() {
        for (NTPaletteMetaInfoDetail detail : mDetails) {
            if (detail.getPaletteType().equals("normal")) {
                return detail;
            }
        }
        return null;
    }

    /**
     * パレット名から対応するパレットのメタデータを取得する
     * @param paletteName パレット名
     * @return パレットのメタデータ
     */
    public NTPaletteMetaInfoDetail getDetail(String paletteName) {
        if (mDetails == null) {
            return null;
        }

        for (NTPaletteMetaInfoDetail detail : mDetails) {
            // First match wins, so a detail with a duplicate name later in the list is never
            // returned.
            if (detail.getPaletteName().equals(paletteName)) {
                return detail;
            }
        }
        return null;
    }

    public List<NTPaletteMetaInfoDetail> getDetails() {
        return mDetails;
    }

    public String getRegion() {
        return mRegion;
    }

    public boolean hasCustomPalette(String paletteName) {
        return getDetail(paletteName) != null;
    }

    @Override
    public int hashCode() {
        // XOR of the region and list hashes. As in equals, both fields must be non-null.
        return mRegion.hashCode() ^ mDetails.hashCode();
    }

    public boolean isValid() {
        // TextUtils.isEmpty treats both null and the empty string as a missing region. An empty
        // detail list still counts as valid.
        return !TextUtils.isEmpty(mRegion) && mDetails != null;
    }
}
