/*
 * Gson model for the properties of an outgoing link: its link id and the list of restrictions on
 * it. A missing id reads as 0, and a missing restrictions key leaves the list null rather than
 * empty.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NTTurnRestrictionOutLinkProperty implements Serializable {
    @SerializedName("id_link_out")
    private int mIdLinkOut;
    @SerializedName("restrictions")
    private List<NTTurnRestrictionOutLinkRestriction> mRestrictions;

    public int getIdLinkOut() {
        return mIdLinkOut;
    }

    public List<NTTurnRestrictionOutLinkRestriction> getRestrictions() {
        return mRestrictions;
    }
}
