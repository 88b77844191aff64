/*
 * Holds one text-to-speech phrase with an optional location and voice settings, and compares
 * instances by value. The constructors set each int voice setting to Integer.MIN_VALUE and each
 * string other than the phrase to a non-null default, then store the location, converting
 * coordinates from the Tokyo datum to WGS. Latitude and longitude of 0 and 0 mean no location:
 * setLocation skips them and getLocation returns null for them. The class has only getters, so the
 * two boolean flags stay false and the voice settings keep their defaults after construction.
 */
package com.sysazo.components.routesearch.guidance;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

/**
 * TTSフレーズデータクラス.
 */
public class NTTtsPhraseData {
    /**
     * Integer.MIN_VALUE in mType, mVolume, mSpeed, mPitch and mDepth marks an unset value, and
     * hashCode counts it as 0.
     */
    private int mType;
    /**
     * Stored as given, except for the Tokyo datum, whose coordinates are converted to WGS first; 0
     * and 0 together mean no location.
     */
    private int mLatitude;
    private int mLongitude;
    private int mVolume;
    private int mSpeed;
    private int mPitch;
    private int mDepth;
    private String mAdvertiser;
    private boolean mIsSpotDescriptionTiming;
    private String mNaturalGuideText;
    private String mNotificationGuideText;
    private String mPhrase;
    private boolean mIsCacheInvalidation;

    public NTTtsPhraseData(String phrase) {
        // Coordinates of 0 and 0 make setLocation return before the datum is looked at.
        this(phrase, 0, 0, NTDatum.TOKYO);
    }

    public NTTtsPhraseData(String phrase, int latitude, int longitude, int datumId) {
        // If NTDatum.get yields null for datumId and the coordinates are not both 0, setLocation
        // throws IllegalStateException.
        this(phrase, latitude, longitude, NTDatum.get(datumId));
    }

    public NTTtsPhraseData(String phrase, int latitude, int longitude, NTDatum datum) {
        mType = Integer.MIN_VALUE;
        mVolume = Integer.MIN_VALUE;
        mSpeed = Integer.MIN_VALUE;
        mPitch = Integer.MIN_VALUE;
        mDepth = Integer.MIN_VALUE;

        mAdvertiser = "";
        mNaturalGuideText = "";
        mNotificationGuideText = "";
        mPhrase = phrase;
        setLocation(latitude, longitude, datum);
    }

    private void setLocation(int latitude, int longitude, @Nullable NTDatum datum) {
        // 0,0 is the no-location marker. The fields keep their default 0 values, and no datum is
        // needed, not even a non-null one.
        if (latitude == 0 && longitude == 0) {
            return;
        }
        if (datum == null) {
            throw new IllegalStateException("NTDatum is null");
        }
        // Compares identity with the TOKYO constant. Coordinates on that datum go through
        // NTLocationUtil.changedLocationWGS and the converted millisecond values are stored.
        if (datum == NTDatum.TOKYO) {
            NTGeoLocation geoLocation = NTLocationUtil.changedLocationWGS(new NTGeoLocation(latitude, longitude));
            mLatitude = geoLocation.getLatitudeMillSec();
            mLongitude = geoLocation.getLongitudeMillSec();
        } else {
            mLatitude = latitude;
            mLongitude = longitude;
        }
    }

    public String getAdvertiser() {
        return mAdvertiser;
    }

    public int getDepth() {
        return mDepth;
    }

    /**
     * @return 位置情報を返す. 位置情報が設定されていない場合はnullを返す.
     */
    @Nullable
    public NTGeoLocation getLocation() {
        if (mLatitude == 0 && mLongitude == 0) {
            return null;
        }
        return new NTGeoLocation(mLatitude, mLongitude);
    }

    public String getNaturalGuideText() {
        return mNaturalGuideText;
    }

    public String getNotificationGuideText() {
        return mNotificationGuideText;
    }

    public String getPhrase() {
        return mPhrase;
    }

    public int getPitch() {
        return mPitch;
    }

    public int getSpeed() {
        return mSpeed;
    }

    public int getType() {
        return mType;
    }

    public int getVolume() {
        return mVolume;
    }

    public boolean isCacheInvalidation() {
        return mIsCacheInvalidation;
    }

    public boolean isSpotDescriptionTiming() {
        return mIsSpotDescriptionTiming;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NTTtsPhraseData other = (NTTtsPhraseData) object;
        // TextUtils.equals treats two null strings as equal. All thirteen fields are compared,
        // which is the same set that hashCode mixes in.
        if (TextUtils.equals(mPhrase, other.mPhrase)
                && mLatitude == other.mLatitude
                && mLongitude == other.mLongitude
                && mType == other.mType
                && mVolume == other.mVolume
                && mSpeed == other.mSpeed
                && mPitch == other.mPitch
                && mDepth == other.mDepth
                && mIsCacheInvalidation == other.mIsCacheInvalidation
                && TextUtils.equals(mAdvertiser, other.mAdvertiser)
                && mIsSpotDescriptionTiming == other.mIsSpotDescriptionTiming
                && TextUtils.equals(mNaturalGuideText, other.mNaturalGuideText)
                && TextUtils.equals(mNotificationGuideText, other.mNotificationGuideText)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 13;
        // A null phrase and an empty phrase both add 0. This keeps hashCode consistent with
        // equals, since objects that equals treats as equal still produce the same hash.
        result = 31 * result + (TextUtils.isEmpty(mPhrase) ? 0 : mPhrase.hashCode());
        result = 31 * result + mLatitude;
        result = 31 * result + mLongitude;
        // An unset MIN_VALUE adds 0, so unset and an explicit 0 hash alike. This is allowed,
        // because equals compares the raw values and hash collisions between unequal objects are
        // permitted.
        result = 31 * result + (mType == Integer.MIN_VALUE ? 0 : mType);
        result = 31 * result + (mVolume == Integer.MIN_VALUE ? 0 : mVolume);
        result = 31 * result + (mSpeed == Integer.MIN_VALUE ? 0 : mSpeed);
        result = 31 * result + (mPitch == Integer.MIN_VALUE ? 0 : mPitch);
        result = 31 * result + (mDepth == Integer.MIN_VALUE ? 0 : mDepth);
        result = 31 * result + (mIsCacheInvalidation ? 1 : 0);
        // The constructor sets mAdvertiser, mNaturalGuideText and mNotificationGuideText to
        // non-null strings, and nothing in this class reassigns them, so they are hashed without a
        // null check.
        result = 31 * result + mAdvertiser.hashCode();
        result = 31 * result + (mIsSpotDescriptionTiming ? 1 : 0);
        result = 31 * result + mNaturalGuideText.hashCode();
        result = 31 * result + mNotificationGuideText.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NTTtsPhraseData(");
        sb.append("phrase=").append(mPhrase);
        sb.append(", latitude=").append(mLatitude);
        sb.append(", longitude=").append(mLongitude);
        sb.append(", type=").append(mType);
        sb.append(", volume=").append(mVolume);
        sb.append(", speed=").append(mSpeed);
        sb.append(", pitch=").append(mPitch);
        sb.append(", depth=").append(mDepth);
        sb.append(", isCacheInvalidation=").append(mIsCacheInvalidation);
        sb.append(", advertiser=").append(mAdvertiser);
        sb.append(", isSpotDescriptionTiming=").append(mIsSpotDescriptionTiming);
        sb.append(", naturalGuideText=").append(mNaturalGuideText);
        sb.append(", notificationGuideText=").append(mNotificationGuideText);
        sb.append(")");
        return sb.toString();
    }
}
