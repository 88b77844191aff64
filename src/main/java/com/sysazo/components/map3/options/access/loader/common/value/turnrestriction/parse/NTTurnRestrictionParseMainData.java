package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import T3.b_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NTTurnRestrictionParseMainData implements Serializable {

    @b_2("general")
    private NTTurnRestrictionParseGeneral mGeneral;
    @b_2("nodes")
    private List<NTTurnRestrictionParseNode> mNodes;

    /**
     * The node list is empty and mutable and the general section is null, so getNodes never
     * returns null for this data.
     */
    public static NTTurnRestrictionParseMainData createEmptyData() {
        NTTurnRestrictionParseMainData data = new NTTurnRestrictionParseMainData();
        data.mNodes = new ArrayList<>();
        return data;
    }

    /**
     * Null for empty data, so check it before reading the serial.
     */
    public NTTurnRestrictionParseGeneral getGeneral() {
        return mGeneral;
    }

    public List<NTTurnRestrictionParseNode> getNodes() {
        return mNodes;
    }
}
