/*
 * Immutable indoor position: area, building and floor IDs plus an indoor flag. The three-ID
 * constructor derives the flag from the IDs, and equals and hashCode use all four fields, so equal
 * values hash alike.
 */
package com.sysazo.components.common.location;

import java.io.Serializable;

/**
 * Indoor floor of a location: area, building and floor IDs. All 0 (the default) means outdoors.
 */
public class NTFloorData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int mAreaID;
    private final int mBuildingID;
    private final int mFloorID;
    private final boolean mIndoor;

    public NTFloorData() {
        this(0, 0, 0, false);
    }

    public NTFloorData(int areaID, int buildingID, int floorID) {
        // The flag is true when any ID is non-zero: (0, 0, 5) gives an indoor floor, while (0, 0,
        // 0) gives the same value as the no-argument constructor.
        this(areaID, buildingID, floorID, areaID != 0 || buildingID != 0 || floorID != 0);
    }

    public NTFloorData(int areaID, int buildingID, int floorID, boolean indoor) {
        mAreaID = areaID;
        mBuildingID = buildingID;
        mFloorID = floorID;
        mIndoor = indoor;
    }

    public final int getAreaID() {
        return mAreaID;
    }

    public final int getBuildingID() {
        return mBuildingID;
    }

    public final int getFloorID() {
        return mFloorID;
    }

    public final boolean isIndoor() {
        return mIndoor;
    }

    /**
     * @return true when this holds a floor (an area, building or floor ID was given)
     */
    public final boolean isValid() {
        // Returns the stored indoor flag, the same value as isIndoor.
        return mIndoor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NTFloorData)) {
            return false;
        }
        NTFloorData other = (NTFloorData) o;
        return mAreaID == other.mAreaID && mBuildingID == other.mBuildingID
                && mFloorID == other.mFloorID && mIndoor == other.mIndoor;
    }

    @Override
    public int hashCode() {
        // Folds the IDs with 31 and puts the flag in the lowest bit: area 1, building 2, floor 3,
        // indoor gives ((1*31+2)*31+3)*2+1 = 2053.
        return ((mAreaID * 31 + mBuildingID) * 31 + mFloorID) * 2 + (mIndoor ? 1 : 0);
    }
}
