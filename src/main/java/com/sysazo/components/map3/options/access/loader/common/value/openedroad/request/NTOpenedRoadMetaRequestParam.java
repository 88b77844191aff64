/*
 * Identifies a meta request by a single serial string, and bases equality and hash on that serial
 * alone. The no-argument constructor fills in DEFAULT_SERIAL.
 */
package com.sysazo.components.map3.options.access.loader.common.value.openedroad.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTOpenedRoadMetaRequestParam extends NTBaseRequestParams {

    private String mSerial;

    public static final String DEFAULT_SERIAL = "";

    private boolean equals(NTOpenedRoadMetaRequestParam other) {
        if (other == null) {
            return false;
        }

        return mSerial.equals(other.getSerial());
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (other instanceof NTOpenedRoadMetaRequestParam) {
            return equals((NTOpenedRoadMetaRequestParam) other);
        }

        return false;
    }

    public NTOpenedRoadMetaRequestParam() {
        this(DEFAULT_SERIAL);
    }

    /**
     * The serial is stored as given. Because equals and hashCode call methods on it, it must be
     * non-null before the param is compared or hashed.
     */
    public NTOpenedRoadMetaRequestParam(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }
}
