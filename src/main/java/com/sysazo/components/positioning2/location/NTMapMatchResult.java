/*
 * Holds one map-matching result: a matched position, a direction, an on-link state, a road-change
 * status and an ordered list of candidate link sets. The public constructor goes through an empty
 * Builder, so every scalar field starts at its invalid or zero value and the list starts empty.
 * Candidate sets are appended with addRoadLinkPositionResultSet. The first position entry of the
 * first set feeds all the per-link getters. Each getter turns a stored int into an enum, a float
 * or a location, or returns a fixed fallback when the data is absent.
 */
package com.sysazo.components.positioning2.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.LinkedList;

/**
 * マップマッチング結果クラス
 */
public class NTMapMatchResult {

    /**
     * オンリンク状態
     */
    public enum OnLinkState {
        /**
         * 不明
         */
        UNKNOWN(1),
        /**
         * オンリンク
         */
        ON_LINK(1 << 1),
        /**
         * オフリンク
         */
        OFF_LINK(1 << 2),
        /**
         * 位置喪失
         */
        LOST_LINK(1 << 3);

        /**
         * Each constant's code is a distinct bit (1, 2, 4, 8); getOnLinkState matches the stored
         * int against these same literal values.
         */
        public final int code;

        OnLinkState(final int code) {
            this.code = code;
        }
    }

    /**
     * 道路変更時の結果
     */
    public enum ChangeRoadResult {
        /**
         * 道路変更なし
         */
        NONE(-1),
        /**
         * 道路変更成功
         */
        SUCCESS(0),
        /**
         * 道路変更失敗
         */
        FAILURE(1);

        /**
         * Codes -1, 0 and 1; getChangeRoadResult maps the stored int back to a constant by
         * comparing against these.
         */
        public final int code;

        ChangeRoadResult(final int code) {
            this.code = code;
        }
    }

    /**
     * 無効データ
     */
    public static final int INVAlID_DATA = Integer.MAX_VALUE;

    /**
     * オンリンク状態
     */
    private final int mOnLinkState;
    /**
     * 緯度(ミリ秒)
     */
    private final int mLatitude;
    /**
     * 経度(ミリ秒)
     */
    private final int mLongitude;
    /**
     * 進行方向
     */
    private final int mDirection;
    /**
     * リンク候補情報
     */
    @NonNull
    private final LinkedList<NTRoadLinkPositionResultSet> mLinkPositionSetList;
    /**
     * 道路変更結果
     */
    private final int mChangeRoadResult;
    /**
     * DR道路タイプ
     */
    private final int mDRFeedbackType;
    /**
     * マップマッチング状態
     */
    private final NTMapMatchCondition mCondition;

    /**
     * Carries only the candidate list into the private constructor; createEmptyBuilder is the one
     * place in this class that fills it.
     */
    public static final class Builder {

        @NonNull
        public LinkedList<NTRoadLinkPositionResultSet> resultSets;

    }

    /**
     * Every instance built here has an empty, mutable candidate list, an UNKNOWN on-link state, a
     * null location and no condition.
     */
    public NTMapMatchResult() {
        this(createEmptyBuilder());
    }

    /**
     * Only the list comes from the builder. Latitude, longitude, direction and on-link state are
     * fixed to INVAlID_DATA, and the change-road and DR feedback codes are fixed to 0, so none of
     * them can change after construction.
     */
    private NTMapMatchResult(@NonNull Builder builder) {
        mOnLinkState = INVAlID_DATA;
        mLatitude = INVAlID_DATA;
        mLongitude = INVAlID_DATA;
        mDirection = INVAlID_DATA;
        mLinkPositionSetList = builder.resultSets;
        mChangeRoadResult = 0;
        mDRFeedbackType = 0;
        mCondition = null;
    }

    private static Builder createEmptyBuilder() {
        final Builder builder = new Builder();
        // A fresh list per builder means separate results never share candidate storage.
        builder.resultSets = new LinkedList<>();
        return builder;
    }

    /**
     * オンリンク状態を取得します。
     *
     * @return オンリンク状態
     */
    public OnLinkState getOnLinkState() {
        // INVAlID_DATA (Integer.MAX_VALUE) and any other unmatched code fall to the default
        // branch, so a default-constructed result reports UNKNOWN.
        switch (mOnLinkState) {
            case 1 << 1:
                return OnLinkState.ON_LINK;
            case 1 << 2:
                return OnLinkState.OFF_LINK;
            case 1 << 3:
                return OnLinkState.LOST_LINK;
            case 1:
            default:
                return OnLinkState.UNKNOWN;
        }
    }

    /**
     * マップマッチング後の緯度(ミリ秒)を取得します。
     *
     * @return マップマッチング後の緯度(ミリ秒)
     */
    public int getLatitude() {
        return mLatitude;
    }

    /**
     * マップマッチング後の経度(ミリ秒)を取得します。
     *
     * @return マップマッチング後の経度(ミリ秒)
     */
    public int getLongitude() {
        return mLongitude;
    }

    /**
     * マップマッチング後の緯度経度情報を取得します。
     *
     * @return {@link NTGeoLocation}
     */
    public NTGeoLocation getLocation() {
        // Either half being invalid makes the whole location null rather than a half-valid point.
        if (mLatitude == INVAlID_DATA || mLongitude == INVAlID_DATA) {
            return null;
        }
        return new NTGeoLocation(mLatitude, mLongitude);
    }

    /**
     * 進行方向を取得します。
     *
     * @return 進行方向
     */
    public float getDirection() {
        if (mDirection == INVAlID_DATA) {
            // The invalid value is returned cast, not divided, so it keeps its sentinel size.
            // Integer.MAX_VALUE becomes 2147483648f as a float, so compare with (float)
            // INVAlID_DATA, not the int.
            return (float) INVAlID_DATA;
        }
        // The stored value is in tenths, e.g. 1234 becomes 123.4f.
        return (float) mDirection / 10f;
    }

    /**
     * メッシュIDを取得します。
     *
     * @return メッシュID
     */
    public long getMeshId() {
        final NTRoadLinkPositionData data = getFirstRoadLinkPositionData();
        // The int sentinel widens to 2147483647L here, as it also does in getLinkId and
        // getPairLinkId.
        return (data != null) ? data.getMeshId() : INVAlID_DATA;
    }

    /**
     * リンクIDを取得します。
     *
     * @return リンクID
     */
    public long getLinkId() {
        final NTRoadLinkPositionData data = getFirstRoadLinkPositionData();
        return (data != null) ? data.getLinkId() : INVAlID_DATA;
    }

    /**
     * 対向車線リンクIDを取得します。
     *
     * @return 対向車線リンクID
     */
    public long getPairLinkId() {
        final NTRoadLinkPositionData data = getFirstRoadLinkPositionData();
        return (data != null) ? data.getPairLinkId() : INVAlID_DATA;
    }

    /**
     * 車線数を取得します。
     *
     * @return 車線数
     */
    public int getLaneNum() {
        final NTRoadLinkPositionData data = getFirstRoadLinkPositionData();
        // With no candidate data the lane count falls back to 0, not INVAlID_DATA.
        return (data != null) ? data.getLaneNum() : 0;
    }

    /**
     * 取得リンク有料情報を取得します。
     *
     * @return リンクの有料区分
     */
    public NTRoadLinkPositionData.LinkTollType getLinkTollType() {
        final NTRoadLinkPositionData data = getFirstRoadLinkPositionData();
        return (data != null) ? data.getLinkTollType() : NTRoadLinkPositionData.LinkTollType.ORDINARY;
    }

    /**
     * リンク道路種別を取得します。
     *
     * @return リンク道路種別
     */
    public NTRoadLinkPositionData.RoadClass getLinkType() {
        final NTRoadLinkPositionData data = getFirstRoadLinkPositionData();
        return (data != null) ? data.getLinkType() : NTRoadLinkPositionData.RoadClass.UNUSE1;
    }

    /**
     * リンク道路種別(双方向リンク対応)を取得します。
     *
     * @return リンク道路種別
     */
    public NTRoadLinkPositionData.LinkLayer getLinkType2() {
        final NTRoadLinkPositionData data = getFirstRoadLinkPositionData();
        return (data != null) ? data.getLinkType2() : NTRoadLinkPositionData.LinkLayer.UNUSE1;
    }

    /**
     * 取得したリンクロウタイプを取得します。
     *
     * @return リンクロウタイプ
     */
    public NTRoadLinkPositionData.RawRoadType getRawRoadType() {
        final NTRoadLinkPositionData data = getFirstRoadLinkPositionData();
        return (data != null) ? data.getRawRoadType() : NTRoadLinkPositionData.RawRoadType.RAW_UNUSE1;
    }

    /**
     * 取得リンク道路タイプを取得します。
     *
     * @return リンク道路タイプ
     */
    public NTRoadLinkPositionData.ROAD_TYPE getRoadType() {
        final NTRoadLinkPositionData data = getFirstRoadLinkPositionData();
        return (data != null) ? data.getRoadType() : NTRoadLinkPositionData.ROAD_TYPE.UNUSE1;
    }

    /**
     * 車リンクのみかどうかを取得します。<br>
     * リンク候補の先頭のリンクが車リンクのみであるかどうかを取得します。
     *
     * @return true:車リンクのみ
     */
    public boolean isLinkCarOnly() {
        final NTRoadLinkPositionData data = getFirstRoadLinkPositionData();
        // No candidate data reads as not car-only.
        return (data != null) ? data.isLinkCarOnly() : false;
    }

    /**
     * リンクの始点ノードからの距離を取得します。
     *
     * @return リンクの始点ノードからの距離
     */
    public int getDistFromRoadLinkStartNode() {
        final NTRoadLinkPositionData data = getFirstRoadLinkPositionData();
        return (data != null) ? data.getDistFromRoadLinkStartNode() : INVAlID_DATA;
    }

    /**
     * リンク候補情報の先頭データを取得します。
     *
     * @return リンク候補情報の先頭データ
     */
    @Nullable
    private NTRoadLinkPositionData getFirstRoadLinkPositionData() {
        // Returns null when there are no sets, or when the first set has no position entries.
        // Later sets are never consulted even if they hold data.
        if (mLinkPositionSetList.size() == 0)
            return null;

        final LinkedList<NTRoadLinkPositionData> positionDataList =
                mLinkPositionSetList.getFirst().getRoadLinkPositionList();
        if (positionDataList.size() == 0)
            return null;

        return positionDataList.getFirst();
    }

    /**
     * DRフィードバック種別を取得します。
     *
     * @return DRフィードバック種別
     */
    public RoadType getDRFeedbackType() {
        // The stored code is handed to RoadType.fromCode unchanged; this class does no range check
        // of its own.
        return RoadType.fromCode(mDRFeedbackType);
    }

    /**
     * マップマッチング後の計算時の状態を判断するクラスを取得します。
     *
     * @return マップマッチング後の計算時の状態を判断するクラス
     */
    public NTMapMatchCondition getCondition() {
        return mCondition;
    }

    /**
     * 取得道路変更ステータスを取得します。
     *
     * @return 取得道路変更ステータス
     */
    public ChangeRoadResult getChangeRoadResult() {
        // A linear search over the three constants. A code matching none returns NONE, while the
        // constructor's stored 0 matches SUCCESS.
        for (final ChangeRoadResult changeRoadResult : ChangeRoadResult.values()) {
            if (mChangeRoadResult == changeRoadResult.code) {
                return changeRoadResult;
            }
        }
        return ChangeRoadResult.NONE;
    }

    /**
     * リンク候補情報を追加します。
     *
     * @param roadLinkSet リンク候補情報
     */
    public void addRoadLinkPositionResultSet(NTRoadLinkPositionResultSet roadLinkSet) {
        // Null sets are dropped silently, so the list never holds null. Non-null sets are
        // appended, so the first one added keeps driving the per-link getters.
        if (roadLinkSet == null) {
            return;
        }
        mLinkPositionSetList.add(roadLinkSet);
    }

    /**
     * リンク候補情報のリストを取得します。
     *
     * @return リンク候補情報のリスト
     */
    @NonNull
    public LinkedList<NTRoadLinkPositionResultSet> getLinkPositionSetList() {
        // Returns the internal list itself, so callers that add to or clear it change what every
        // getter here reports.
        return mLinkPositionSetList;
    }

    public int getRoadLinkPositionSetCount() {
        return mLinkPositionSetList.size();
    }

    /**
     * リンク候補情報を取得します。
     *
     * @param index インデックス
     * @return リンク候補情報
     */
    @Nullable
    public NTRoadLinkPositionResultSet getRoadLinkPositionResultSet(int index) {
        // Negative or too-large indexes return null instead of throwing. LinkedList.get walks the
        // nodes, so each call costs time in proportion to the index.
        try {
            return mLinkPositionSetList.get(index);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

}
