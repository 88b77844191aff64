/*
 * Builds the render-side view of one outbound link, either from a parsed link feature or from
 * values already at hand. The feature path takes the line-string coordinates, places the icon on
 * the last of them, and wraps each parsed restriction in its own restriction data object in the
 * same order.
 */
package com.sysazo.components.map3.render.manager.turnrestriction.data;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkFeature;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkRestriction;

import java.util.ArrayList;
import java.util.List;

public class NTTurnRestrictionOutLinkData {

    private final List<NTGeoLocation> mCoordList;

    private final NTGeoLocation mIconCoord;

    private final List<NTTurnRestrictionOutLinkRestrictionData> mProperties;

    public NTTurnRestrictionOutLinkData(NTTurnRestrictionOutLinkFeature linkFeature) {
        mCoordList = linkFeature.getLineStringGeometry().getLocationList();
        // The icon sits at the final coordinate; an empty location list makes this get call throw
        // IndexOutOfBoundsException.
        mIconCoord = mCoordList.get(mCoordList.size() - 1);

        mProperties = new ArrayList<>();
        for (NTTurnRestrictionOutLinkRestriction restriction : linkFeature.getProperties().getRestrictions()) {
            mProperties.add(new NTTurnRestrictionOutLinkRestrictionData(restriction));
        }
    }

    /**
     * Stores all three references exactly as passed, with no copy and no check.
     */
    public NTTurnRestrictionOutLinkData(NTGeoLocation iconCoord, List<NTGeoLocation> coordList, List<NTTurnRestrictionOutLinkRestrictionData> properties) {
        mIconCoord = iconCoord;
        mCoordList = coordList;
        mProperties = properties;
    }

    public List<NTGeoLocation> getCoordList() {
        return mCoordList;
    }

    public NTGeoLocation getIconCoord() {
        return mIconCoord;
    }

    public List<NTTurnRestrictionOutLinkRestrictionData> getProperties() {
        return mProperties;
    }

}
