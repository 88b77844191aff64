/*
 * Describes a config request by its format, which is "json" unless another value or null is given,
 * and compares requests by that format alone.
 */
package com.sysazo.components.map3.options.access.loader.common.value.config.request;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTMapMarsConfigMainRequestParam extends NTBaseRequestParams {

    public static final String DEFAULT_FORMAT = "json";

    private String mFormat;

    public NTMapMarsConfigMainRequestParam() {
        this(DEFAULT_FORMAT);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTMapMarsConfigMainRequestParam) {
            return equals((NTMapMarsConfigMainRequestParam) o);
        }
        return false;
    }

    public NTMapMarsConfigMainRequestParam(@Nullable String format) {
        mFormat = format;
    }

    private boolean equals(NTMapMarsConfigMainRequestParam o) {
        // Two params with null formats are equal, and a null format never equals a non-null one.
        return mFormat == null ? o.getFormat() == null : mFormat.equals(o.getFormat());
    }

    public String getFormat() {
        return mFormat;
    }

    @Override
    public int hashCode() {
        // Uses 0 for a null format, so params that are equal by the rule above share a hash code.
        return mFormat == null ? 0 : mFormat.hashCode();
    }
}
