/*
 * Immutable record of a position projected onto a road link: coordinates in milliseconds, heading,
 * height, the matched mesh, link and pair link, road classification codes, the shape points on
 * each side with distances along shape and link, and lane count. Every field is final and is
 * assigned once in the private constructor, which the public constructor reaches, so each instance
 * carries the fixed defaults set there. The classification getters turn the stored int into a
 * nested enum by scanning values() for an equal code and fall back to a fixed member when none
 * matches, so they never return null.
 */
package com.sysazo.components.positioning2.location;

import androidx.annotation.NonNull;

/**
 * 地図上に投影された位置情報クラスです
 */
public class NTRoadLinkPositionData {

    /**
     * 情報が無効な場合の値です
     */
    public static final int INVAlID_DATA = Integer.MAX_VALUE;

    /**
     * 情報が無効な場合の値です
     */
    public static final int INVAlID_ROAD_LINK_DATA = -1;

    /**
     * 現在位置のリンク上の緯度[ミリ秒]
     *
     */
    private final int mLatitude;

    /**
     * 現在位置のリンク上の経度[ミリ秒]
     *
     */
    private final int mLongitude;

    /**
     * 現在地の方位角
     *
     */
    private final int mDirection;

    /**
     * 現在地の高さ[cm]
     *
     */
    private final int mAltitude;

    /**
     * 投影先のメッシュID
     *
     */
    private final long mMatchingMeshId;

    /**
     * 投影先のリンクID
     *
     */
    private final long mMatchingLinkId;

    /**
     * 投影先のペアリンクID
     * <br /><br />
     * 以下のいずずれかと同値
     * <ul>
     *  <li>対向側のリンクID</li>
     *  <li>ブリッジリンクの場合は、直前リンクID</li>
     *  <li>対向リンクの有値情報がない場合は、自身のリンクID</li>
     * </ul>
     *
     */
    private final long mMatchingPairLinkId;

    /**
     * リンク種別に基づく道路種別
     *
     */
    private final int mRoadType;

    /**
     * 一次種別
     *
     */
    private final int mRawRoadType;

    /**
     * リンク種別
     *
     */
    private final int mLinkType;

    /**
     * リンクレイヤ
     *
     */
    private final int mLinkType2;

    /**
     * 有料区分
     *
     */
    private final int mLinkTollType;

    /**
     * 車のみ通行可能かどうか
     *
     */
    private final boolean mLinkCarOnly;

    /**
     * シェイプインデックス
     *
     */
    private final long mShapeIndex;

    /**
     * 現在位置の1つ前のシェイプ点 (リンクの始点方向)
     *
     */
    private final int mShapeStartLatitude;

    /**
     * 現在位置の1つ前のシェイプ点 (リンクの始点方向)
     *
     */
    private final int mShapeStartLongitude;

    /**
     * 現在位置の1つ先のシェイプ点 (リンクの終点方向)
     *
     */
    private final int mShapeEndLatitude;

    /**
     * 現在位置の1つ先のシェイプ点 (リンクの終点方向)
     *
     */
    private final int mShapeEndLongitude;

    /**
     * 現在位置の1つ前のシェイプ点 (シェイプの始点方向) から自身までの距離[cm]
     *
     */
    private final int mDistFromShapeStartNode;

    /**
     * 現在位置から1つ先のシェイプ点 (シェイプの終点方向) までの距離[cm]
     *
     */
    private final int mDistToShapeEndNode;

    /**
     * リンク始点座標から自身までの距離
     *
     */
    private final int mDistFromRoadLinkStartNode;

    /**
     * 現在位置からリンク終点座標までの距離
     *
     */
    private final int mDistToRoadLinkEndNode;

    /**
     * 現在位置の投影先レーン情報(レーン数)
     *
     */
    private final int mLaneNum;

    /**
     * 新しく道路情報を提供するインスタンスを生成します。
     *
     */
    public NTRoadLinkPositionData() {
        // Delegates to the private constructor with a fresh builder; that constructor assigns
        // fixed defaults, so every instance made this way is the all-invalid record described
        // there.
        this(new RoadLinkDataBuilder());
    }

    /**
     * Fixed defaults: Integer.MAX_VALUE for coordinates, heading, height, IDs, shape index and
     * distances, -1 for the four classification codes, the ORDINARY toll code, false for car-only
     * and 0 lanes. In the long fields the int constant is widened to 2147483647L, and comparing
     * them with INVAlID_DATA still works because the constant is widened the same way in the
     * comparison.
     */
    private NTRoadLinkPositionData(@NonNull RoadLinkDataBuilder builder) {
        mLatitude = INVAlID_DATA;
        mLongitude = INVAlID_DATA;
        mDirection = INVAlID_DATA;
        mAltitude = INVAlID_DATA;
        // Mesh, link and pair-link IDs are long, so they hold the widened sentinel 2147483647L,
        // not a negative marker.
        mMatchingMeshId = INVAlID_DATA;
        mMatchingLinkId = INVAlID_DATA;
        mMatchingPairLinkId = INVAlID_DATA;
        // -1 matches no enum code, so getRoadType, getRawRoadType, getLinkType and getLinkType2
        // return their fallback members (UNUSE1, RAW_UNUSE1, UNUSE1, UNUSE1) here; a stored code 0
        // yields the same members, so through the getters an invalid code and code 0 look
        // identical.
        mRoadType = INVAlID_ROAD_LINK_DATA;
        mRawRoadType = INVAlID_ROAD_LINK_DATA;
        mLinkType = INVAlID_ROAD_LINK_DATA;
        mLinkType2 = INVAlID_ROAD_LINK_DATA;
        // The toll code starts at a real code (0) rather than a sentinel, so getLinkTollType
        // reports ORDINARY for a default instance, not a fallback.
        mLinkTollType = LinkTollType.ORDINARY.code;
        mLinkCarOnly = false;
        mShapeIndex = INVAlID_DATA;
        mShapeStartLatitude = INVAlID_DATA;
        mShapeStartLongitude = INVAlID_DATA;
        mShapeEndLatitude = INVAlID_DATA;
        mShapeEndLongitude = INVAlID_DATA;
        mDistFromShapeStartNode = INVAlID_DATA;
        mDistToShapeEndNode = INVAlID_DATA;
        mDistFromRoadLinkStartNode = INVAlID_DATA;
        mDistToRoadLinkEndNode = INVAlID_DATA;
        // Lane count defaults to 0 rather than a sentinel, so an invalid record reports zero lanes
        // instead of an out-of-range value.
        mLaneNum = 0;
    }

    /**
     * 現在地の高さを返します。
     * @return 現在地の高さ [cm]
     */
    public int getAltitude() {
        // Returns the raw centimetre value; Integer.MAX_VALUE means no height is known.
        return mAltitude;
    }

    /**
     * 現在地の方位角を返します。
     *
     * @return 現在地の方位角
     */
    public int getDirection() {
        // Raw stored heading; Integer.MAX_VALUE means no heading, so test for INVAlID_DATA before
        // using it in angle arithmetic.
        return mDirection;
    }

    /**
     * リンク始点座標から自身までの距離を返します。
     *
     * @return リンク始点座標から自身までの距離 [cm]
     */
    public int getDistFromRoadLinkStartNode() {
        // Together with getDistToRoadLinkEndNode this splits the link length at the current
        // position; both are INVAlID_DATA on a default record.
        return mDistFromRoadLinkStartNode;
    }

    /**
     * 現在位置の1つ手前のシェイプ点から自身までの距離を返します。
     *
     * @return 始点方向のシェイプ点から自身までの距離 [cm]
     */
    public int getDistFromShapeStartNode() {
        // Paired with getDistToShapeEndNode: the two distances split the shape segment between
        // getShapeStart* and getShapeEnd* at the current position.
        return mDistFromShapeStartNode;
    }

    /**
     * 現在位置からリンク終点座標までの距離を返します。
     *
     * @return リンク終点座標から自身までの距離 [cm]
     */
    public int getDistToRoadLinkEndNode() {
        return mDistToRoadLinkEndNode;
    }

    /**
     * 現在位置の1つ先のシェイプ点から自身までの距離を返します。
     * <br /><br />
     * @return 自身から終点方向のシェイプ点までの距離 [cm]
     */
    public int getDistToShapeEndNode() {
        return mDistToShapeEndNode;
    }

    /**
     * レーン数を返します。
     *
     * @return マップマッチングリンクのレーン数
     */
    public int getLaneNum() {
        // Zero is both the default and a possible reading, so it does not by itself tell whether
        // lane data exists.
        return mLaneNum;
    }

    /**
     * リンク上の緯度を返します。
     *
     * @return リンク上の緯度 [ミリ秒]
     */
    public int getLatitudeMs() {
        // Raw millisecond value; Integer.MAX_VALUE marks an unknown position, and adding to it
        // overflows an int, so check before doing arithmetic.
        return mLatitude;
    }

    /**
     * 投影先のリンクIDを返します。
     *
     * @return 投影先のリンクID
     */
    public long getLinkId() {
        // Long value; 2147483647L (the widened INVAlID_DATA) means no link was matched.
        return mMatchingLinkId;
    }

    /**
     * リンクの有料区分を返します。
     *
     * @return リンクの有料区分
     * @see com.sysazo.components.positioning2.location.NTRoadLinkPositionData.LinkTollType
     *
     */
    public LinkTollType getLinkTollType() {
        // Linear scan over LinkTollType.values() by code; for example a stored 2 returns
        // ORDINARY_TOLL. A code outside 0–3 falls back to ORDINARY, the same member a stored 0
        // gives.
        for (LinkTollType tollType : LinkTollType.values()) {
            if (mLinkTollType == tollType.code) {
                return tollType;
            }
        }
        return LinkTollType.ORDINARY;
    }

    /**
     * リンク種別を返します。
     * <br /><br />
     * 以下の種別を持ちます。
     * <ul>
     *  <li>MAIN_ROAD_UNDIVIDED</li>
     *  <li>MAIN_ROAD_DIVIDED</li>
     *  <li>CONNECT_MAIN_TO_MAIN</li>
     *  <li>INTERSECTION</li>
     *  <li>CONNECT_RAMP</li>
     *  <li>SIDE_ROAD_MAIN</li>
     *  <li>SIDE_ROAD_SAPA</li>
     *  <li>ROTARY</li>
     *  <li>OTHER</li>
     *  <li>SMART_IC</li>
     * </ul>
     *
     * @return リンク種別 {@link com.sysazo.components.positioning2.location.NTRoadLinkPositionData.RoadClass}
     */
    public RoadClass getLinkType() {
        // Same scan over RoadClass; for example a stored 11 returns SMART_IC, while anything
        // outside 0–15, including the -1 default, returns UNUSE1.
        for (RoadClass linkType : RoadClass.values()) {
            if (mLinkType == linkType.code) {
                return linkType;
            }
        }
        return RoadClass.UNUSE1;
    }

    /**
     * リンクレイヤを返します。
     * <br /><br />
     * 以下の種別を持ちます。
     * <ul>
     *  <li>MAIN</li>
     *  <li>OVERPASS</li>
     *  <li>TUNNEL</li>
     * </ul>
     *
     * @return リンクレイヤ
     * @see com.sysazo.components.positioning2.location.NTRoadLinkPositionData.LinkLayer
     */
    public LinkLayer getLinkType2() {
        // Scan over LinkLayer codes 0–7; for example 4 returns TUNNEL, and any other value,
        // including -1, returns UNUSE1.
        for (LinkLayer linkType2 : LinkLayer.values()) {
            if (mLinkType2 == linkType2.code) {
                return linkType2;
            }
        }
        return LinkLayer.UNUSE1;
    }

    /**
     * リンク上の経度を返します。
     *
     * @return リンク上の経度 [ミリ秒]
     */
    public int getLongitudeMs() {
        return mLongitude;
    }

    /**
     * マップマッチングリンクのあるメッシュIDを返します。
     *
     * @return 投影先のメッシュID
     */
    public long getMeshId() {
        // Returns 2147483647L when unset, because the int sentinel is widened on assignment.
        return mMatchingMeshId;
    }

    /**
     * 投影先のペアリンクIDを返します。
     * <br /><br />
     * 以下のいずずれかと同値
     * <ul>
     *  <li>対向側のリンクID</li>
     *  <li>ブリッジリンクの場合は、直前リンクID</li>
     *  <li>対向リンクの有値情報がない場合は、自身のリンクID</li>
     * </ul>
     *
     * @return ペアリンクID
     */
    public long getPairLinkId() {
        return mMatchingPairLinkId;
    }

    /**
     * 一次種別を返します。
     * <br /><br />
     * 以下の種別を持ちます。
     * <ul>
     *  <li>RAW_NATIONAL_EXPRESSWAY</li>
     *  <li>RAW_URBAN_EXPRESSWAY</li>
     *  <li>RAW_NATIONAL</li>
     *  <li>RAW_LOCAL_MAIN</li>
     *  <li>RAW_UPGRADE_OVER_NWLV3</li>
     *  <li>RAW_PREFECTURE</li>
     *  <li>RAW_GENERAL_MAIN</li>
     *  <li>RAW_UNSUPPORT</li>
     * </ul>
     *
     * @return 一次種別 {@link com.sysazo.components.positioning2.location.NTRoadLinkPositionData.RawRoadType}
     * @see com.sysazo.components.positioning2.location.NTRoadLinkPositionData.RawRoadType
     */
    public RawRoadType getRawRoadType() {
        // Scan over RawRoadType codes 0–9; for example 3 returns RAW_NATIONAL, and the -1 default
        // or any code above 9 returns RAW_UNUSE1.
        for (RawRoadType rawRoadType : RawRoadType.values()) {
            if (mRawRoadType == rawRoadType.code) {
                return rawRoadType;
            }
        }
        return RawRoadType.RAW_UNUSE1;
    }

    /**
     * 道路種別を返します。
     * <br /><br />
     * 以下の種別を持ちます。
     * <ul>
     *  <li>NATIONAL_EXPRESSWAY</li>
     *  <li>URBAN_EXPRESSWAY</li>
     *  <li>NATIONAL</li>
     *  <li>LOCAL_MAIN</li>
     *  <li>UPGRADE_OVER_NWLV3</li>
     *  <li>PREFECTURE</li>
     *  <li>UPGRADE</li>
     *  <li>FERRY</li>
     *  <li>UPGRADE_VICS</li>
     *  <li>GENERAL_MAIN</li>
     *  <li>GENERAL</li>
     *  <li>DETAIL</li>
     *  <li>UNSUPPORT</li>
     * </ul>
     *
     * @return 道路種別（NTRoadLinkPositionData.ROAD_TYPE）
     */
    public ROAD_TYPE getRoadType() {
        // ROAD_TYPE.from is private to the enum but callable here, since private members of a
        // nested type are accessible anywhere inside the enclosing top-level class.
        return ROAD_TYPE.from(mRoadType);
    }

    /**
     * シェイプの終着点の緯度を返します。
     *
     * @return シェイプの終着点の緯度 [ミリ秒]
     */
    public int getShapeEndLatitude() {
        return mShapeEndLatitude;
    }

    /**
     * シェイプ終着点の経度を返します。
     *
     * @return シェイプ終着点の経度 [ミリ秒]
     */
    public int getShapeEndLongitude() {
        return mShapeEndLongitude;
    }

    /**
     * シェイプインデックスを返します。
     *
     * @return シェイプインデックス
     */
    public long getShapeIndex() {
        // Long value; 2147483647L means no shape segment was matched, and then the shape
        // coordinates and distances are sentinels as well.
        return mShapeIndex;
    }

    /**
     * シェイプの始着点の緯度を返します。
     *
     * @return シェイプの始着点の緯度 [ミリ秒]
     */
    public int getShapeStartLatitude() {
        return mShapeStartLatitude;
    }

    /**
     * シェイプ始着点の経度を返します。
     *
     * @return シェイプ始着点の経度 [ミリ秒]
     */
    public int getShapeStartLongitude() {
        return mShapeStartLongitude;
    }

    /**
     * 車のみ通行可能かどうかを返します。
     *
     * @return true：車のみ通行可能、false：歩行可能
     */
    public boolean isLinkCarOnly() {
        // False both for an explicit false and for a default record, so it cannot signal an
        // unknown value.
        return (mLinkCarOnly);
    }

    /**
     * 有料区分を表す列挙体です。
     *
     * @see com.sysazo.components.positioning2.location.NTRoadLinkPositionData#getLinkTollType()
     *
     */
    public enum LinkTollType {
        /**
        * 一般
        */
        ORDINARY(0),

        /**
         * 都市高速以外の有料道路
         */
        EXPRESSWAY(1),

        /**
         * 都市高速
         */
        ORDINARY_TOLL(2),

        /**
         * 予約値
         */
        UNUSE(3),
        ;
        /**
         * Compared with mLinkTollType in getLinkTollType; the lookup returns the first member with
         * an equal code, so each code must stay unique.
         */
        public final int code;
        private LinkTollType(int code){
            this.code = code;
        }
    }

    /**
     * リンクレイヤを表す列挙体です。
     * @see com.sysazo.components.positioning2.location.NTRoadLinkPositionData#getLinkType2()
     */
    public enum LinkLayer {
        /**
         * 使わない
         */
        UNUSE1(0),

        /**
         * 本線レイヤ
         */
        MAIN(1),

        /**
         * 高架レイヤ
         */
        OVERPASS(2),

        /**
         * 使わない
         */
        UNUSE2(3),

        /**
         * トンネルレイヤ
         */
        TUNNEL(4),

        /**
         * 使わない
         */
        UNUSE3(5),

        /**
         * 使わない
         */
        UNUSE4(6),

        /**
         * 使わない
         */
        UNUSE5(7),
        ;
        /**
         * Codes 0–7 are consecutive and unique, so each stored layer code in that range maps to
         * exactly one member.
         */
        public final int code;
        private LinkLayer(int code){
            this.code = code;
        }
    }

    /**
     * リンク種別を表す列挙体です。
     *
     * @see com.sysazo.components.positioning2.location.NTRoadLinkPositionData#getLinkType()
     *
     */
    public enum RoadClass {
        /**
         * 使わない
         */
        UNUSE1(0),

        /**
         * 本線奇数分離
         */
        MAIN_ROAD_UNDIVIDED(1),

        /**
         * 本線偶数分離
         */
        MAIN_ROAD_DIVIDED(2),

        /**
         * 本線同士接続
         */
        CONNECT_MAIN_TO_MAIN(3),

        /**
         * 交差点内
         */
        INTERSECTION(4),

        /**
         * ランプ
         */
        CONNECT_RAMP(5),

        /**
         * ローカル道路
         */
        SIDE_ROAD_MAIN(6),

        /**
         * SAPA
         */
        SIDE_ROAD_SAPA(7),

        /**
         * ロータリー
         */
        ROTARY(8),

        /**
         * 使わない
         */
        UNUSE2(9),

        /**
         * その他
         */
        OTHER(10),

        /**
         * スマート IC
         */
        SMART_IC(11),

        /**
         * 使わない
         */
        UNUSE3(12),

        /**
         * 使わない
         */
        UNUSE4(13),

        /**
         * 使わない
         */
        UNUSE5(14),

        /**
         * 使わない
         */
        UNUSE6(15),
        ;
        /**
         * Codes 0–15 cover every value of a four-bit field with one member each; getLinkType
         * relies on this uniqueness to return a single match.
         */
        public final int code;
        private RoadClass(int code){
            this.code = code;
        }
    }

    /**
     * 一次種別を表す列挙体です。
     *
     * @see com.sysazo.components.positioning2.location.NTRoadLinkPositionData#getRawRoadType()
     *
     */
    public enum RawRoadType {
        /**
         * 使わない
         */
        RAW_UNUSE1(0),

        /**
         * 高速自動車国道
         */
        RAW_NATIONAL_EXPRESSWAY(1),

        /**
         * 都市高速
         */
        RAW_URBAN_EXPRESSWAY(2),

        /**
         * 国道
         */
        RAW_NATIONAL(3),

        /**
         * 都道府県道
         */
        RAW_LOCAL_MAIN(4),

        /**
         * 上位NWに昇格したNWLV3道路
         */
        RAW_UPGRADE_OVER_NWLV3(5),

        /**
         * 都道府県道
         */
        RAW_PREFECTURE(6),

        /**
         * 一般道路(本線相当)
         */
        RAW_GENERAL_MAIN(7),

        /**
         * 使わない
         */
        RAW_UNUSE2(8),

        /**
         * 未サポート
         */
        RAW_UNSUPPORT(9),
        ;
        /**
         * Raw first-level type code; RAW_UNSUPPORT is 9, so a value of 10 or more is not
         * recognised and falls back to RAW_UNUSE1.
         */
        public final int code;
        private RawRoadType(int code){
            this.code = code;
        }
    }

    /**
     * 道路種別を表す列挙体です。
     *
     * @see #getRoadType()
     */
    public enum ROAD_TYPE{
        /**
         * 無効
         */
        UNUSE1(0x00),
        /**
         * 国道自動車専用道
         */
        NATIONAL_EXPRESSWAY(0x01),
        /**
         * 都市高速道路
         */
        URBAN_EXPRESSWAY(0x02),
        /**
         * 国道
         */
        NATIONAL(0x03),
        /**
         * 主要地方道
         */
        LOCAL_MAIN(0x04),
        /**
         * 上位NWに昇格したNWLV3道路
         */
        UPGRADE_OVER_NWLV3(0x05),
        /**
         * 都道府県道
         */
        PREFECTURE(0x06),
        /**
         * 上位NWに昇格した道路
         */
        UPGRADE(0x07),
        /**
         * フェリー航路
         */
        FERRY(0x08),
        /**
         * VICS格上げ道路
         */
        UPGRADE_VICS(0x09),
        /**
         * 一般道路(本線相当)
         */
        GENERAL_MAIN(0x0A),
        /**
         * 一般道路
         */
        GENERAL(0x0B),
        /**
         * 細街路
         */
        DETAIL(0x0C),
        /**
         * 無効
         */
        UNUSE2(0x0D),
        /**
         * 未サポート
         */
        UNSUPPORT(0x0E),
        /**
         * 無効
         */
        UNUSE3(0x0F),
        ;

        /**
         * Raw road type code; NTRouteMatchResult also uses UNUSE1.VALUE (0) as the default road
         * category.
         */
        public final int VALUE;
        private ROAD_TYPE(int type){
            this.VALUE = type;
        }
        /**
         * Linear scan by VALUE; for example 0x0A returns GENERAL_MAIN. Any value outside
         * 0x00–0x0F, including the -1 default, returns UNUSE1, the same member as 0x00.
         */
        private static ROAD_TYPE from(int type) {
            for(ROAD_TYPE roadType : values()) {
                if(type == roadType.VALUE) {
                    return roadType;
                }
            }
            return UNUSE1;
        }
    }

    public static final class RoadLinkDataBuilder {
    }
}
