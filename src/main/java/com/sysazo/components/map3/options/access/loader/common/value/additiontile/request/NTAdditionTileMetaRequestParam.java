/*
 * Value object that identifies a request for an addition tile's meta data by an NTAdditionTileKey
 * and a serial string. The serial is normalized so that null and empty both become DEFAULT_SERIAL,
 * which keeps the stored serial non-null and lets equals and hashCode use it directly.
 */
package com.sysazo.components.map3.options.access.loader.common.value.additiontile.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.additiontile.NTAdditionTileKey;

public class NTAdditionTileMetaRequestParam extends NTBaseRequestParams {

    public final static String DEFAULT_SERIAL = "";

    private final NTAdditionTileKey mKey;

    private final String mSerial;

    /**
     * For callers with no serial; gives the same state as passing null or an empty string to the
     * other constructor.
     */
    public NTAdditionTileMetaRequestParam(@NonNull NTAdditionTileKey key) {
        this(key, DEFAULT_SERIAL);
    }

    public NTAdditionTileMetaRequestParam(@NonNull NTAdditionTileKey key, String serial) {
        mKey = key;
        // Example: building with serial null and building with serial "" both store
        // DEFAULT_SERIAL, so the two requests compare equal.
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
    }

    public NTAdditionTileKey getKey() {
        return mKey;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTAdditionTileMetaRequestParam) {
            return equals((NTAdditionTileMetaRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTAdditionTileMetaRequestParam params) {
        return mKey.equals(params.getKey()) && mSerial.equals(params.getSerial());
    }

    @Override
    public int hashCode() {
        // Safe to call mSerial.hashCode() without a null check, since the constructor never stores
        // null.
        return mKey.hashCode() ^ mSerial.hashCode();
    }
}
