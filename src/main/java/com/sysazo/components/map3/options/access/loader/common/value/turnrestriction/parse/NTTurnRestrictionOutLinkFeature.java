package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import T3.b_2;

import com.sysazo.components.map3.render.manager.common.type.NTLineStringGeometry;

import java.io.Serializable;

/**
 * One outgoing link, holding its line geometry and the properties with its restrictions.
 */
public class NTTurnRestrictionOutLinkFeature implements Serializable {
    @b_2("type")
    private String mType;
    @b_2("geometry")
    private NTLineStringGeometry mLineStringGeometry;
    @b_2("properties")
    private NTTurnRestrictionOutLinkProperty mProperties;

    /**
     * Geometry and properties are null when unset.
     */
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
