/*
 * Bundles what a route map request needs (request and route kinds, the two end points, search
 * condition, start time, shade flags, optional per-mode priorities, tall-road flags and an
 * optional next move section) and moves it either as a kotlinx serialization payload or as an
 * Android Parcel. writeToParcel and RouteMapRequestCreator.createFromParcel are a hand-written
 * pair that must handle the fields in the same order with the same encodings. The companion also
 * has an extension that checks whether a route point matches a search location whose category code
 * is in a fixed set.
 */
package com.lanretix.naviwalkplus.domainmodel.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.serialization.LocalDateTimeSerializer
import app.transit.request.RouteMapRequestType
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection.Move
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection.RouteSectionNeighborPoint
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.SearchPriorityTypeBicycle
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.SearchPriorityTypeCar
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.SearchPriorityTypeWalk
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

/**
 * 経路地図リクエスト
 *
 * @property type 経路地図種別
 * @property routeType 経路種別
 * @property departurePoint 出発地（現在地）
 * @property destinationPoint 目的地
 * @property searchCondition 経路検索条件
 * @property startDateTime 経路検索基準時刻
 * @property shouldShowShadeRouteInfo 日陰情報路線表示状態
 * @property isShadePriorityRoute 日陰優先路線表示状態
 * @property isDeparturePointOnTallRoad 出発地が高速道路上かどうか
 * @property isDestinationPointOnTallRoad 目的地が高速道路上かどうか
 */
@Keep
@Serializable
data class RouteMapRequest(
    val type: RouteMapRequestType,
    val routeType: RouteType,
    val departurePoint: RouteSectionNeighborPoint,
    val destinationPoint: RouteSectionNeighborPoint,
    val searchCondition: RouteRequestSearchCondition,
    @Serializable(with = LocalDateTimeSerializer::class)
    val startDateTime: LocalDateTime,
    val shouldShowShadeRouteInfo: Boolean,
    val isShadePriorityRoute: Boolean,
    val searchPriorityTypeWalk: SearchPriorityTypeWalk? = null,
    val searchPriorityTypeBicycle: SearchPriorityTypeBicycle? = null,
    val searchPriorityTypeCar: SearchPriorityTypeCar? = null,
    val isDeparturePointOnTallRoad: Boolean = false,
    val isDestinationPointOnTallRoad: Boolean = false,
    val nextMoveSection: Move? = null
) : Parcelable {

    /**
     * Reports no special content flags for this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the wire format. createFromParcel reads in exactly this sequence, so
     * adding, removing or reordering a field needs the same change on both sides, or later reads
     * pick up the wrong data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by name and restored with valueOf, so renaming a constant makes
        // previously written parcels fail to read.
        dest.writeString(type.name)
        routeType.writeToParcel(dest, flags)
        departurePoint.writeToParcel(dest, flags)
        destinationPoint.writeToParcel(dest, flags)
        searchCondition.writeToParcel(dest, flags)
        // LocalDateTime goes through Java serialization and is cast back to LocalDateTime on
        // reading.
        dest.writeSerializable(startDateTime)
        // Booleans travel as ints, and the reader treats any nonzero value as true.
        dest.writeInt(if (shouldShowShadeRouteInfo) 1 else 0)
        dest.writeInt(if (isShadePriorityRoute) 1 else 0)
        // Each nullable field is prefixed with a presence int: 0 for null, 1 for present. Only a
        // present value writes its payload, and the reader checks the same int before calling the
        // matching creator.
        searchPriorityTypeWalk.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                writeToParcel(dest, flags)
            }
        }
        searchPriorityTypeBicycle.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                writeToParcel(dest, flags)
            }
        }
        searchPriorityTypeCar.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (isDeparturePointOnTallRoad) 1 else 0)
        dest.writeInt(if (isDestinationPointOnTallRoad) 1 else 0)
        nextMoveSection.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        private const val CATEGORY_CODE_SAPA = "0804001"
        private const val CATEGORY_CODE_SA = "0804002"
        private const val CATEGORY_CODE_PA = "0804003"
        private const val CATEGORY_CODE_HIGHWAY = "0803"

        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RouteMapRequest> = RouteMapRequestCreator()

        /** 地点に一致する検索地点のカテゴリコードがSA・PA・高速道路のいずれかかどうか */
        fun RouteSectionNeighborPoint.isHighwayOrServicePoint(routeSearchRequest: RouteSearchBaseRequest): Boolean {
            // Via points come first, then start, then goal. If several locations share a name and
            // coordinate, find returns the earliest match in that order.
            val allPoi: List<RouteSearchRequestPoi> = (routeSearchRequest.via + routeSearchRequest.start + routeSearchRequest.goal)
            // A match needs both the name and the coordinate to be equal. No match, or a match
            // with a null category code, yields false.
            val poi = allPoi.find { it.name == this.name &&
                it.coordinate == this.coord} ?: return false
            val categoryCode = poi.categoryCode ?: return false
            // The code must equal one of the four constants exactly, including case, so a
            // seven-character code that merely begins with the four characters of
            // CATEGORY_CODE_HIGHWAY does not count.
            return listOf(
                CATEGORY_CODE_SAPA,
                CATEGORY_CODE_SA,
                CATEGORY_CODE_PA,
                CATEGORY_CODE_HIGHWAY
            ).any { categoryCode.equals(it, ignoreCase = false) }
        }
    }

    class RouteMapRequestCreator : Parcelable.Creator<RouteMapRequest> {
        override fun createFromParcel(source: Parcel): RouteMapRequest {
            // with(source) makes each read act on the parcel. Kotlin evaluates named arguments in
            // the order written, so the reads follow the writer's sequence as listed here.
            return with(source) {
                RouteMapRequest(
                    type = RouteMapRequestType.valueOf(readString()!!),
                    routeType = RouteType.CREATOR.createFromParcel(this),
                    departurePoint = parcelableCreator<RouteSectionNeighborPoint>().createFromParcel(this),
                    destinationPoint = parcelableCreator<RouteSectionNeighborPoint>().createFromParcel(this),
                    searchCondition = parcelableCreator<RouteRequestSearchCondition>().createFromParcel(this),
                    startDateTime = readSerializable() as LocalDateTime,
                    shouldShowShadeRouteInfo = readInt() != 0,
                    isShadePriorityRoute = readInt() != 0,
                    searchPriorityTypeWalk = if (readInt() == 0) null else
                            SearchPriorityTypeWalk.CREATOR.createFromParcel(this),
                    searchPriorityTypeBicycle = if (readInt() == 0) null else
                            SearchPriorityTypeBicycle.CREATOR.createFromParcel(this),
                    searchPriorityTypeCar = if (readInt() == 0) null else
                            SearchPriorityTypeCar.CREATOR.createFromParcel(this),
                    isDeparturePointOnTallRoad = readInt() != 0,
                    isDestinationPointOnTallRoad = readInt() != 0,
                    nextMoveSection = if (readInt() == 0) null
                            else parcelableCreator<Move>().createFromParcel(this)
                )
            }
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<RouteMapRequest?> {
            return arrayOfNulls(size)
        }
    }
}
