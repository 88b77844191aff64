/*
 * Immutable feedback record holding a position, a direction, distances along the shape and the
 * road link, a situation type and two flags. All values are copied once from a mutable Builder
 * whose fields default to zero, RoadType.NONE and false, which is what the no-argument constructor
 * produces. The situation type is stored as its integer code and converted back with
 * RoadType.fromCode when read.
 */
package com.sysazo.components.positioning2.location;

import androidx.annotation.NonNull;

/**
 * フィードバックデータ
 */
class NTFeedbackData {

    /**
     * 緯度
     */
    private final int mLatitude;

    /**
     * 経度
     */
    private final int mLongitude;

    /**
     * 高度
     */
    private final int mAltitude;

    /**
     * 方位
     */
    private final int mDirection;

    /**
     * 水平方向のリンク端点からの距離
     */
    private final int mDistFromShapeStartNode;

    /**
     * 水平方向の次Coordまでの距離
     */
    private final int mDistToShapeEndNode;

    /**
     * マップマッチング前の水平方向のリンク端点からの距離
     */
    private final int mDistFromRoadLinkStartNode;

    /**
     * マップマッチング前の水平方向の次Coordまでの距離
     */
    private final int mDistToRoadLinkEndNode;

    /**
     * 状況種類
     */
    private final int mSituationType;

    /**
     * 水平方向距離、リンク距離を制限する
     */
    private final boolean mIsForceSelect;

    /**
     * 自信があるフィードバック
     */
    private final boolean mIsConfidence;

    /**
     * Build用Builder。
     */
    public static final class Builder {
        /**
         * The Builder fields are public and mutable, but the constructor copies them, so later
         * changes to a Builder do not affect objects already built from it.
         */
        public int latitude = 0;
        public int longitude = 0;
        public int altitude = 0;
        public int direction = 0;
        public int distFromShapeStartNode = 0;
        public int distToShapeEndNode = 0;
        public int distFromRoadLinkStartNode = 0;
        public int distToRoadLinkEndNode = 0;
        /**
         * Must not be null when building, because the constructor reads situationType.code.
         */
        public RoadType situationType = RoadType.NONE;
        public boolean isForceSelect = false;
        public boolean isConfidence = false;

    }

    // region Constructor
    /**
     * 初期値を指定して初期化。
     */
    public NTFeedbackData() {
        // Same as building from a fresh Builder: every number is zero, the situation is NONE, and
        // both flags are false.
        this(new Builder());
    }

    /**
     * Package-private, so code outside this package can only obtain the all-default record.
     */
    NTFeedbackData(@NonNull Builder builder) {
        mLatitude = builder.latitude;
        mLongitude = builder.longitude;
        mAltitude = builder.altitude;
        mDirection = builder.direction;
        mDistFromShapeStartNode = builder.distFromShapeStartNode;
        mDistToShapeEndNode = builder.distToShapeEndNode;
        mDistFromRoadLinkStartNode = builder.distFromRoadLinkStartNode;
        mDistToRoadLinkEndNode = builder.distToRoadLinkEndNode;
        // Only the int code is kept; getSituationType rebuilds the enum from it.
        mSituationType = builder.situationType.code;
        mIsForceSelect = builder.isForceSelect;
        mIsConfidence = builder.isConfidence;
    }
    // endregion

    /**
     * 高度
     *
     * @return 高度
     */
    public int getAltitude() {
        return mAltitude;
    }

    /**
     * 方位
     *
     * @return 方位
     */
    public int getDirection() {
        return mDirection;
    }

    /**
     * マップマッチング前の水平方向のリンク端点からの距離
     *
     * @return マップマッチング前の水平方向のリンク端点からの距離
     */
    public int getDistFromRoadLinkStartNode() {
        return mDistFromRoadLinkStartNode;
    }

    /**
     * 水平方向のリンク端点からの距離
     *
     * @return 水平方向のリンク端点からの距離
     */
    public int getDistFromShapeStartNode() {
        return mDistFromShapeStartNode;
    }

    /**
     * マップマッチング前の水平方向の次Coordまでの距離
     *
     * @return マップマッチング前の水平方向の次Coordまでの距離
     */
    public int getDistToRoadLinkEndNode() {
        return mDistToRoadLinkEndNode;
    }

    /**
     * 水平方向の次Coordまでの距離
     *
     * @return 水平方向の次Coordまでの距離
     */
    public int getDistToShapeEndNode() {
        return mDistToShapeEndNode;
    }

    /**
     * 緯度
     *
     * @return 緯度
     */
    public int getLatitude() {
        return mLatitude;
    }

    /**
     * 経度
     *
     * @return 経度
     */
    public int getLongitude() {
        return mLongitude;
    }

    /**
     * 状況種類
     *
     * @return 状況種類
     */
    public RoadType getSituationType() {
        // Converts the stored code back through RoadType.fromCode; for a default record that code
        // came from RoadType.NONE.
        return RoadType.fromCode(mSituationType);
    }

    /**
     * 自信があるフィードバックかどうかを取得する
     *
     * @return 自信があるフィードバックの場合：true
     */
    public boolean isConfidence() {
        return mIsConfidence;
    }

    /**
     * 水平方向距離、リンク距離を制限するかどうかを取得する
     *
     * @return 水平方向距離、リンク距離を制限する場合：true
     */
    public boolean isForceSelect() {
        return mIsForceSelect;
    }
}
