package com.sysazo.components.positioning2.location;

/**
 * Conditions for map matching: a road kind to prefer, one to leave out, and whether links only
 * cars may use are left out. The native map matcher reads the fields.
 */
public final class NTMapMatchCondition {

    private NTPositioningRoadType mPriorityRoadType = NTPositioningRoadType.NONE;
    private NTPositioningRoadType mExcludedRoadType = NTPositioningRoadType.NONE;
    private boolean mCarOnlyLinkExcluded;

    public NTPositioningRoadType getPriorityRoadType() {
        return mPriorityRoadType;
    }

    public void setPriorityRoadType(NTPositioningRoadType type) {
        mPriorityRoadType = type != null ? type : NTPositioningRoadType.NONE;
    }

    public NTPositioningRoadType getExcludedRoadType() {
        return mExcludedRoadType;
    }

    public void setExcludedRoadType(NTPositioningRoadType type) {
        mExcludedRoadType = type != null ? type : NTPositioningRoadType.NONE;
    }

    public boolean isCarOnlyLinkExcluded() {
        return mCarOnlyLinkExcluded;
    }

    public void setCarOnlyLinkExcluded(boolean excluded) {
        mCarOnlyLinkExcluded = excluded;
    }
}
