/*
 * Holds road-selection state for map matching: turn, straight and angle values, several counters
 * and indexes, arrays of update counts, parallel flags, intersection modes and match links, and a
 * list of mesh-and-link escape pairs. Every member is read through getters that return the stored
 * int or array reference directly, so a caller changing an array element changes this object.
 */
package com.sysazo.components.positioning.location;

public class NTSelectRoadReference {

    public enum InterSectionMode {
        NON(0),
        WATCH(1),
        WAIT(2),
        FINISH(3);

        /**
         * Unknown codes fall back to NON (0), e.g. 4 or -1 both give NON.
         */
        public static InterSectionMode valueOf(int value) {
            for (InterSectionMode enumValue : values()) {
                if (enumValue.mValue == value) {
                    return enumValue;
                }
            }
            return NON;
        }

        private final int mValue;

        private InterSectionMode(int aValue) {
            mValue = aValue;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * A mesh id paired with a link id; both are set in the constructor and only read afterwards.
     */
    public static class NTEscapeLink {
        private long mMesh;
        private long mLink;

        public NTEscapeLink(long aMesh, long aLink) {
            mMesh = aMesh;
            mLink = aLink;
        }

        public long getLink() {
            return mLink;
        }

        public long getMesh() {
            return mMesh;
        }
    }

    private int mTurnMotion;
    private int mStraightMotion;
    private int mMoveAngle;
    private int mTurnDirection;
    private int mChangeRoad;
    private int mInOnRoadCount;
    private int mOutOffRoadCount;
    private int mChangeRoadCount;
    private int mRoadCount;
    private int mSelectRoadIndex;
    private int mSlowDown;
    /**
     * Held apart from mEscapeLinks, and nothing in this class keeps it equal to that array's
     * length.
     */
    private int mEscapeLinkCount;
    private int[] mUpdateCounts;
    private boolean[] mIsParallels;
    private InterSectionMode[] mInterSectionModes;
    private NTEscapeLink[] mEscapeLinks;
    private NTMapMatchLink[] mMatchLinks;

    public int getChangeRoad() {
        return mChangeRoad;
    }

    public int getChangeRoadCount() {
        return mChangeRoadCount;
    }

    public int getEscapeLinkCount() {
        return mEscapeLinkCount;
    }

    public NTEscapeLink[] getEscapeLinks() {
        // Returns the internal array itself, not a copy; it is null until assigned.
        return mEscapeLinks;
    }

    public int getInOnRoadCount() {
        return mInOnRoadCount;
    }

    public InterSectionMode[] getInterSectionModes() {
        return mInterSectionModes;
    }

    public boolean[] getIsParallels() {
        return mIsParallels;
    }

    public NTMapMatchLink[] getMatchLinks() {
        return mMatchLinks;
    }

    public int getMoveAngle() {
        return mMoveAngle;
    }

    public int getOutOffRoadCount() {
        return mOutOffRoadCount;
    }

    public int getRoadCount() {
        return mRoadCount;
    }

    public int getSelectRoadIndex() {
        return mSelectRoadIndex;
    }

    public int getSlowDown() {
        return mSlowDown;
    }

    public int getStraightMotion() {
        return mStraightMotion;
    }

    public int getTurnDirection() {
        return mTurnDirection;
    }

    public int getTurnMotion() {
        return mTurnMotion;
    }

    public int[] getUpdateCounts() {
        return mUpdateCounts;
    }
}
