/*
 * Value object that identifies a domestic palette main-data request by a palette key plus a serial
 * string. Both are fixed at construction, and equals and hashCode use exactly these two fields, so
 * instances can serve as map or set keys.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;

public class NTDomesticPaletteMainRequestParam extends NTBaseRequestParams {

    private final NTPaletteKey mKey;
    private final String mSerial;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof NTDomesticPaletteMainRequestParam) {
            return equals((NTDomesticPaletteMainRequestParam) obj);
        }
        return false;
    }

    /**
     * Overload resolution picks this method from equals(Object) after the cast. It dereferences
     * mKey and mSerial, so both must be non-null, as the constructor requires.
     */
    private boolean equals(NTDomesticPaletteMainRequestParam param) {
        return mKey.equals(param.getKey())
                && mSerial.equals(param.getSerial());
    }

    public NTDomesticPaletteMainRequestParam(@NonNull NTPaletteKey key, @NonNull String serial) {
        mKey = key;
        mSerial = serial;
    }

    @NonNull
    public NTPaletteKey getKey() {
        return mKey;
    }

    @NonNull
    public String getSerial() {
        return mSerial;
    }

    @Override
    public int hashCode() {
        return mKey.hashCode()
                ^ mSerial.hashCode();
    }
}
