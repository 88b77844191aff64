/*
 * Gson model for one entry of a node's in_links array, shaped like a GeoJSON FeatureCollection.
 * The properties describe the incoming link and its icon, and each feature describes one outgoing
 * link with its restrictions. Each getter returns its field as parsed, which is null when the key
 * was absent.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NTTurnRestrictionInLinkFeatureCollection implements Serializable {
    @SerializedName("features")
    private List<NTTurnRestrictionOutLinkFeature> mFeatures;
    @SerializedName("type")
    private String mType;
    @SerializedName("properties")
    private NTTurnRestrictionInLinkProperty mProperties;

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
