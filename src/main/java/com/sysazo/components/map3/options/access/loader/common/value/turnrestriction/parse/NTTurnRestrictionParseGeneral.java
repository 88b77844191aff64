/*
 * Gson model for the general section of main data, holding a serial that is parsed as a long and
 * reads 0 when absent.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NTTurnRestrictionParseGeneral implements Serializable {
    @SerializedName("serial")
    private long mSerial;

    public long getSerial() {
        return mSerial;
    }
}
