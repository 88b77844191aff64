/*
 * Serializable, mutable request that holds an ordered list of route spots plus source, destination
 * and via names and IDs, a search priority and flags. The copy constructor and copyFrom reset the
 * fields to their defaults, then take the other request's values and rebuild each spot.
 */
package com.sysazo.components.routesearch.route;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public final class RouteSpotRequest implements Serializable {

    public final LinkedList<NTRouteSpotLocation> spots = new LinkedList<>();
    public String sourceName = null;
    public String sourceId = null;
    public String destinationName = null;
    public String destinationId = null;
    public int searchPriority = 1;
    public boolean isSearchable = true;
    public String viaName = null;
    public String viaId = null;
    public String remark = null;
    public boolean isDirty = false;

    public RouteSpotRequest() {
        // Do nothing.
    }

    /**
     * A null location leaves spots empty.
     */
    public RouteSpotRequest(@Nullable NTRouteSpotLocation location) {
        if (location == null) {
            return;
        }
        spots.add(location);
    }

    /**
     * A null argument leaves every field at its default.
     */
    public RouteSpotRequest(@Nullable RouteSpotRequest other) {
        copyFrom(other);
    }

    @Nullable
    public NTRouteSpotLocation firstSpot() {
        // Returns null when the list is empty.
        return spots.isEmpty() ? null : spots.get(0);
    }

    /**
     * Returns with nothing changed for null. Otherwise every field is overwritten, including viaId
     * and isDirty, even though neither is in the reset block.
     */
    public void copyFrom(@Nullable RouteSpotRequest other) {
        if (other == null) {
            return;
        }
        this.spots.clear();
        this.sourceName = null;
        this.sourceId = null;
        this.destinationName = null;
        this.destinationId = null;
        this.searchPriority = 1;
        this.isSearchable = true;
        this.viaName = null;
        this.remark = null;

        // Each source spot is wrapped in a new NTRouteSpotLocation, so the two requests do not
        // share spot objects. A null source list leaves the destination empty.
        copySpotList(this.spots, other.spots);

        // The name and ID fields were just set to null, so these guards give the same result as a
        // plain copy.
        if (other.sourceName != null) {
            this.sourceName = other.sourceName;
        }
        if (other.sourceId != null) {
            this.sourceId = other.sourceId;
        }
        if (other.destinationName != null) {
            this.destinationName = other.destinationName;
        }
        if (other.destinationId != null) {
            this.destinationId = other.destinationId;
        }
        this.searchPriority = other.searchPriority;
        this.isSearchable = other.isSearchable;
        this.viaName = other.viaName;
        this.viaId = other.viaId;
        this.remark = other.remark;
        this.isDirty = other.isDirty;
    }

    private static void copySpotList(@NonNull List<NTRouteSpotLocation> destList, @Nullable List<NTRouteSpotLocation> srcList) {
        destList.clear();
        if (srcList == null) {
            return;
        }
        for (NTRouteSpotLocation spot : srcList) {
            destList.add(new NTRouteSpotLocation(spot));
        }
    }
}
