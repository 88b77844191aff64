/*
 * Identifies a request for administrative-code meta data by serial alone. The constructor maps a
 * null or empty serial to the empty string, so mSerial is never null and equals and hashCode can
 * use it directly.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTAdministrativeCodeMetaRequestParam extends NTBaseRequestParams {

    public final static String DEFAULT_SERIAL = "";

    private String mSerial;

    public NTAdministrativeCodeMetaRequestParam(String serial) {
        // Example: building with null and building with "" store the same empty serial, so the two
        // requests compare equal and hash alike.
        mSerial = TextUtils.isEmpty(serial) ? "" : serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTAdministrativeCodeMetaRequestParam) {
            return equals((NTAdministrativeCodeMetaRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTAdministrativeCodeMetaRequestParam params) {
        return mSerial.equals(params.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }

}
