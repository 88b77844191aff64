package com.sysazo.components.positioning2.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;

/**
 * 測位結果。GPSの現在地、センサー値、自律航法とマップマッチの結果をまとめて保持する。
 */
public class NTPositioningResult {

    @Nullable
    private final NTLocationData mLocationData;
    @Nullable
    private final NTSensorData mSensorData;
    @Nullable
    private final NTDeadReckoningResult mDeadReckoningResult;
    @Nullable
    private final NTMapMatchResult mMapMatchResult;
    @NonNull
    private final CacheState mCacheState;
    @Nullable
    private final NTMFormatVersion mMFormatVersion;
    private final boolean mIsContinuousRequest;
    private final int mErrorCode;

    /**
     * Build用Builder。 Every value is optional; the cache state starts as NONE.
     */
    public static final class Builder {
        public NTLocationData locationData;
        public NTSensorData sensorData;
        public NTDeadReckoningResult deadReckoningResult;
        public NTMapMatchResult mapMatchResult;
        public CacheState cacheState = CacheState.NONE;
        public NTMFormatVersion mFormatVersion;
        public boolean isContinuousRequest;
        public int errorCode;

        public NTPositioningResult build() {
            return new NTPositioningResult(this);
        }
    }

    private NTPositioningResult(@NonNull Builder builder) {
        mLocationData = builder.locationData;
        mSensorData = builder.sensorData;
        mDeadReckoningResult = builder.deadReckoningResult;
        mMapMatchResult = builder.mapMatchResult;
        mCacheState = builder.cacheState == null ? CacheState.NONE : builder.cacheState;
        mMFormatVersion = builder.mFormatVersion;
        mIsContinuousRequest = builder.isContinuousRequest;
        mErrorCode = builder.errorCode;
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

    public boolean hasMapMatchResult() {
        return mMapMatchResult != null;
    }

    /**
     * 測位位置を取得する。マップマッチの位置、自律航法の位置、GPSの位置の順に、最初にあるものを返す。
     */
    @Nullable
    public NTGeoLocation getLocation() {
        if (mMapMatchResult != null && mMapMatchResult.getLocation() != null) {
            return mMapMatchResult.getLocation();
        }
        if (mDeadReckoningResult != null && mDeadReckoningResult.getLocation() != null) {
            return mDeadReckoningResult.getLocation();
        }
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
}
