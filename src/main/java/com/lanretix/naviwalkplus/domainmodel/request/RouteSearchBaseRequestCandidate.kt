/*
 * Holds a route search's start, optional via points, goal, time condition, optional search
 * condition and optional unused-section list, and flattens them to and from an Android Parcel by
 * hand. writeToParcel and RouteSearchBaseRequestCandidateCreator.createFromParcel must visit the
 * fields in the same order, with the same count prefixes and null flags, or every later read is
 * shifted. The companion also builds an instance field by field from a RouteSearchBaseRequest.
 */
package com.lanretix.naviwalkplus.domainmodel.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Keep
@Serializable
data class RouteSearchBaseRequestCandidate(
    val start: RoutePoiRequestable,
    val via: List<RoutePoiRequestable> = listOf(),
    val goal: RoutePoiRequestable,
    val timeCondition: RouteRequestTimeCondition,
    val condition: RouteRequestSearchCondition? = null,
    val unUseSectionList: List<RouteUnUseSection>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout: start, via count then each via point, goal, time condition, then a 0/1 flag before
     * the optional condition and before the optional list, whose entries follow their own count.
     * For example, two via points and a null condition write int 2, two parcelables, then int 0
     * where the condition would be.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the concrete class name, so the reader needs a class loader to
        // rebuild the point.
        dest.writeParcelable(start, flags)
        dest.writeInt(via.size)
        via.forEach { dest.writeParcelable(it, flags) }
        dest.writeParcelable(goal, flags)
        // Written without a class header, so the reader must call
        // RouteRequestTimeCondition.CREATOR directly.
        timeCondition.writeToParcel(dest, flags)
        if (condition == null) {
            dest.writeInt(0)  // indicates null
        } else {
            dest.writeInt(1)  // indicates non-null
            condition.writeToParcel(dest, flags)
        }
        if (unUseSectionList == null) {
            dest.writeInt(0)  // indicates null
        } else {
            dest.writeInt(1)  // indicates non-null
            dest.writeInt(unUseSectionList.size)
            unUseSectionList.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        /**
         * Each field is passed on as is, so the same list instances are shared rather than copied.
         */
        fun fromRouteSearchBaseRequest(routeSearchBaseRequest: RouteSearchBaseRequest): RouteSearchBaseRequestCandidate {
            return RouteSearchBaseRequestCandidate(
                start = routeSearchBaseRequest.start,
                via = routeSearchBaseRequest.via,
                goal = routeSearchBaseRequest.goal,
                timeCondition = routeSearchBaseRequest.timeCondition,
                condition = routeSearchBaseRequest.condition,
                unUseSectionList = routeSearchBaseRequest.unUseSectionList
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RouteSearchBaseRequestCandidate> = RouteSearchBaseRequestCandidateCreator()
    }

    class RouteSearchBaseRequestCandidateCreator : Parcelable.Creator<RouteSearchBaseRequestCandidate> {
        override fun createFromParcel(parcel: Parcel): RouteSearchBaseRequestCandidate {
            // This class's loader resolves the class names that writeParcelable stored for start,
            // via and goal.
            val classLoader = RouteSearchBaseRequestCandidate::class.java.classLoader
            val start = parcel.readParcelable<RoutePoiRequestable>(classLoader)!!
            val viaSize = parcel.readInt()
            val via = ArrayList<RoutePoiRequestable>(viaSize)
            for (i in 0 until viaSize) {
                via.add(parcel.readParcelable(classLoader)!!)
            }
            val goal = parcel.readParcelable<RoutePoiRequestable>(classLoader)!!
            val timeCondition = RouteRequestTimeCondition.CREATOR.createFromParcel(parcel)
            var condition: RouteRequestSearchCondition? = null
            // A nonzero flag means the condition follows; zero leaves it null, and the next int is
            // the list flag.
            val hasCondition = parcel.readInt() != 0
            if (hasCondition) {
                condition = parcelableCreator<RouteRequestSearchCondition>().createFromParcel(parcel)
            }
            var unUseSectionList: MutableList<RouteUnUseSection>? = null
            val hasUnUseSectionList = parcel.readInt() != 0
            if (hasUnUseSectionList) {
                // This count fixes how many sections the loop reads; a count of 3 reads three
                // entries.
                val unUseSectionListeSize = parcel.readInt()
                unUseSectionList = ArrayList(unUseSectionListeSize)
                for (i in 0 until unUseSectionListeSize) {
                    unUseSectionList.add(parcelableCreator<RouteUnUseSection>().createFromParcel(parcel))
                }
            }
            val routeSearchBaseRequestCandidate = RouteSearchBaseRequestCandidate(
                start = start,
                via = via,
                goal = goal,
                timeCondition = timeCondition,
                condition = condition,
                unUseSectionList = unUseSectionList
            )
            return routeSearchBaseRequestCandidate
        }

        override fun newArray(size: Int): Array<RouteSearchBaseRequestCandidate?> {
            return arrayOfNulls<RouteSearchBaseRequestCandidate>(size)
        }
    }
}
