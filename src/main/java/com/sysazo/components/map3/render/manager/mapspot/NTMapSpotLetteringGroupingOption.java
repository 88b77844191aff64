/*
 * Describes a grouping of map spot labels by an id, the marker image to draw for the group, and
 * the zoom range in which grouping applies.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import map.geometry.FloatRange2;

import android.text.TextUtils;

import com.sysazo.components.map3.render.manager.common.type.marker.INTGroupingMarkerImage;

public class NTMapSpotLetteringGroupingOption {

    private String mGroupingId;
    private INTGroupingMarkerImage mMarkerImage;
    private FloatRange2 mEnableZoomRange;

    public NTMapSpotLetteringGroupingOption(String id, INTGroupingMarkerImage markerImage, FloatRange2 zoomRange) {
        mGroupingId = id;
        mMarkerImage = markerImage;
        mEnableZoomRange = zoomRange;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NTMapSpotLetteringGroupingOption) {
            NTMapSpotLetteringGroupingOption groupingOption = (NTMapSpotLetteringGroupingOption) obj;
            // Equality looks only at the grouping id, compared null-safely by TextUtils.equals.
            // Options with the same id but different images or zoom ranges are equal.
            return TextUtils.equals(mGroupingId, groupingOption.mGroupingId);
        }
        return false;
    }

    public FloatRange2 getEnableZoomRange() {
        return mEnableZoomRange;
    }

    public String getGroupingId() {
        return mGroupingId;
    }

    public INTGroupingMarkerImage getMarkerImage() {
        return mMarkerImage;
    }

    @Override
    public int hashCode() {
        // The hash uses only the id, which matches equals, so equal options land in the same hash
        // bucket.
        return mGroupingId.hashCode();
    }
}
