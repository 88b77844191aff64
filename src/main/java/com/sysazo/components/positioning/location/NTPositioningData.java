/*
 * Holds one positioning result as a mutable value object filled through setters: coordinates,
 * heading, altitude, speed, matched map link and road codes, sensor condition and the raw location
 * record it came from. Integer codes are turned into enum constants by the static valueOf lookups,
 * which return a fixed fallback for unknown codes instead of throwing. set copies another instance
 * field by field, and restoreDisableMapMatchParam clears the link fields once map matching is off.
 * toString flattens part of the state into one comma-separated line, and isEnableLocation combines
 * isEmpty with the raw record to decide whether a usable fix exists.
 */
package com.sysazo.components.positioning.location;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.positioning2.location.NTMapMatchResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import location.LocationRecord;
import mapdata.MfVersion;

public class NTPositioningData {

    /**
     * リンクへのマッチング状態を定める定数.
     */
    public enum ONLINK_STATE {

        /**
         * Codes 0 to 3 are what getValue returns and what setOnLinkState and toString exchange;
         * only the first counts as off link in isOnLink.
         */
        ONLINK_STATE_MAPMATCH_NOTHING(0),
        ONLINK_STATE_MAPMATCH_CONFIDENT(1),
        ONLINK_STATE_MAPMATCH_UNCONFIDENT(2),
        ONLINK_STATE_MAPMATCH_FORCECHANGE(3);

        /**
         * Scans all four constants; any code outside 0 to 3, e.g. 7 or -1, falls back to
         * ONLINK_STATE_MAPMATCH_NOTHING rather than throwing, so bad input reads as off link.
         */
        public static ONLINK_STATE valueOf(final int value) {
            for (ONLINK_STATE type : ONLINK_STATE.values()) {
                if (type.mValue == value) {
                    return type;
                }
            }
            return ONLINK_STATE_MAPMATCH_NOTHING;
        }

        private final int mValue;

        private ONLINK_STATE(final int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    };

    /**
     * 方位種別の定数.
     */
    public enum DIRECTION_MODE {

        /**
         * 磁気センサの変化量を利用して方位を推定.
         */
        MAGNETIC_HEADING(0),
        /**
         * 測位情報から使用.
         */
        GPS(1),
        OTHER(2);

        /**
         * Unknown codes map to OTHER, e.g. 5 yields OTHER whose getValue is 2, so an unknown code
         * does not survive a round trip.
         */
        public static DIRECTION_MODE valueOf(final int value) {
            for (DIRECTION_MODE type : DIRECTION_MODE.values()) {
                if (type.mValue == value) {
                    return type;
                }
            }
            return OTHER;
        }

        private int mValue;

        private DIRECTION_MODE(final int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * 補正種別の定数.
     */
    public enum CONDITION {

        /**
         * 精度: GPS.
         */
        GPS_HEALTH_GOOD(0),
        /**
         * 精度: GPS + 各種補正.
         */
        GPS_HEALTH_GOOD_ASSIST_SENSOR(1),
        /**
         * 精度: GPS(低) + 各種補正.
         */
        GPS_HEALTH_BAD_ASSIST_SENSOR(2),
        /**
         * 精度: GPS(低).
         */
        GPS_HEALTH_BAD(3),
        /**
         * 精度: 各種センサからの推定位置.
         */
        SENSOR_ESTIMATE(4);

        /**
         * Unknown codes fall back to GPS_HEALTH_BAD (3), which is also the field default, so an
         * out-of-range value such as 9 is treated as a low-accuracy GPS fix.
         */
        public static CONDITION valueOf(final int value) {
            for (CONDITION type : CONDITION.values()) {
                if (value == type.mValue) {
                    return type;
                }
            }
            return GPS_HEALTH_BAD;
        }

        private int mValue;

        private CONDITION(final int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Column indexes 0 to 22 for a positioning record; nothing in this class reads them, and
     * toString writes its own fixed column sequence.
     */
    public static final int ORDER_POSDATA_MAPMATCHENABLED = 0;
    public static final int ORDER_POSDATA_MAPMATCHSTATE = 1;
    public static final int ORDER_POSDATA_RELIABLE = 2;
    public static final int ORDER_POSDATA_LATITUDE = 3;
    public static final int ORDER_POSDATA_LONGITUDE = 4;
    public static final int ORDER_POSDATA_DIRECTION = 5;
    public static final int ORDER_POSDATA_ALTITUDE = 6;
    public static final int ORDER_POSDATA_ISSTOP = 7;
    public static final int ORDER_POSDATA_MESHID = 8;
    public static final int ORDER_POSDATA_LINKID = 9;
    public static final int ORDER_POSDATA_PAIRLINKID = 10;
    public static final int ORDER_POSDATA_ROADATTRIBUTE = 11;
    public static final int ORDER_POSDATA_RAWROADATTRIBUTE = 12;
    public static final int ORDER_POSDATA_LINKTYPE1 = 13;
    public static final int ORDER_POSDATA_LINKTYPE2 = 14;
    public static final int ORDER_POSDATA_LINKTOLLTYPE = 15;
    public static final int ORDER_POSDATA_ISLINKCARONLY = 16;
    public static final int ORDER_POSDATA_CHANGEROADRESULT = 17;
    public static final int ORDER_POSDATA_VELOCITY = 18;
    public static final int ORDER_POSDATA_FLOORCOORD = 19;
    public static final int ORDER_POSDATA_ISUSECRADLE = 20;
    public static final int ORDER_POSDATA_ERRORCODE = 21;
    public static final int ORDER_POSDATA_ROUTEMATCHRESULT = 22;

    /**
     * 不正な値（未取得など）.
     */
    public static final int INVALID_FLOOR_COORD = 0x80000000 - 1;

    /**
     * Booleans are written as "1" or "0", and toString follows every value with CSV_DELIMITER.
     */
    private static final String CSV_TRUE_VALUE = "1";
    private static final String CSV_FALSE_VALUE = "0";
    private static final String CSV_DELIMITER = ",";

    /**
     * Defaults mark an unset value: -1 for ids, speed, direction accuracy and road-change result,
     * 0xFFFF (65535) for direction and road or link codes, and INVALID_FLOOR_COORD for
     * coordinates, altitude and floor; that constant is 0x80000000 - 1, which wraps in int
     * arithmetic to Integer.MAX_VALUE (2147483647).
     */
    private int mPositioningVersion = 1;
    private boolean mIsMapMatchActive = false;
    private boolean mIsMapMatchEnabled = false;
    private ONLINK_STATE mOnLinkState = ONLINK_STATE.ONLINK_STATE_MAPMATCH_NOTHING;
    private boolean mIsReliable = false;
    /**
     * Latitude and longitude are plain ints passed unchanged to NTGeoLocation and toString;
     * isEmpty tests both of them for -1.
     */
    private int mLatitude = INVALID_FLOOR_COORD;
    private int mLongitude = INVALID_FLOOR_COORD;
    private int mDirection = 0xFFFF;
    private DIRECTION_MODE mDirMode = DIRECTION_MODE.OTHER;
    private int mDirAccuracy = -1;
    private int mAltitude = INVALID_FLOOR_COORD;
    private boolean mIsStop = false;
    private long mMatchingMeshID = -1;
    private long mMatchingLinkID = -1;
    private long mMatchingPairLinkID = -1;
    private int mRoadAttribute = 0xFFFF;
    private int mRawRoadAttribute = 0xFFFF;
    private int mLinkType = 0xFFFF;
    private int mLinkType2 = 0xFFFF;
    private int mLinkTollType = 0xFFFF;
    private boolean mIsLinkCarOnly = false;
    private int mChangeRoadResult = -1;
    /**
     * Reference to the raw location record; isEnableLocation reads its location field, and set
     * copies the reference, so two instances can point at one record.
     */
    private LocationRecord mOrgGpsData = null;
    private MfVersion mMFVersion = null;
    private long mVelocity = -1;
    private CONDITION mCondition = CONDITION.GPS_HEALTH_BAD;
    private boolean mIsUseCradle = false;
    private boolean mIsSmoothTurnActive = false;
    private float mAccelerationFront = 0.0f;
    private float mAccelerationSideWays = 0.0f;
    private int mErrorCode = 0;
    /**
     * Holds ten times the value given to setFloorCoord, truncated to an int.
     */
    private int mFloorCoord = INVALID_FLOOR_COORD;
    private NTMapMatchResult mMapMatchResult = null;
    private NTRouteMatchResult mRouteMatchResult = null;

    /**
     * @return 測位情報が取れており、測位が可能な状態かを取得する.
     */
    public static boolean isEnableLocation(NTPositioningData data) {
        // Gives true only when data is non-null, not empty, carries a raw record, and
        // NTLocationUtil accepts that record's location; each failed check leaves this false.
        boolean isEnable = false;
        if (data != null) {
            if (!data.isEmpty()) {
                LocationRecord orgGpsData = data.getOrgGpsData();
                if (orgGpsData != null) {
                    isEnable = NTLocationUtil.isEnableLocation(orgGpsData.location);
                }
            }
        }
        return isEnable;
    }

    /**
     * @return 測位位置をGeoLocationとして生成する
     */
    public NTGeoLocation createLocation() {
        // No validity check is made, so an unset instance yields a location built from the default
        // coordinate values.
        return new NTGeoLocation(mLatitude, mLongitude);
    }

    public float getAccelerationFront() {
        return mAccelerationFront;
    }

    public float getAccelerationSideWays() {
        return mAccelerationSideWays;
    }

    /**
     * 高度を取得する.
     */
    public int getAltitude() {
        return mAltitude;
    }

    public int getChangeRoadResult() {
        return mChangeRoadResult;
    }

    public CONDITION getCondition() {
        return mCondition;
    }

    /**
     * 方位を取得する.
     */
    public int getDirection() {
        return mDirection;
    }

    public int getDirectionAccuracy() {
        return mDirAccuracy;
    }

    public DIRECTION_MODE getDirectionMode() {
        return mDirMode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getFloorCoord() {
        return mFloorCoord;
    }

    public boolean getIsUseCradle() {
        return mIsUseCradle;
    }

    /**
     * 緯度を取得する.
     */
    public int getLatitudePosition() {
        return mLatitude;
    }

    public int getLinkTollType() {
        return mLinkTollType;
    }

    public int getLinkType() {
        return mLinkType;
    }

    public int getLinkType2() {
        return mLinkType2;
    }

    /**
     * 経度を取得する.
     */
    public int getLongitudePosition() {
        return mLongitude;
    }

    public MfVersion getMFVersion() {
        return mMFVersion;
    }

    public boolean getMapMatchActive() {
        return mIsMapMatchActive;
    }

    public boolean getMapMatchEnabled() {
        return mIsMapMatchEnabled;
    }

    public NTMapMatchResult getMapMatchResult() {
        return mMapMatchResult;
    }

    public long getMatchingLink() {
        return mMatchingLinkID;
    }

    public long getMatchingMesh() {
        return mMatchingMeshID;
    }

    public long getMatchingPairLink() {
        return mMatchingPairLinkID;
    }

    public ONLINK_STATE getOnLinkState() {
        return mOnLinkState;
    }

    public LocationRecord getOrgGpsData() {
        return mOrgGpsData;
    }

    public int getPositioningVersion() {
        return mPositioningVersion;
    }

    public int getRawRoadAttribute() {
        return mRawRoadAttribute;
    }

    public boolean getReliable() {
        return mIsReliable;
    }

    public int getRoadAttribute() {
        return mRoadAttribute;
    }

    public NTRouteMatchResult getRouteMatchResult() {
        return mRouteMatchResult;
    }

    public boolean getStopFlg() {
        return mIsStop;
    }

    public long getVelocity() {
        return mVelocity;
    }

    /**
     * @return 測位位置が無い場合はtrueを取得する.
     */
    public boolean isEmpty() {
        // Both coordinates must be -1; one at -1 and the other set, e.g. (-1, 500), counts as not
        // empty.
        return (mLatitude == -1) && (mLongitude == -1);
    }

    public boolean isExpressRoad() {
        // Road attribute codes 1 and 2 count as express road; the 0xFFFF default and every other
        // code give false.
        return mRoadAttribute == 1 || mRoadAttribute == 2;
    }

    public boolean isIsLinkCarOnly() {
        return mIsLinkCarOnly;
    }

    public boolean isOnLink() {
        // Every matched state, including UNCONFIDENT and FORCECHANGE, counts as on link.
        return ONLINK_STATE.ONLINK_STATE_MAPMATCH_NOTHING != mOnLinkState;
    }

    public boolean isSmoothTurnActive() {
        return mIsSmoothTurnActive;
    }

    public void restoreDisableMapMatchParam() {
        // Acts only while map matching is disabled, so call it after setMapMatchEnabled(false); it
        // returns mesh, link and road fields to their declared defaults but leaves position,
        // on-link state and match result objects untouched.
        if (!mIsMapMatchEnabled) {
            mMatchingMeshID = -1;
            mMatchingLinkID = -1;
            mMatchingPairLinkID = -1;
            mRoadAttribute = 0xFFFF;
            mRawRoadAttribute = 0xFFFF;
            mLinkType = 0xFFFF;
            mLinkType2 = 0xFFFF;
            mLinkTollType = 0xFFFF;
            mIsLinkCarOnly = false;
            mChangeRoadResult = -1;
        }
    }

    /**
     * データを設定する.
     */
    public void set(NTPositioningData data) {
        // A null source leaves every field unchanged.
        if (data == null) {
            return;
        }
        // Copies each field one by one; object fields such as the raw record, map version and
        // match results are shared by reference, not duplicated. A field added to the class must
        // also be added here, or the copy keeps its old value.
        mPositioningVersion = data.mPositioningVersion;
        mIsMapMatchActive = data.mIsMapMatchActive;
        mIsMapMatchEnabled = data.mIsMapMatchEnabled;
        mOnLinkState = data.mOnLinkState;
        mIsReliable = data.mIsReliable;
        mLatitude = data.mLatitude;
        mLongitude = data.mLongitude;
        mDirection = data.mDirection;
        mDirMode = data.mDirMode;
        mDirAccuracy = data.mDirAccuracy;
        mAltitude = data.mAltitude;
        mIsStop = data.mIsStop;
        mMatchingMeshID = data.mMatchingMeshID;
        mMatchingLinkID = data.mMatchingLinkID;
        mMatchingPairLinkID = data.mMatchingPairLinkID;
        mRoadAttribute = data.mRoadAttribute;
        mRawRoadAttribute = data.mRawRoadAttribute;
        mLinkType = data.mLinkType;
        mLinkType2 = data.mLinkType2;
        mLinkTollType = data.mLinkTollType;
        mIsLinkCarOnly = data.mIsLinkCarOnly;
        mChangeRoadResult = data.mChangeRoadResult;
        mOrgGpsData = data.mOrgGpsData;
        mMFVersion = data.mMFVersion;
        mVelocity = data.mVelocity;
        mCondition = data.mCondition;
        mFloorCoord = data.mFloorCoord;
        mIsUseCradle = data.mIsUseCradle;
        mIsSmoothTurnActive = data.mIsSmoothTurnActive;
        mAccelerationFront = data.mAccelerationFront;
        mAccelerationSideWays = data.mAccelerationSideWays;
        mErrorCode = data.mErrorCode;
        mMapMatchResult = data.mMapMatchResult;
        mRouteMatchResult = data.mRouteMatchResult;
    }

    public void setAccelerationFront(float accelerationFront) {
        mAccelerationFront = accelerationFront;
    }

    public void setAccelerationSideWays(float accelerationSideWays) {
        mAccelerationSideWays = accelerationSideWays;
    }

    /**
     * 高度を設定する.
     */
    public void setAltitude(final int altitude) {
        mAltitude = altitude;
    }

    public void setChangeRoadResult(int changeRoadResult) {
        mChangeRoadResult = changeRoadResult;
    }

    public void setCondition(CONDITION condition) {
        // Must be non-null, since toString calls getValue on the stored condition.
        mCondition = condition;
    }

    /**
     * 方位を設定する.
     */
    public void setDirection(final int direction) {
        mDirection = direction;
    }

    public void setDirectionAccuracy(final int dirAccuracy) {
        mDirAccuracy = dirAccuracy;
    }

    public void setDirectionMode(final DIRECTION_MODE mode) {
        // Must be non-null, since toString calls getValue on the stored mode.
        mDirMode = mode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public void setFloorCoord(float coord) {
        // Scales by ten in double arithmetic and truncates toward zero: 2.37f gives 23.7 then 23,
        // and -1.55f gives about -15.5 then -15. NaN gives 0, and results beyond the int range
        // clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
        mFloorCoord = (int) (coord * 10.0);
    }

    public void setIsLinkCarOnly(boolean isLinkCarOnly) {
        mIsLinkCarOnly = isLinkCarOnly;
    }

    public void setIsUseCradle(boolean isUseCradle) {
        mIsUseCradle = isUseCradle;
    }

    /**
     * 緯度を設定する.
     */
    public void setLatitude(final int lat) {
        mLatitude = lat;
    }

    public void setLinkTollType(int linkTollType) {
        mLinkTollType = linkTollType;
    }

    public void setLinkType(int linkType) {
        mLinkType = linkType;
    }

    public void setLinkType2(int linkType2) {
        mLinkType2 = linkType2;
    }

    /**
     * 経度を設定する.
     */
    public void setLongitude(final int lon) {
        mLongitude = lon;
    }

    public void setMFVersion(MfVersion aVersion) {
        mMFVersion = aVersion;
    }

    public void setMapMatchActive(boolean isMapMatchActive) {
        mIsMapMatchActive = isMapMatchActive;
    }

    public void setMapMatchEnabled(boolean isMapMatchEnabled) {
        mIsMapMatchEnabled = isMapMatchEnabled;
    }

    public void setMatchingLink(long matchingId) {
        mMatchingLinkID = matchingId;
    }

    public void setMatchingMesh(long matchingId) {
        mMatchingMeshID = matchingId;
    }

    public void setOnLinkState(final int onLinkState) {
        // Converts the code through ONLINK_STATE.valueOf, e.g. 2 gives UNCONFIDENT and 9 gives
        // NOTHING.
        mOnLinkState = ONLINK_STATE.valueOf(onLinkState);
    }

    public void setOrgGpsData(LocationRecord orgGpsData) {
        mOrgGpsData = orgGpsData;
    }

    public void setPairLinkId(long pairLinkId) {
        mMatchingPairLinkID = pairLinkId;
    }

    public void setPosition(int latitude, int longitude) {
        // Sets both coordinates together; setting each to -1 makes isEmpty true.
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public void setPositioningVersion(int version) {
        mPositioningVersion = version;
    }

    public void setRawRoadAttribute(int rawRoadAttribute) {
        mRawRoadAttribute = rawRoadAttribute;
    }

    public void setReliable(boolean isReliable) {
        mIsReliable = isReliable;
    }

    public void setRoadAttribute(int roadAttribute) {
        mRoadAttribute = roadAttribute;
    }

    public void setRouteMatchResult(NTRouteMatchResult matchResult) {
        mRouteMatchResult = matchResult;
    }

    public void setStopFlg(final boolean isStop) {
        mIsStop = isStop;
    }

    public void setVelocity(long velocity) {
        mVelocity = velocity;
    }

    @Override
    public String toString() {
        // Emits 22 values in fixed order, each followed by a comma, so the line ends with a
        // delimiter, and enums appear as their getValue codes. Floor coordinate, cradle flag,
        // error code, version, accelerations and match result objects are left out. An all-default
        // instance starts "0,0,0,2147483647,2147483647,65535,2,-1,".
        StringBuilder build = new StringBuilder();

        // 地図マッチング状態
        build.append(mIsMapMatchEnabled ? CSV_TRUE_VALUE : CSV_FALSE_VALUE);
        build.append(CSV_DELIMITER);

        // ズレ状態設定
        build.append(mOnLinkState.getValue());
        build.append(CSV_DELIMITER);

        // 信頼性
        build.append(mIsReliable ? 1 : 0);
        build.append(CSV_DELIMITER);

        // 緯度
        build.append(mLatitude);
        build.append(CSV_DELIMITER);

        // 経度
        build.append(mLongitude);
        build.append(CSV_DELIMITER);

        // 方位
        build.append(mDirection);
        build.append(CSV_DELIMITER);

        // 方位種別設定
        build.append(mDirMode.getValue());
        build.append(CSV_DELIMITER);

        // 方位精度[測位]
        build.append(mDirAccuracy);
        build.append(CSV_DELIMITER);

        // 高度設定
        build.append(mAltitude);
        build.append(CSV_DELIMITER);

        // 停止フラグ設定処理
        build.append(mIsStop ? CSV_TRUE_VALUE : CSV_FALSE_VALUE);
        build.append(CSV_DELIMITER);

        // マッチングメッシュID
        build.append(mMatchingMeshID);
        build.append(CSV_DELIMITER);

        // マッチングリンクID
        build.append(mMatchingLinkID);
        build.append(CSV_DELIMITER);

        // ペアリンクID
        build.append(mMatchingPairLinkID);
        build.append(CSV_DELIMITER);

        // 道路属性
        build.append(mRoadAttribute);
        build.append(CSV_DELIMITER);

        // 生道路属性設定処理
        build.append(mRawRoadAttribute);
        build.append(CSV_DELIMITER);

        // リンク種別設定処理1
        build.append(mLinkType);
        build.append(CSV_DELIMITER);

        // リンク種別設定処理2
        build.append(mLinkType2);
        build.append(CSV_DELIMITER);

        // リンク有料設定処理
        build.append(mLinkTollType);
        build.append(CSV_DELIMITER);

        // リンク車種設定処理
        build.append(mIsLinkCarOnly ? CSV_TRUE_VALUE : CSV_FALSE_VALUE);
        build.append(CSV_DELIMITER);

        // 道路変更結果設定処理
        build.append(mChangeRoadResult);
        build.append(CSV_DELIMITER);

        // 速度設定設定処理
        build.append(mVelocity);
        build.append(CSV_DELIMITER);

        // 補正種別設定処理
        build.append(mCondition.getValue());
        build.append(CSV_DELIMITER);

        return build.toString();
    }
}
