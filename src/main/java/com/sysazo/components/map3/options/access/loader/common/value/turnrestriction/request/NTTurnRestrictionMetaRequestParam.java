/*
 * Holds the serial for a turn-restriction metadata request and compares requests by that serial
 * alone.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 右左折規制メタデータのリクエストパラメータ
 */
public class NTTurnRestrictionMetaRequestParam extends NTBaseRequestParams {
    public static final String DEFAULT_SERIAL = "";
    private String mSerial;

    public NTTurnRestrictionMetaRequestParam() {
        this(DEFAULT_SERIAL);
    }

    public NTTurnRestrictionMetaRequestParam(String serial) {
        // Null and empty input both become DEFAULT_SERIAL, so mSerial is never null and equals and
        // hashCode need no null checks; such params also compare equal to one from the no-argument
        // constructor.
        mSerial = !TextUtils.isEmpty(serial) ? serial : DEFAULT_SERIAL;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof NTTurnRestrictionMetaRequestParam) {
            return equals((NTTurnRestrictionMetaRequestParam) object);
        } else {
            return false;
        }
    }

    private boolean equals(NTTurnRestrictionMetaRequestParam param) {
        return mSerial.equals(param.getSerial());
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since both use only mSerial.
        return mSerial.hashCode();
    }
}
