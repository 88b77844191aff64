package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import T3.b_2;

import java.io.Serializable;
import java.util.List;

/**
 * The id is an int and reads 0 when unset, while the restriction list may be null.
 */
public class NTTurnRestrictionOutLinkProperty implements Serializable {
    @b_2("id_link_out")
    private int mIdLinkOut;
    @b_2("restrictions")
    private List<NTTurnRestrictionOutLinkRestriction> mRestrictions;

    public int getIdLinkOut() {
        return mIdLinkOut;
    }

    public List<NTTurnRestrictionOutLinkRestriction> getRestrictions() {
        return mRestrictions;
    }
}
