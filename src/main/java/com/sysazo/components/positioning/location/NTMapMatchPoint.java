/*
 * Holds one map-matching output: the position and direction at three stages of correction, the
 * speed, status flags, the matched link's identifiers and types, and an NTMapMatchLink with the
 * link details. Coordinates are stored as int latitude and longitude pairs, and each location
 * getter builds a fresh NTGeoLocation from them. Fields are private with getters only, so callers
 * read the point without changing it.
 */
package com.sysazo.components.positioning.location;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * マップマッチングを行った位置/方向情報.
 */
public class NTMapMatchPoint {
    /**
     * State code returned unchanged by getMatchingState; this class does not interpret its values.
     */
    private int mMatchingState;

    /**
     * Position and direction before any correction, as returned by getRawLocation and
     * getRawDirection.
     */
    private int mRawLatitude;
    private int mRawLongitude;
    private int mRawDirection;

    /**
     * Position and direction after both map matching and acceleration-sensor correction;
     * getRevisedLocation and getRevisedDirection expose this set.
     */
    private int mRevisedLatitude;
    private int mRevisedLongitude;
    private int mRevisedDirection;

    /**
     * Position and direction after acceleration correction but without map matching. Comparing
     * this set with the revised set shows how far matching moved the point.
     */
    private int mRealRawLatitude;
    private int mRealRawLongitude;
    private int mRealRawDirection;

    private int mVelocity;

    /**
     * Status flags for map matching enabled, initial direction mode, stopped, and GPS instability.
     */
    private boolean mIsMapMatchEnabled;
    private boolean mIsInitialDirMode;
    private boolean mIsStop;
    private boolean mIsGpsInstability;

    /**
     * Identifiers of the matched link and its opposite link, kept at the top level alongside the
     * fuller record in mMatchingLink.
     */
    private long mLink;
    private long mPairLink;

    /**
     * Road type is a long here but an int in NTMapMatchLinkShape.
     */
    private long mRoadType;

    private int mLinkType;
    private int mLinkType2;
    private int mRawAltitude;

    private int mChangeRoadResult;

    private NTMapMatchLink mMatchingLink;

    ////////////////////////////////////////////////////////////////////////////////////////////////
//
//  Public API
//
////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * 走行しているリンクの種別が変化した場合に設定される値を取得する.
     *
     * @return リンク種別の変化を表す値
     */
    public int getChangeRoadResult() {
        return mChangeRoadResult;
    }

    /**
     * マッチングしたリンクのリンク番号を取得する.
     *
     * @return マッチングしたリンクのリンク番号
     */
    public long getLink() {
        return mLink;
    }

    /**
     * マッチングしたリンクのタイプを取得する.
     *
     * @return マッチングしたリンクのタイプ
     */
    public int getLinkType() {
        return mLinkType;
    }

    /**
     * マッチングしたリンクの拡張リンクタイプを取得する.
     *
     * @return マッチングしたリンクの拡張リンクタイプ
     */
    public int getLinkType2() {
        return mLinkType2;
    }

    /**
     * マッチングリンクの詳細情報を取得する.
     *
     * @return マッチングリンクの詳細情報
     */
    public NTMapMatchLink getMatchingLink() {
        return mMatchingLink;
    }

    /**
     * マッチングの状態を示す
     *
     * @return マッチングの状態を示す
     */
    public int getMatchingState() {
        return mMatchingState;
    }

    /**
     * マッチングしたリンクの対向リンクを取得する.
     *
     * @return マッチングしたリンクの対向リンク
     */
    public long getPairLink() {
        return mPairLink;
    }

    /**
     * 補正前の高度を取得する.
     *
     * @return 高度
     */
    public int getRawAltitude() {
        return mRawAltitude;
    }

    /**
     * 補正前の方向を取得する.
     *
     * @return 方向
     */
    public int getRawDirection() {
        return mRawDirection;
    }

    /**
     * 補正前の位置を取得する.
     *
     * @return 位置
     */
    public NTGeoLocation getRawLocation() {
        return new NTGeoLocation(mRawLatitude, mRawLongitude);
    }

    /**
     * 加速度補正後・マップマッチング無効な方向を取得する.
     *
     * @return 方向
     */
    public int getRealRawDirection() {
        return mRealRawDirection;
    }

    /**
     * 加速度補正後・マップマッチング無効な位置を取得する.
     *
     * @return 位置
     */
    public NTGeoLocation getRealRawLocation() {
        return new NTGeoLocation(mRealRawLatitude, mRealRawLongitude);
    }

    /**
     * マップマッチング・加速度センサ補正後の方向を取得する.
     *
     * @return 方向
     */
    public int getRevisedDirection() {
        return mRevisedDirection;
    }

    /**
     * マップマッチング後・加速度センサ補正後の位置を取得する.
     *
     * @return 位置
     */
    public NTGeoLocation getRevisedLocation() {
        // Returns a new object per call, so repeated calls allocate separate instances with equal
        // coordinates.
        return new NTGeoLocation(mRevisedLatitude, mRevisedLongitude);
    }

    /**
     * マッチングしたリンクの道路種別を取得する.
     *
     * @return マッチングしたリンクの道路種別
     */
    public long getRoadType() {
        return mRoadType;
    }

    /**
     * 速度を取得する.
     *
     * @return 速度
     */
    public int getVelocity() {
        return mVelocity;
    }

    /**
     * 初期方向モードかどうかを判定する.
     *
     * @return 初期方向モードであれば true
     */
    public boolean isInitialDirMode() {
        return mIsInitialDirMode;
    }

    /**
     * マップマッチングが有効かどうかを判定する.
     *
     * @return マップマッチングが有効であれば true
     */
    public boolean isMapMatchEnabled() {
        return mIsMapMatchEnabled;
    }

    /**
     * 停車中を判定する.
     *
     * @return 停車中であれば true
     */
    public boolean isStop() {
        return mIsStop;
    }

    /**
     * GPSインスタビリティを示すフラグ.
     *
     * @return GPSインスタビリティを示すフラグ.有効なら true, 無効なら false
     */
    public boolean isGpsInstability() {
        return mIsGpsInstability;
    }
}
