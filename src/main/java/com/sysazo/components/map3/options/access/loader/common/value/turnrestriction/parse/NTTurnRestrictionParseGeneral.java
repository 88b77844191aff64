package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import T3.b_2;

import java.io.Serializable;

public class NTTurnRestrictionParseGeneral implements Serializable {
    /**
     * The serial is a long here, while the meta info holds its serial as a String.
     */
    @b_2("serial")
    private long mSerial;

    public long getSerial() {
        return mSerial;
    }
}
