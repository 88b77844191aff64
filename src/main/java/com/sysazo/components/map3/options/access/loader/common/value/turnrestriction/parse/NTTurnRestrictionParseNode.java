/*
 * Gson model for one node in the main data: the route mesh id, the node id and the list of
 * incoming links at it. Each incoming link carries its outgoing links and their restrictions.
 * Missing ids read as 0, and a missing in_links key leaves the list null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NTTurnRestrictionParseNode implements Serializable {
    @SerializedName("id_mesh_route")
    private int mIdMeshRoute;
    @SerializedName("id_node")
    private int mIdNode;
    @SerializedName("in_links")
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
