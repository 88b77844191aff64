/*
 * Root Gson model for turn-restriction main data: a general section plus the list of nodes, each
 * of which leads to its in-links, out-links and restrictions.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NTTurnRestrictionParseMainData implements Serializable {

    @SerializedName("general")
    private NTTurnRestrictionParseGeneral mGeneral;
    @SerializedName("nodes")
    private List<NTTurnRestrictionParseNode> mNodes;

    /**
     * Sets an empty node list but leaves the general section null, so callers can iterate getNodes
     * without a null check while getGeneral still returns null.
     */
    public static NTTurnRestrictionParseMainData createEmptyData() {
        NTTurnRestrictionParseMainData data = new NTTurnRestrictionParseMainData();
        data.mNodes = new ArrayList<>();
        return data;
    }

    public NTTurnRestrictionParseGeneral getGeneral() {
        return mGeneral;
    }

    public List<NTTurnRestrictionParseNode> getNodes() {
        return mNodes;
    }
}
