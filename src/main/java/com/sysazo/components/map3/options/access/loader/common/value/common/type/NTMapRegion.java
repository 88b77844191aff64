/*
 * Wraps a map region name as a value object that is compared by its string, with shared constants
 * for the default, empty and worldwide regions.
 */
package com.sysazo.components.map3.options.access.loader.common.value.common.type;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class NTMapRegion {

    private static final String DEFAULT_REGION = "jp";
    private static final String EMPTY_REGION = "empty";
    private static final String WORLDWIDE_REGION = "worldwide";

    public static final NTMapRegion DEFAULT = new NTMapRegion(DEFAULT_REGION);
    public static final NTMapRegion EMPTY = new NTMapRegion(EMPTY_REGION);
    public static final NTMapRegion WORLDWIDE = new NTMapRegion(WORLDWIDE_REGION);

    private final String mRegion;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTMapRegion) {
            // The cast makes Java choose the private equals(NTMapRegion) overload instead of
            // calling this method again.
            return equals((NTMapRegion) o);
        }
        return false;
    }

    private boolean equals(NTMapRegion o) {
        return mRegion.equals(o.getRegion());
    }

    /**
     * 地域指定なしになる場合は日本となります。
     */
    public NTMapRegion(String region) {
        // TextUtils.isEmpty treats null and "" alike, so both become "jp". This keeps mRegion
        // non-null, which equals, hashCode and getRegion rely on.
        mRegion = TextUtils.isEmpty(region) ? DEFAULT_REGION : region;
    }

    /**
     * Returns a new instance that equals DEFAULT, so comparisons must use equals rather than ==.
     */
    @Deprecated
    public static NTMapRegion createDefaultRegion() {
        return new NTMapRegion(DEFAULT_REGION);
    }

    @Deprecated
    public static NTMapRegion createEmptyRegion() {
        return new NTMapRegion(EMPTY_REGION);
    }

    @Deprecated
    public static NTMapRegion createWorldwideRegion() {
        return new NTMapRegion(WORLDWIDE_REGION);
    }

    @NonNull
    public String getRegion() {
        return mRegion;
    }

    @Override
    public int hashCode() {
        return mRegion.hashCode();
    }

    public boolean isDefault() {
        return mRegion.equals(DEFAULT_REGION);
    }

    public boolean isEmpty() {
        // True only for the literal name "empty"; an empty string given to the constructor becomes
        // "jp" and counts as default instead.
        return mRegion.equals(EMPTY_REGION);
    }
}
