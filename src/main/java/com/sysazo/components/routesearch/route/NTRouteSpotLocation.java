/*
 * Mutable, serializable description of a route point. It holds millisecond coordinates, direction,
 * road category, a specified mesh and link, floor, stay time, U-turn policy and optional highway
 * and intersection data. The copy constructor and set(NTRouteSpotLocation) copy the floor and the
 * optional data objects into new instances. The plain setters store what they are given.
 */
package com.sysazo.components.routesearch.route;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

import java.io.Serializable;

public class NTRouteSpotLocation implements Serializable {
    /**
     * Matches the -1 the constructor writes into latitude, longitude, direction, mesh ID and link
     * ID.
     */
    public static final int EMPTY = -1;
    /**
     * Upper bound used by setStayTime() when it clamps.
     */
    public static final int MAX_STAY_TIME = 86400;
    public static final int MIN_STAY_TIME = 0;
    private static final String TAG = "NTRouteSpotLocation";
    private boolean mBothDirection;
    private int mDirection;
    private NTFloorData mFloor;
    private NTHighwayPointData mHighwayPointData;
    private NTIntersectionPointData mIntersectionPointData;
    private boolean mIsExcludeTunnel;
    private int mLatitude;
    private int mLinkID;
    private int mLongitude;
    private int mMeshID;
    private boolean mPairLink;
    private NTCarRoadCategory mRoadCategory;
    private int mStayTime;
    private UTurnPolicy mUTurnPolicy;

    public enum UTurnPolicy {
        Default,
        Possible,
        Illegal
    }

    /**
     * Defaults: -1 coordinates, direction and IDs, the EMPTY road category, Default U-turn policy,
     * a new floor object and zero stay time. Both optional data fields stay null.
     */
    public NTRouteSpotLocation() {
        this.mLongitude = -1;
        this.mLatitude = -1;
        this.mDirection = -1;
        this.mRoadCategory = NTCarRoadCategory.EMPTY;
        this.mMeshID = -1;
        this.mLinkID = -1;
        this.mUTurnPolicy = UTurnPolicy.Default;
        this.mFloor = new NTFloorData();
        this.mStayTime = 0;
    }

    public int getLatitudeMillSec() {
        return this.mLatitude;
    }

    public int getLongitudeMillSec() {
        return this.mLongitude;
    }

    @NonNull
    public NTGeoLocation getLocation() {
        // Builds a new object on each call. With the default coordinates, it holds (-1, -1).
        return new NTGeoLocation(this.mLatitude, this.mLongitude);
    }

    public void set(@NonNull NTGeoLocation location) {
        this.mLatitude = location.getLatitudeMillSec();
        this.mLongitude = location.getLongitudeMillSec();
    }

    public NTRouteSpotLocation(@NonNull NTGeoLocation location) {
        this();
        set(location);
    }

    public NTRouteSpotLocation(@NonNull NTGeoLocation location, int direction) {
        // Runs the default constructor, sets the coordinates, and then the direction.
        this(location);
        this.mDirection = direction;
    }

    public NTRouteSpotLocation(@NonNull NTRouteSpotLocation spotLocation) {
        // The default constructor runs first, so any optional data the source lacks stays null in
        // the copy.
        this();
        set(spotLocation);
    }

    public void set(@NonNull NTRouteSpotLocation spotLocation) {
        this.mLatitude = spotLocation.mLatitude;
        this.mLongitude = spotLocation.mLongitude;
        this.mDirection = spotLocation.mDirection;
        this.mRoadCategory = spotLocation.mRoadCategory;
        this.mMeshID = spotLocation.mMeshID;
        this.mLinkID = spotLocation.mLinkID;
        this.mPairLink = spotLocation.mPairLink;
        this.mBothDirection = spotLocation.mBothDirection;
        this.mUTurnPolicy = spotLocation.mUTurnPolicy;
        setFloor(spotLocation.mFloor);
        // When the source has no highway or intersection data, the target keeps the data it
        // already had rather than clearing it.
        if (spotLocation.mHighwayPointData != null) {
            this.mHighwayPointData = new NTHighwayPointData(spotLocation.mHighwayPointData);
        }
        if (spotLocation.mIntersectionPointData != null) {
            this.mIntersectionPointData = new NTIntersectionPointData(spotLocation.mIntersectionPointData);
        }
        // Copied straight from the source, so the source's range still applies and there is no
        // clamping.
        this.mStayTime = spotLocation.mStayTime;
        this.mIsExcludeTunnel = spotLocation.mIsExcludeTunnel;
    }

    public void setFloor(@NonNull NTFloorData floorData) {
        // Stores a new instance built from the three IDs, so later changes to the argument do not
        // affect this spot. A null argument throws.
        this.mFloor = new NTFloorData(floorData.getAreaID(), floorData.getBuildingID(), floorData.getFloorID());
    }

    public NTRouteSpotLocation(@NonNull NTGeoLocation location, @NonNull NTFloorData floorData) {
        this(location);
        // Copies the floor IDs into a new instance, the same way setFloor does.
        this.mFloor = new NTFloorData(floorData.getAreaID(), floorData.getBuildingID(), floorData.getFloorID());
    }

    public void setDirection(int direction) {
        this.mDirection = direction;
    }

    public int getDirection() {
        return this.mDirection;
    }

    @NonNull
    public NTCarRoadCategory getRoadCategory() {
        return this.mRoadCategory;
    }

    public void setRoadCategory(@NonNull NTCarRoadCategory roadCategory) {
        this.mRoadCategory = roadCategory;
    }

    public int getMeshID() {
        return this.mMeshID;
    }

    public int getLinkID() {
        return this.mLinkID;
    }

    @NonNull
    public NTFloorData getFloor() {
        // Returns the held instance, not a copy.
        return this.mFloor;
    }

    /**
     * Sets the mesh ID, link ID and pair flag together.
     */
    public void setSpecifyLink(int meshID, int linkID, boolean pairLink) {
        this.mMeshID = meshID;
        this.mLinkID = linkID;
        this.mPairLink = pairLink;
    }

    public void setStayTime(@IntRange(from = 0, to = 86400) int stayTime) {
        // Clamps into the range 0 to 86400. For example, -5 becomes 0 and 90000 becomes 86400.
        this.mStayTime = Math.min(86400, Math.max(0, stayTime));
    }

    public int getStayTime() {
        return this.mStayTime;
    }

    public boolean getPairLink() {
        return this.mPairLink;
    }

    public void setBothDirection(boolean bothDirection) {
        this.mBothDirection = bothDirection;
    }

    public boolean getBothDirection() {
        return this.mBothDirection;
    }

    public void setExcludeTunnel(boolean excludeTunnel) {
        this.mIsExcludeTunnel = excludeTunnel;
    }

    public boolean isExcludeTunnel() {
        return this.mIsExcludeTunnel;
    }

    public void setUTurnPolicy(@NonNull UTurnPolicy uTurnPolicy) {
        this.mUTurnPolicy = uTurnPolicy;
    }

    @NonNull
    public UTurnPolicy getUTurnPolicy() {
        return this.mUTurnPolicy;
    }

    /**
     * Stores the reference as given, with no copy, and null clears the data.
     * set(NTRouteSpotLocation), by contrast, copies.
     */
    public void setIntersectionPointData(@Nullable NTIntersectionPointData intersectionPointData) {
        this.mIntersectionPointData = intersectionPointData;
    }

    @Nullable
    public NTIntersectionPointData getIntersectionPointData() {
        return this.mIntersectionPointData;
    }

    /**
     * Stores the reference as given, with no copy, and null clears the data.
     */
    public void setHighwayPointData(@Nullable NTHighwayPointData highwayPointData) {
        this.mHighwayPointData = highwayPointData;
    }

    @Nullable
    public NTHighwayPointData getHighwayPointData() {
        return this.mHighwayPointData;
    }
}
