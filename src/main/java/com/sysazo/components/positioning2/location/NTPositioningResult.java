/*
 * An immutable positioning snapshot, built through Builder. Location and direction come from the
 * map match result, then dead reckoning, then GPS, and each source is used only when it has a
 * location. Altitude, velocity, moving state and acceleration take any dead reckoning result
 * first. When no source applies, a getter returns a fixed value: null, 0, -1, 0f or UNKNOWN.
 */
package com.sysazo.components.positioning2.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;

/**
 * 測位結果。GPSの現在地、センサー値、自律航法とマップマッチの結果をまとめて保持する。
 */
public class NTPositioningResult {

    /**
     * 移動状態
     */
    public enum MovingState {
        /**
         * UNKNOWN means there is no dead reckoning result. STOP or MOVING comes from the gyro stop
         * flag.
         */
        UNKNOWN,
        MOVING,
        STOP
    }

    /**
     * Any of these parts may be absent, in any combination.
     */
    @Nullable
    private final NTLocationData mLocationData;
    @Nullable
    private final NTSensorData mSensorData;
    @Nullable
    private final NTDeadReckoningResult mDeadReckoningResult;
    @Nullable
    private final NTMapMatchResult mMapMatchResult;
    /**
     * Never null, because the constructor turns a null from the builder into NONE.
     */
    @NonNull
    private final CacheState mCacheState;
    @Nullable
    private final NTMFormatVersion mMFormatVersion;
    private final boolean mIsContinuousRequest;
    /**
     * Copied from the builder as is, and 0 when the builder never set it.
     */
    private final int mErrorCode;
    @Nullable
    private final LocationEngine.LocationStatus mRequestStatus;

    /**
     * Build用Builder。 Every value is optional; the cache state starts as NONE.
     */
    public static final class Builder {
        /**
         * Public and unchecked. Each build() reads the current values, so several results can come
         * from one builder, and they share the referenced objects.
         */
        public NTLocationData locationData;
        public NTSensorData sensorData;
        public NTDeadReckoningResult deadReckoningResult;
        public NTMapMatchResult mapMatchResult;
        public CacheState cacheState = CacheState.NONE;
        public NTMFormatVersion mFormatVersion;
        public boolean isContinuousRequest;
        public int errorCode;
        public LocationEngine.LocationStatus requestStatus;

        public NTPositioningResult build() {
            return new NTPositioningResult(this);
        }
    }

    /**
     * Private, so build() is the only way to create a result.
     */
    private NTPositioningResult(@NonNull Builder builder) {
        mLocationData = builder.locationData;
        mSensorData = builder.sensorData;
        mDeadReckoningResult = builder.deadReckoningResult;
        mMapMatchResult = builder.mapMatchResult;
        // A caller can set the builder's cacheState to null; turning it into NONE keeps
        // getCacheState's @NonNull promise.
        mCacheState = builder.cacheState == null ? CacheState.NONE : builder.cacheState;
        mMFormatVersion = builder.mFormatVersion;
        mIsContinuousRequest = builder.isContinuousRequest;
        mErrorCode = builder.errorCode;
        mRequestStatus = builder.requestStatus;
    }

    /** Why the last M-format request was suspended or failed, if it was. */
    @Nullable
    public LocationEngine.LocationStatus getRequestStatus() {
        return mRequestStatus;
    }

    @Nullable
    public NTLocationData getLocationData() {
        return mLocationData;
    }

    @Nullable
    public NTSensorData getSensorData() {
        return mSensorData;
    }

    @Nullable
    public NTDeadReckoningResult getDeadReckoningResult() {
        return mDeadReckoningResult;
    }

    @Nullable
    public NTMapMatchResult getMapMatchResult() {
        return mMapMatchResult;
    }

    /**
     * True even when the match result has no location, and in that case getLocation falls back to
     * dead reckoning or GPS.
     */
    public boolean hasMapMatchResult() {
        return mMapMatchResult != null;
    }

    /**
     * 測位位置を取得する。マップマッチの位置、自律航法の位置、GPSの位置の順に、最初にあるものを返す。
     */
    @Nullable
    public NTGeoLocation getLocation() {
        // A match result without a location does not stop the search; control moves on to dead
        // reckoning.
        if (mMapMatchResult != null && mMapMatchResult.getLocation() != null) {
            return mMapMatchResult.getLocation();
        }
        if (mDeadReckoningResult != null && mDeadReckoningResult.getLocation() != null) {
            return mDeadReckoningResult.getLocation();
        }
        // Also null when GPS data exists but has no location.
        return mLocationData == null ? null : mLocationData.getLocation();
    }

    /**
     * 測位位置のメッシュのキャッシュ状態を取得する。
     */
    @NonNull
    public CacheState getCacheState() {
        return mCacheState;
    }

    /**
     * 測位に使ったM-Formatのバージョンを取得する(ない場合はnull)。
     */
    @Nullable
    public NTMFormatVersion getMFVersion() {
        return mMFormatVersion;
    }

    public boolean isContinuousRequest() {
        return mIsContinuousRequest;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * 測位位置の緯度(ミリ秒)。getLocation と同じ順で探し、ない場合は0。
     */
    public int getLatitude() {
        // Returns 0 when getLocation is null, so check getLocation to tell a missing position from
        // a zero coordinate.
        final NTGeoLocation location = getLocation();
        return location == null ? 0 : location.getLatitudeMillSec();
    }

    /**
     * 測位位置の経度(ミリ秒)。ない場合は0。
     */
    public int getLongitude() {
        final NTGeoLocation location = getLocation();
        return location == null ? 0 : location.getLongitudeMillSec();
    }

    /**
     * 進行方向。マップマッチ、自律航法、GPSの順に、最初にあるものを返す。ない場合は-1。
     */
    public float getDirection() {
        // Uses the same tests as getLocation, so the direction always comes from the source that
        // gave the location.
        if (mMapMatchResult != null && mMapMatchResult.getLocation() != null) {
            return mMapMatchResult.getDirection();
        }
        if (mDeadReckoningResult != null && mDeadReckoningResult.getLocation() != null) {
            return mDeadReckoningResult.getDirection();
        }
        return mLocationData == null ? -1f : mLocationData.getDirection();
    }

    /**
     * 高度(センチメートル)。ない場合は-1。
     */
    public int getAltitude() {
        // Any dead reckoning result wins here, even one without a location, and its altitude is
        // returned unconverted.
        if (mDeadReckoningResult != null) {
            return mDeadReckoningResult.getAltitude();
        }
        if (mLocationData == null || Float.isNaN(mLocationData.getAltitude())) {
            return -1;
        }
        // Multiplies the GPS value by 100 and truncates toward zero: 1.5f gives 150 and -2.25f
        // gives -225. A NaN was already turned into -1 above.
        return (int) (mLocationData.getAltitude() * 100f);
    }

    /**
     * 速度(m/s)。自律航法、GPSの順に、最初にあるものを返す。ない場合は-1。
     */
    public float getVelocity() {
        // As with altitude, any dead reckoning result is used whether or not it has a location.
        if (mDeadReckoningResult != null) {
            return mDeadReckoningResult.getVelocity();
        }
        return mLocationData == null ? -1f : mLocationData.getVelocity();
    }

    /**
     * 移動状態。自律航法の結果がなければUNKNOWN、ジャイロで停止と判定されていればSTOP。
     */
    public MovingState getMovingState() {
        if (mDeadReckoningResult == null) {
            return MovingState.UNKNOWN;
        }
        final NTAnalyzedSensorData analyzed = mDeadReckoningResult.getAnalyzedSensorData();
        // A dead reckoning result without analyzed sensor data counts as MOVING, not UNKNOWN.
        return analyzed != null && analyzed.isStopFromGyro() ? MovingState.STOP : MovingState.MOVING;
    }

    public boolean isUseCradle() {
        // False when there is no dead reckoning result.
        return mDeadReckoningResult != null && mDeadReckoningResult.isUseCradle();
    }

    public float getForwardAcceleration() {
        // Both accelerations are 0f when there is no dead reckoning result, and they have no GPS
        // fallback.
        return mDeadReckoningResult == null ? 0f : mDeadReckoningResult.getForwardAcceleration();
    }

    public float getLateralAcceleration() {
        return mDeadReckoningResult == null ? 0f : mDeadReckoningResult.getLateralAcceleration();
    }
}
