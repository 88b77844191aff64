/*
 * Holds one restriction entry's inbound link: its id, the icon type, position and angle, and the
 * outbound links listed under it. Each field is filled through its setter after construction and
 * read back unchanged.
 */
package com.sysazo.components.map3.render.manager.turnrestriction.data;

import traffic.regulation.TurnRestriction;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

public class NTTurnRestrictionInLinkData {

    private int mInLinkId;

    private TurnRestriction mIconType;

    private NTGeoLocation mIconCoord;

    private int mIconAngle;

    /**
     * Kept as the same list reference given to setOutLinkDataList, and null until that setter is
     * called.
     */
    private List<NTTurnRestrictionOutLinkData> mOutLinkDataList;

    public int getIconAngle() {
        return mIconAngle;
    }

    public NTGeoLocation getIconCoord() {
        return mIconCoord;
    }

    public TurnRestriction getIconType() {
        return mIconType;
    }

    public int getInLinkId() {
        return mInLinkId;
    }

    public List<NTTurnRestrictionOutLinkData> getOutLinkDataList() {
        return mOutLinkDataList;
    }

    public void setIconAngle(int iconAngle) {
        mIconAngle = iconAngle;
    }

    public void setIconCoord(NTGeoLocation iconCoord) {
        mIconCoord = iconCoord;
    }

    public void setIconType(TurnRestriction iconType) {
        mIconType = iconType;
    }

    public void setInLinkId(int inLinkId) {
        mInLinkId = inLinkId;
    }

    public void setOutLinkDataList(List<NTTurnRestrictionOutLinkData> outData) {
        mOutLinkDataList = outData;
    }

}
