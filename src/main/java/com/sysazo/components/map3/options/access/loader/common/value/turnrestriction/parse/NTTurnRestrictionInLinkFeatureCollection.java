package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import T3.b_2;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one incoming link's properties together with one feature for each outgoing link.
 */
public class NTTurnRestrictionInLinkFeatureCollection implements Serializable {
    @b_2("features")
    private List<NTTurnRestrictionOutLinkFeature> mFeatures;
    @b_2("type")
    private String mType;
    @b_2("properties")
    private NTTurnRestrictionInLinkProperty mProperties;

    /**
     * Null when unset; no empty list is substituted.
     */
    public List<NTTurnRestrictionOutLinkFeature> getFeatures() {
        return mFeatures;
    }

    public NTTurnRestrictionInLinkProperty getProperties() {
        return mProperties;
    }

    public String getType() {
        return mType;
    }
}
