/*
 * Holds the conditions of one route search section: an origin, a destination, an ordered list of
 * via spots, a departure or arrival time, a UTC offset, a guidance flag, a request id, a
 * via-optimization flag and reroute data. The origin and destination are fixed instances owned by
 * the section, and their setters copy into them instead of replacing them. Via spots live in a
 * list that callers edit by index and read through a read-only view. getRegion reduces every spot
 * coordinate to one bounding box. setSectionInfo copies a whole section, while
 * setSectionInfoForResult merges result data into the spots already present, pairing via spots
 * from the end. Subclasses supply the transport type and priority.
 */
package com.sysazo.components.routesearch.search;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import geo.GeoBounds;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 条件指定区間
 */
public abstract class NTRouteSection implements Serializable {

    /**
     * 出発・到着時刻を指定時のパラメータ
     */
    public enum SpecifyType implements ValueSource {

        /** 出発時刻を指定. */
        DEPATURE(0),

        /** 到着時刻を指定. */
        ARRIVAL(1),

        /** 未指定. */
        UNUSED(2);

        /** パラメータ値. */
        public final int value;

        /**
         * コンストラクタ.
         *
         * @param paramValue パラメータ値
         */
        SpecifyType(final int paramValue) {
            value = paramValue;
        }

        /**
         * getValueメソッド
         *
         * @return パラメータ値
         */
        @Override
        public final int getValue() {
            return value;
        }
    }

    /**
     * パラメータ値を持つ型
     */
    public interface ValueSource {
        int getValue();
    }

    private static final String TAG = "NTRouteSection";

    /**
     * transient, so the tag is dropped by Java serialization and is null after deserialization;
     * the copy methods below do not carry it either.
     */
    private transient Object mTag;
    /**
     * Neither this id nor mRerouteSection, mRequestId or mTag is copied by setSectionInfo or the
     * copy constructor.
     */
    private String mRouteIdForReroute;
    private String mOriginalRouteId;
    /**
     * These two instances are never replaced, so a reference obtained from getOriginSpot or
     * getDestinationSpot keeps showing later changes, and changes made through it alter this
     * section.
     */
    private final RouteSpotRequest mOriginSpot = new RouteSpotRequest();
    private final RouteSpotRequest mDestinationSpot = new RouteSpotRequest();
    /**
     * A LinkedList, so the index-based get calls in getRegion and setSectionInfoForResult walk the
     * list on each access.
     */
    private final List<RouteSpotRequest> mViaSpotList = new LinkedList<RouteSpotRequest>();
    /**
     * Starts as UNUSED with a null date until setSpecifyTime or the separate setters are called.
     */
    private SpecifyType mSpecifyType = SpecifyType.UNUSED;
    private Date mSpecifyDate;
    /**
     * Minutes between the specified time and UTC; null means no offset was given.
     */
    private Integer mTimeUTCOffsetMinute;
    private boolean mWithGuidance;
    /**
     * -1 until setRequestId is called; it is not copied between sections.
     */
    private long mRequestId = -1;
    private boolean mIsViaOptimalOrder;
    private boolean mRerouteSection;

    /**
     * 検索優先度の設定.
     *
     * @param priority 検索優先度
     */
    @Deprecated
    public abstract void setPriority(int priority);

    /**
     * 検索優先度の取得.
     *
     * @return 検索優先度
     */
    @Deprecated
    public abstract int getPriority();

    /**
     * コンストラクタ
     */
    public NTRouteSection() {
        // NOP
    }

    /**
     * 出発・到着時刻の設定.
     *
     * @param specifyType 出発・到着時刻タイプ.
     * @param specifyDate 指定する時刻.
     */
    public void setSpecifyTime(@NonNull final SpecifyType specifyType, @Nullable final Date specifyDate) {
        // Type and date are stored as given with no cross-check, so an UNUSED type can be kept
        // alongside a non-null date.
        mSpecifyType = specifyType;
        mSpecifyDate = specifyDate;
    }

    /**
     * 出発地情報の設定
     *
     * @param spot 地点情報
     */
    public void setOriginSpot(@NonNull final RouteSpotRequest spot) {
        // Copies into the existing origin instance rather than keeping the argument, so the
        // caller's object stays independent of this section after the copy.
        mOriginSpot.copyFrom(spot);
    }

    /**
     * 出発地情報の設定
     *
     * @param routeSpot 地点情報
     */
    public void setOriginSpot(@NonNull final NTRouteSpotLocation routeSpot) {
        // Wraps the location in a new RouteSpotRequest so that every origin overload ends in the
        // copyFrom setter.
        setOriginSpot(new RouteSpotRequest(routeSpot));
    }

    /**
     * 出発地情報の設定
     *
     * @param location 地点情報
     */
    public void setOriginSpot(@NonNull final NTGeoLocation location) {
        setOriginSpot(new RouteSpotRequest(new NTRouteSpotLocation(location)));
    }

    /**
     * 出発地情報の追加
     *
     * @param routeSpot 地点情報
     */
    public void addOriginSpot(@NonNull final NTRouteSpotLocation routeSpot) {
        // A null argument is ignored despite @NonNull; otherwise the location is appended to the
        // spots of the existing origin, which getRegion then includes.
        if (routeSpot != null) {
            mOriginSpot.spots.add(routeSpot);
        }
    }

    /**
     * 出発地情報の取得
     *
     * @return 地点情報
     */
    @NonNull
    public RouteSpotRequest getOriginSpot() {
        return mOriginSpot;
    }

    /**
     * 目的地情報の設定
     *
     * @param spot 地点情報
     */
    public void setDestinationSpot(@NonNull final RouteSpotRequest spot) {
        mDestinationSpot.copyFrom(spot);
    }

    /**
     * 目的地情報の設定
     *
     * @param routeSpot 目的地情報
     */
    public void setDestinationSpot(@NonNull final NTRouteSpotLocation routeSpot) {
        setDestinationSpot(new RouteSpotRequest(routeSpot));
    }

    /**
     * 目的地情報の設定
     *
     * @param location 目的地情報
     */
    public void setDestinationSpot(@NonNull final NTGeoLocation location) {
        setDestinationSpot(new RouteSpotRequest(new NTRouteSpotLocation(location)));
    }

    /**
     * 目的地情報の追加
     *
     * @param routeSpot 目的地情報
     */
    public void addDestinationSpot(@NonNull final NTRouteSpotLocation routeSpot) {
        // Same as addOriginSpot: null is ignored and the location is appended to the destination's
        // spots.
        if (routeSpot != null) {
            mDestinationSpot.spots.add(routeSpot);
        }
    }

    /**
     * 目的地情報の取得
     *
     * @return 地点情報
     */
    @NonNull
    public RouteSpotRequest getDestinationSpot() {
        return mDestinationSpot;
    }

    /**
     * 出発・到着時刻の設定.
     *
     * @param specifyDate 指定する時刻.
     */
    public void setSpecifyTimeDate(@Nullable final Date specifyDate) {
        mSpecifyDate = specifyDate;
    }

    /**
     * 出発・到着時刻タイプの設定.
     *
     * @param specifyType 出発・到着時刻タイプ.
     */
    public void setSpecifyTimeType(@NonNull final SpecifyType specifyType) {
        mSpecifyType = specifyType;
    }

    /**
     * 出発・到着時刻タイプの取得.
     *
     * @return 出発・到着時刻タイプ.
     */
    @NonNull
    public SpecifyType getSpecifyTimeType() {
        return mSpecifyType;
    }

    /**
     * 指定日時の取得.
     *
     * @return 指定日時(指定されていなければnull)
     */
    @Nullable
    public Date getSpecifyTimeDate() {
        return mSpecifyDate;
    }

    /**
     * 経由地・地点情報の追加
     *
     * @param routeSpot 経由地・地点情報
     */
    public void addViaSpot(@NonNull final NTRouteSpotLocation routeSpot) {
        // All via overloads funnel into the RouteSpotRequest variants, which append or insert into
        // mViaSpotList.
        addViaSpot(new RouteSpotRequest(routeSpot));
    }

    /**
     * 経由地・地点情報の追加
     *
     * @param spot 地点情報
     */
    public void addViaSpot(@NonNull final RouteSpotRequest spot) {
        // Stores the given instance itself, so later changes the caller makes to it are seen by
        // this section.
        mViaSpotList.add(spot);
    }

    /**
     * 経由地・地点情報の追加
     *
     * @param location 経由地・地点情報
     */
    public void addViaSpot(@NonNull final NTGeoLocation location) {
        addViaSpot(new RouteSpotRequest(new NTRouteSpotLocation(location)));
    }

    /**
     * 経由地・地点情報の追加
     *
     * @param viaIndex  経由地番号（0からカウント）
     * @param routeSpot 経由地・地点情報
     */
    public void addViaSpot(@IntRange(from = 0) final int viaIndex, @NonNull final NTRouteSpotLocation routeSpot) {
        addViaSpot(viaIndex, new RouteSpotRequest(routeSpot));
    }

    /**
     * 経由地・地点情報の追加
     *
     * @param viaIndex 経由地番号（0からカウント）
     * @param location 経由地・地点情報
     */
    public void addViaSpot(@IntRange(from = 0) final int viaIndex, @NonNull final NTGeoLocation location) {
        addViaSpot(viaIndex, new RouteSpotRequest(new NTRouteSpotLocation(location)));
    }

    /**
     * 経由地・地点情報の追加
     *
     * @param viaIndex 経由地番号（0からカウント）
     * @param spot     地点情報
     */
    public void addViaSpot(@IntRange(from = 0) final int viaIndex, @NonNull final RouteSpotRequest spot) {
        // List.add accepts viaIndex up to the current size, where it appends; a larger index makes
        // the list throw IndexOutOfBoundsException.
        mViaSpotList.add(viaIndex, spot);
    }

    /**
     * 経由地・地点情報の削除
     *
     * @param viaIndex 経由地指定インデックス
     * @return 削除成功時true
     */
    public boolean removeViaSpot(@IntRange(from = 0) final int viaIndex) {
        // The size check short-circuits, so an index at or past the end returns false instead of
        // throwing; for example, with 2 vias, index 2 gives false. False is also returned if the
        // element removed was null.
        return (mViaSpotList.size() > viaIndex && mViaSpotList.remove(viaIndex) != null);
    }

    /**
     * 経由地・地点情報の全削除
     */
    public void clearViaSpot() {
        mViaSpotList.clear();
    }

    /**
     * 経由地の個数取得
     *
     * @return 経由地の個数
     */
    public int getViaSpotCount() {
        return mViaSpotList.size();
    }

    /**
     * 経由地・地点リストの取得
     *
     * @return スポットリスト
     */
    @NonNull
    public List<RouteSpotRequest> getViaSpotList() {
        // A read-only view that reflects later additions and removals; the RouteSpotRequest
        // elements inside it can still be changed.
        return Collections.unmodifiableList(mViaSpotList);
    }

    /**
     * TransportTypeを取得する
     *
     * @return TransportType
     */
    @NonNull
    public abstract TransportType getTransportType();

    /**
     * ガイダンス付き状態の設定
     *
     * @param withGuidance ガイダンス付き
     */
    public void setWithGuidance(final boolean withGuidance) {
        mWithGuidance = withGuidance;
    }

    /**
     * ガイダンス付き状態の取得
     *
     * @return ガイダンス付き
     */
    public boolean getWithGuidance() {
        return mWithGuidance;
    }

    /**
     * 指定区間のRegion取得
     *
     * @return GeoBounds
     */
    @NonNull
    public GeoBounds getRegion() {
        // Builds a box from the minimum and maximum latitude and longitude over the spots of the
        // origin, destination and all via requests, using the values from getLatitudeMillSec and
        // getLongitudeMillSec.
        GeoBounds region = new GeoBounds();
        // The extreme starting values make the first accepted spot set both the minimum and the
        // maximum on each axis.
        int maxLon = Integer.MIN_VALUE;
        int minLon = Integer.MAX_VALUE;
        int maxLat = Integer.MIN_VALUE;
        int minLat = Integer.MAX_VALUE;

        //起点
        for (NTRouteSpotLocation spot : mOriginSpot.spots) {
            int lon = spot.getLongitudeMillSec();
            int lat = spot.getLatitudeMillSec();

            // A spot is skipped only when both values are -1; a spot with just one of them at -1
            // is still counted.
            if (lon == -1 && lat == -1) {
                continue;
            }

            if (lon < minLon) {
                minLon = lon;
            }

            if (lon > maxLon) {
                maxLon = lon;
            }

            if (lat < minLat) {
                minLat = lat;
            }

            if (lat > maxLat) {
                maxLat = lat;
            }
        }

        //目的地
        for (NTRouteSpotLocation spot : mDestinationSpot.spots) {
            int lon = spot.getLongitudeMillSec();
            int lat = spot.getLatitudeMillSec();

            if (lon == -1 && lat == -1) {
                continue;
            }

            if (lon < minLon) {
                minLon = lon;
            }

            if (lon > maxLon) {
                maxLon = lon;
            }

            if (lat < minLat) {
                minLat = lat;
            }

            if (lat > maxLat) {
                maxLat = lat;
            }

        }

        //経由
        int size = mViaSpotList.size();
        // The vias are walked from last to first, which has no effect on the result because the
        // minimum and maximum do not depend on order.
        for (int i = size - 1; i >= 0; i--) {
            for (NTRouteSpotLocation spot : mViaSpotList.get(i).spots) {
                int lon = spot.getLongitudeMillSec();
                int lat = spot.getLatitudeMillSec();

                if (lon == -1 && lat == -1) {
                    continue;
                }

                if (lon < minLon) {
                    minLon = lon;
                }

                if (lon > maxLon) {
                    maxLon = lon;
                }

                if (lat < minLat) {
                    minLat = lat;
                }

                if (lat > maxLat) {
                    maxLat = lat;
                }
            }
        }

        // Span is the max minus the min on each axis; for example, latitudes 100 and 300 give a
        // span of 200.
        region.span.set(maxLat - minLat, maxLon - minLon);
        // The center is the integer midpoint, so (100 + 300) / 2 = 200, and an odd sum such as 101
        // + 300 truncates to 200.
        region.center.set((maxLat + minLat) / 2, (minLon + maxLon) / 2);

        return region;
    }

    /**
     * TimeUTCOffsetの取得<br/>
     * 指定した時刻とUTCが何分違うのかを取得する。<br/>
     *
     * @return TimeUTCOffset
     */
    @Nullable
    public Integer getTimeUTCOffset() {
        return mTimeUTCOffsetMinute;
    }

    /**
     * TimeUTCOffsetの設定<br/>
     * 指定した時刻とUTCが何分違うのかを指定する。<br/>
     *
     * @param timeUTCOffsetMinute TimeUTCOffset
     */
    public void setTimeUTCOffset(@Nullable final Integer timeUTCOffsetMinute) {
        mTimeUTCOffsetMinute = timeUTCOffsetMinute;
    }

    /**
     * タグを設定する
     *
     * @param tag タグ
     */
    public void setTag(@Nullable final Object tag) {
        mTag = tag;
    }

    /**
     * タグを取得する
     *
     * @return タグ
     */
    @Nullable
    public Object getTag() {
        return mTag;
    }

    /**
     * コピーコンストラクタ.
     *
     * @param section 条件指定区間情報.
     */
    public NTRouteSection(@NonNull final NTRouteSection section) {
        // Delegates to setSectionInfo, so tag, request id, reroute id and reroute flag keep their
        // field defaults in the copy.
        setSectionInfo(section);
    }

    /**
     * 出発・到着を除く条件指定区間の設定.
     *
     * @param section 条件指定区間情報.
     */
    private void copyExcludeSpotInfo(@NonNull final NTRouteSection section) {
        // Copies only the non-spot settings; the Date reference itself is shared with the source
        // section, not cloned.
        mSpecifyType = section.mSpecifyType;
        mSpecifyDate = section.mSpecifyDate;
        mTimeUTCOffsetMinute = section.mTimeUTCOffsetMinute;
        mWithGuidance = section.mWithGuidance;
        mOriginalRouteId = section.mOriginalRouteId;
        mIsViaOptimalOrder = section.mIsViaOptimalOrder;
    }

    /**
     * 条件指定区間の設定.
     *
     * @param section 条件指定区間情報.
     */
    public void setSectionInfo(@NonNull final NTRouteSection section) {
        // The via list is cleared first so earlier vias do not remain, then each source via is
        // wrapped in a new RouteSpotRequest built from it.
        mOriginSpot.copyFrom(section.mOriginSpot);
        mDestinationSpot.copyFrom(section.mDestinationSpot);
        mViaSpotList.clear();
        for (RouteSpotRequest viaSpot : section.mViaSpotList) {
            mViaSpotList.add(new RouteSpotRequest(viaSpot));
        }
        copyExcludeSpotInfo(section);
    }

    /**
     * 探索結果をもとに条件指定区間の設定.
     * <p>
     * 経由地は末尾から対応付けて情報をセットする
     *
     * @param section 条件指定区間情報.
     */
    public void setSectionInfoForResult(@NonNull final NTRouteSection section) {
        // 起点
        {
            // Name and id fields are overwritten only when the source has a non-null value, so
            // values already held are kept; searchPriority and remark are always overwritten, even
            // with null.
            final RouteSpotRequest source = section.getOriginSpot();
            final RouteSpotRequest target = mOriginSpot;
            if (source.sourceName != null) {
                target.sourceName = source.sourceName;
            }
            if (source.sourceId != null) {
                target.sourceId = source.sourceId;
            }
            if (source.destinationName != null) {
                target.destinationName = source.destinationName;
            }
            if (source.destinationId != null) {
                target.destinationId = source.destinationId;
            }

            target.searchPriority = source.searchPriority;
            target.remark = source.remark;
        }

        // 終点
        {
            // Same merge as the origin, but the destination also always takes viaName and viaId
            // from the source.
            final RouteSpotRequest source = section.getDestinationSpot();
            final RouteSpotRequest target = mDestinationSpot;
            if (source.sourceName != null) {
                target.sourceName = source.sourceName;
            }
            if (source.sourceId != null) {
                target.sourceId = source.sourceId;
            }
            if (source.destinationName != null) {
                target.destinationName = source.destinationName;
            }
            if (source.destinationId != null) {
                target.destinationId = source.destinationId;
            }

            target.searchPriority = source.searchPriority;
            target.viaName = source.viaName;
            target.remark = source.remark;
            target.viaId = source.viaId;
        }

        // 経由地
        {
            final List<RouteSpotRequest> sourceList = section.getViaSpotList();
            // Vias are paired from the end. For example, with 3 source vias and 2 here, spaceSize
            // is 1, so target 0 takes source 1 and target 1 takes source 2. The source must have
            // at least as many vias as this section, or the index falls outside sourceList.
            int spaceSize = sourceList.size() - mViaSpotList.size();
            int targetCount = mViaSpotList.size();
            for (int targetIndex = 0; targetIndex < targetCount; targetIndex++) {
                RouteSpotRequest source = sourceList.get(spaceSize + targetIndex);
                RouteSpotRequest target = mViaSpotList.get(targetIndex);

                if (source.sourceName != null) {
                    target.sourceName = source.sourceName;
                }
                if (source.sourceId != null) {
                    target.sourceId = source.sourceId;
                }
                if (source.destinationName != null) {
                    target.destinationName = source.destinationName;
                }
                if (source.destinationId != null) {
                    target.destinationId = source.destinationId;
                }

                target.searchPriority = source.searchPriority;
                target.viaName = source.viaName;
                target.remark = source.remark;
                target.viaId = source.viaId;
                // Only the via spots take isSearchable and isDirty from the source; their spots
                // lists are left as they are.
                target.isSearchable = source.isSearchable;
                target.isDirty = source.isDirty;
            }
        }

        // copyExcludeSpotInfo also copies mIsViaOptimalOrder, so the reset to false must come
        // after it to take effect.
        copyExcludeSpotInfo(section);
        mIsViaOptimalOrder = false;
    }

    /**
     * リクエストIDの設定
     *
     * @param requestId リクエストID
     */
    public void setRequestId(long requestId) {
        mRequestId = requestId;
    }

    /**
     * リクエストIDの取得
     *
     * @return リクエストID
     */
    public long getRequestId() {
        return mRequestId;
    }

    /**
     * 経由地の自動最適化の使用有無を設定
     *
     * @param useOptimal true:経由地の自動最適化を行う false:経由地の自動最適化を行わない
     */
    public void setViaOptimalOrder(boolean useOptimal) {
        // setSectionInfoForResult later resets this flag to false, while setSectionInfo copies it.
        mIsViaOptimalOrder = useOptimal;
    }

    /**
     * 経由地自動最適化が使用されているかの取得
     *
     * @return true:経由地の最適化を使用する false:経由地の最適化を使用しない
     */
    public boolean isViaOptimalOrder() {
        return mIsViaOptimalOrder;
    }

    /**
     * 元となる区間のRouteIdの設定
     *
     * @param routeId 元となる区間のRouteId
     */
    public void setOriginalRouteId(@Nullable final String routeId) {
        mOriginalRouteId = routeId;
    }

    /**
     * 元となる区間のRouteIdの取得
     *
     * @return 元となる区間のRouteId
     */
    @Nullable
    public String getOriginalRouteId() {
        return mOriginalRouteId;
    }

    /**
     * ルート検索の途中経路（Reroute）を通るかフラグを設定する.<br/>
     * デフォルトはfalse
     *
     * @param isRerouteSection ルート検索の途中経路（Reroute）フラグ
     */
    public void setRerouteSection(boolean isRerouteSection) {
        mRerouteSection = isRerouteSection;
    }

    /**
     * ルート検索の途中経路（Reroute）を通るかを判定する.
     *
     * @return Reroute区間フラグ
     */
    public boolean isRerouteSection() {
        return mRerouteSection;
    }

    /**
     * 途中経路として通すRouteIdの設定。
     *
     * @param routeId Reroute区間のRouteId
     */
    public void setRouteIdForReroute(@Nullable String routeId) {
        mRouteIdForReroute = routeId;
    }

    /**
     * 途中経路として通すRouteIdの取得
     *
     * @return Reroute区間のRouteId
     */
    @Nullable
    public String getRouteIdForReroute() {
        return mRouteIdForReroute;
    }

}
