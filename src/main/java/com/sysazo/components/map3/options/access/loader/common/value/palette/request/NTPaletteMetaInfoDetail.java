/*
 * Gson-mapped record of one palette's metadata: its name, type, available and default languages,
 * and a string-to-string serials map, filled from the JSON keys named in the SerializedName
 * annotations. Instances are read-only through the getters, and equality covers all five fields.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * パレットメタ情報リクエストの詳細格納用クラス
 */
public class NTPaletteMetaInfoDetail {

    public static final String PALETTE_TYPE_DEFAULT = "normal";
    public static final String PALETTE_TYPE_CUSTOM = "custom";

    @SerializedName("palette_name")
    private String mPaletteName;

    @SerializedName("type")
    private String mPaletteType;

    @SerializedName("available_languages")
    private List<String> mAvailableLang;

    @SerializedName("default_language")
    private String mDefaultLang;

    /**
     * Map equality ignores entry order, but mAvailableLang is a List, so the same languages in a
     * different order make two details unequal.
     */
    @SerializedName("serials")
    private Map<String, String> mSerials;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof NTPaletteMetaInfoDetail) {
            return equals((NTPaletteMetaInfoDetail) obj);
        }
        return false;
    }

    /**
     * Every field is dereferenced here, so JSON that lacks any of the five keys leaves that field
     * null and makes this throw. hashCode has the same precondition.
     */
    private boolean equals(NTPaletteMetaInfoDetail info) {
        return mPaletteName.equals(info.mPaletteName)
                && mPaletteType.equals(info.mPaletteType)
                && mAvailableLang.equals(info.mAvailableLang)
                && mDefaultLang.equals(info.mDefaultLang)
                && mSerials.equals(info.mSerials);
    }

    public List<String> getAvailableLang() {
        return mAvailableLang;
    }

    public String getDefaultLang() {
        return mDefaultLang;
    }

    public String getPaletteName() {
        return mPaletteName;
    }

    public String getPaletteType() {
        return mPaletteType;
    }

    public Map<String, String> getSerials() {
        return mSerials;
    }

    @Override
    public int hashCode() {
        return mPaletteName.hashCode()
                ^ mPaletteType.hashCode()
                ^ mAvailableLang.hashCode()
                ^ mDefaultLang.hashCode()
                ^ mSerials.hashCode();
    }
}
