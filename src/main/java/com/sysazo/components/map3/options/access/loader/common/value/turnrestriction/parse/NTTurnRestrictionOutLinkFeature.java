/*
 * Gson model for one outgoing-link feature inside an in-link collection, holding the feature type,
 * the link's line geometry and its properties. The geometry is parsed into NTLineStringGeometry
 * from the render manager, so its JSON shape must match that class's serialized fields.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import com.google.gson.annotations.SerializedName;

import com.sysazo.components.map3.render.manager.common.type.NTLineStringGeometry;

import java.io.Serializable;

public class NTTurnRestrictionOutLinkFeature implements Serializable {
    @SerializedName("type")
    private String mType;
    @SerializedName("geometry")
    private NTLineStringGeometry mLineStringGeometry;
    @SerializedName("properties")
    private NTTurnRestrictionOutLinkProperty mProperties;

    public NTLineStringGeometry getLineStringGeometry() {
        return mLineStringGeometry;
    }

    public NTTurnRestrictionOutLinkProperty getProperties() {
        return mProperties;
    }

    public String getType() {
        return mType;
    }
}
