/*
 * An immutable key of density, language, palette name and worldwide flag, used for lookups in
 * hashed collections. The three-argument constructor fixes the flag to false, and createDefaultKey
 * builds a key from the constants. isPreferDefault is not stored and takes no part in equality.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette;

import androidx.annotation.NonNull;

/**
 * パレットのキー(密度・言語・パレット名・海外地図の有無).<br>
 * Used as a map key: all four values take part in equality.
 */
public class NTPaletteKey {

    private static final float DEFAULT_DENSITY = 1.0f;
    private static final String DEFAULT_LANG = "ja";
    private static final String DEFAULT_NAME = "";

    private final float mDensity;
    private final String mLang;
    private final String mName;
    private final boolean mWorldwideEnable;

    /**
     * A key built here never equals one built with the flag set to true.
     */
    public NTPaletteKey(float density, @NonNull String lang, @NonNull String name) {
        this(density, lang, name, false);
    }

    public NTPaletteKey(float density, @NonNull String lang, @NonNull String name, boolean worldwideEnable) {
        mDensity = density;
        mLang = lang;
        mName = name;
        mWorldwideEnable = worldwideEnable;
    }

    /**
     * 既定のキー(密度1.0、日本語、既定パレット)を生成する
     */
    public static NTPaletteKey createDefaultKey() {
        return new NTPaletteKey(DEFAULT_DENSITY, DEFAULT_LANG, DEFAULT_NAME);
    }

    public float getDensity() {
        return mDensity;
    }

    public String getLang() {
        return mLang;
    }

    public String getName() {
        return mName;
    }

    /**
     * 指定した言語のパレットがない場合に既定言語で補うか. No caller sets it, so like the annotation
     * key's default it is always true.
     */
    public boolean isPreferDefault() {
        return true;
    }

    public boolean isWorldwideEnable() {
        return mWorldwideEnable;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NTPaletteKey)) return false;
        NTPaletteKey key = (NTPaletteKey) obj;
        // Float.compare counts NaN as equal to NaN and 0.0f as unequal to -0.0f, which matches
        // Float.hashCode below. lang and name are dereferenced, so they must be non-null as
        // annotated.
        return Float.compare(mDensity, key.mDensity) == 0
                && mLang.equals(key.mLang)
                && mName.equals(key.mName)
                && mWorldwideEnable == key.mWorldwideEnable;
    }

    @Override
    public int hashCode() {
        // Uses the same four values as equals, so equal keys hash alike. Two keys that differ only
        // in the worldwide flag differ by exactly 1 in their hash.
        int result = Float.hashCode(mDensity);
        result = 31 * result + mLang.hashCode();
        result = 31 * result + mName.hashCode();
        return 31 * result + (mWorldwideEnable ? 1 : 0);
    }
}
