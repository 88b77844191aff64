package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import T3.b_2;

import java.io.Serializable;
import java.util.List;

/**
 * The node and mesh route ids are ints and read 0 when unset; the in-link list may be null.
 */
public class NTTurnRestrictionParseNode implements Serializable {
    @b_2("id_mesh_route")
    private int mIdMeshRoute;
    @b_2("id_node")
    private int mIdNode;
    @b_2("in_links")
    private List<NTTurnRestrictionInLinkFeatureCollection> mInLinks;

    public int getIdMeshRoute() {
        return mIdMeshRoute;
    }

    public int getIdNode() {
        return mIdNode;
    }

    public List<NTTurnRestrictionInLinkFeatureCollection> getInLinks() {
        return mInLinks;
    }
}
