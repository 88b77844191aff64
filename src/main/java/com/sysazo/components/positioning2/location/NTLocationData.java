/*
 * Immutable snapshot of one position fix, built from an optional Android Location and an optional
 * list of satellite info. With a location, each optional value is kept only if the Location
 * reports having it; otherwise a sentinel is stored: -1 for direction, speed and accuracy, and NaN
 * for altitude. Without a location, every field takes its sentinel and the geo position is null,
 * which hasLocation reports. The datum is null in both branches, and the satellite list is never
 * null.
 */
package com.sysazo.components.positioning2.location;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;

import gnss.SatelliteInfo;

import java.util.Collections;
import java.util.List;

/**
 * 現在地情報。
 */
public class NTLocationData {

    /**
     * タイムスタンプ。
     */
    private final long mTimeStamp;

    /**
     * 取得元プロバイダ。
     */
    private final String mProvider;

    /**
     * 地理位置。
     */
    private final NTGeoLocation mGeoLocation;

    /**
     * 移動方向（北方向を0度として右回りに0～360、取得できない場合は-1）。
     */
    private final float mDirection;

    /**
     * 速度 [m/s]（取得できない場合は-1）。
     */
    private final float mVelocity;

    /**
     * 高度[m]（取得できない場合はNaN）。
     */
    private final double mAltitude;

    /**
     * 精度 [m-unit]（取得できない場合は-1）。
     */
    private final float mAccuracy;

    /**
     * 測地系。
     */
    private final NTDatum mDatum;

    /**
     * 受信している衛星の情報。
     */
    @NonNull
    private final List<SatelliteInfo> mSatellites;

    /**
     * Build用Builder。
     */
    public static final class Builder {

        /**
         * Final, fixed by the Builder constructor; only location and satellites can be changed
         * afterwards.
         */
        public final long timeStamp;

        public Location location;

        public List<SatelliteInfo> satellites;

        /**
         * Both optional inputs start null, so a Builder given only a timestamp yields a record
         * with no position and no satellites.
         */
        public Builder(long timeStamp) {
            this.timeStamp = timeStamp;
            this.location = null;
            this.satellites = null;
        }

    }

    /**
     * 初期値を指定して初期化。
     */
    public NTLocationData(@NonNull Builder builder) {
        mTimeStamp = builder.timeStamp;

        if (builder.location != null) {
            Location location = builder.location;
            mGeoLocation = new NTGeoLocation(location.getLatitude(), location.getLongitude());
            mProvider = location.getProvider();
            // Each has* check chooses between the Location's real value and the sentinel, so a
            // reported 0 is kept as a real 0 only when the value is present.
            mDirection = location.hasBearing() ? location.getBearing() : -1;
            mVelocity = location.hasSpeed() ? location.getSpeed() : -1;
            mAltitude = location.hasAltitude() ? location.getAltitude() : Double.NaN;
            mAccuracy = location.hasAccuracy() ? location.getAccuracy() : -1;
            mDatum = null;
        } else {
            mGeoLocation = null;
            mProvider = null;
            mDirection = -1;
            mVelocity = -1;
            mAltitude = Double.NaN;
            mAccuracy = -1;
            mDatum = null;
        }
        // A null list becomes an immutable empty list; a non-null list is stored as given, so
        // later changes to it show through getSatellites.
        mSatellites = builder.satellites == null ? Collections.emptyList() : builder.satellites;
    }

    /**
     * 精度を取得する。
     *
     * @return 精度 [m-unit]（取得できない場合は-1）
     */
    public float getAccuracy() {
        return mAccuracy;
    }

    /**
     * 高度を取得する。
     *
     * @return 高度、取得できない場合はNaN [m-unit]
     */
    public float getAltitude() {
        if (mAltitude == Double.NaN) {
            return Float.NaN;
        } else {
            // Narrows the stored double to float; a NaN altitude stays NaN through the cast.
            return (float) mAltitude;
        }
    }

    /**
     * 取得できた現在地の測地系を取得する。
     *
     * @return 測地系
     */
    @Nullable
    public NTDatum getDatum() {
        return mDatum;
    }

    /**
     * 移動方向を取得する。
     *
     * @return 移動方向 [degree]（取得できない場合は-1）
     */
    public float getDirection() {
        return mDirection;
    }

    /**
     * 地理位置を取得する。
     *
     * @return 地理位置、取得できない場合はnull
     */
    @Nullable
    public NTGeoLocation getLocation() {
        return mGeoLocation;
    }

    /**
     * 取得元プロパイダを取得する。
     *
     * @return 取得元プロパイダ
     */
    public String getProvider() {
        return mProvider;
    }

    /**
     * 受信している衛星の情報を取得する。
     *
     * @return 受信している衛星の情報
     */
    @NonNull
    public List<SatelliteInfo> getSatellites() {
        return mSatellites;
    }

    /**
     * タイムスタンプを取得する。
     *
     * @return タイムスタンプ
     */
    public long getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * 速度を取得する。
     *
     * @return 速度 [m/s]
     */
    public float getVelocity() {
        return mVelocity;
    }

    /**
     * 地理位置の有効性を取得する。
     *
     * @return 地理位置を有する場合:true
     */
    public boolean hasLocation() {
        return mGeoLocation != null;
    }

}
