/*
 * Carries the arguments for a route summary screen through a Parcel in one of two shapes. Both
 * share a base request candidate, a search method, an isModal flag and
 * forceEnableMember200Function. The SpecifyRouteDetail shape also carries the chosen route type, a
 * route index, a fare list and an optional ValdeVanIdentifier. Each writeToParcel writes its
 * fields in a fixed order, and the matching creator reads them back in that same order, so adding,
 * removing or reordering a field means changing both sides together.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.route

import app.route.selection.ValdeVanIdentifier

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.request.RouteFareIdentifier
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequestCandidate
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod

@Keep
sealed interface RouteSummaryInputArg : Parcelable {

    val routeSearchBaseRequestCandidate: RouteSearchBaseRequestCandidate

    val routeSearchMethod: RouteSearchMethod

    val isModal: Boolean

    val forceEnableMember200Function: Boolean

    /**
     * Holds only the shared fields; the two flags default to false, so callers may pass just the
     * candidate and the method.
     */
    data class NormalRouteSummaryInputArg(

        override val routeSearchBaseRequestCandidate: RouteSearchBaseRequestCandidate,

        override val routeSearchMethod: RouteSearchMethod,

        override val isModal: Boolean = false,

        override val forceEnableMember200Function: Boolean = false,

        ) : RouteSummaryInputArg {

        override fun toString(): String {
            return "Normal(routeSearchBaseRequestCandidate=$routeSearchBaseRequestCandidate, " +
                "routeSearchMethod=$routeSearchMethod, isModal=$isModal, " +
                "forceEnableMember200Function=$forceEnableMember200Function)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(routeSearchBaseRequestCandidate, flags)
            dest.writeParcelable(routeSearchMethod, flags)
            // Booleans travel as the ints 1 or 0, and the creator treats any non-zero value as
            // true.
            dest.writeInt(if (isModal) 1 else 0)
            dest.writeInt(if (forceEnableMember200Function) 1 else 0)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<NormalRouteSummaryInputArg> =
                NormalRouteSummaryInputArgCreator()

        }

        class NormalRouteSummaryInputArgCreator :
            Parcelable.Creator<NormalRouteSummaryInputArg> {

            override fun createFromParcel(`in`: Parcel): NormalRouteSummaryInputArg {
                // The positional arguments follow the write order (candidate, method, isModal,
                // forceEnableMember200Function), which must also match the constructor's parameter
                // order.
                return NormalRouteSummaryInputArg(
                    `in`.readParcelable(NormalRouteSummaryInputArg::class.java.classLoader)!!,
                    `in`.readParcelable(NormalRouteSummaryInputArg::class.java.classLoader)!!,
                    `in`.readInt() != 0,
                    `in`.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NormalRouteSummaryInputArg?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike the normal variant, forceEnableMember200Function has no default here, so every caller
     * must supply it; callers usually use named arguments to leave out the defaulted
     * valdeVanIdentifier and isModal.
     */
    data class SpecifyRouteDetailRouteSummaryInputArg(

        val selectedRouteType: RouteType,

        val selectedRouteIndex: Int,

        val selectedFareList: List<RouteFareIdentifier>,

        val valdeVanIdentifier: ValdeVanIdentifier? = null,

        override val routeSearchBaseRequestCandidate: RouteSearchBaseRequestCandidate,

        override val routeSearchMethod: RouteSearchMethod,

        override val isModal: Boolean = false,

        override val forceEnableMember200Function: Boolean

    ) : RouteSummaryInputArg {

        override fun toString(): String {
            return "SpecifyRouteDetail(selectedRouteType=$selectedRouteType, " +
                "selectedRouteIndex=$selectedRouteIndex, selectedFareList=$selectedFareList, " +
                "valdeVanIdentifier=$valdeVanIdentifier, " +
                "routeSearchBaseRequestCandidate=$routeSearchBaseRequestCandidate, " +
                "routeSearchMethod=$routeSearchMethod, isModal=$isModal, " +
                "forceEnableMember200Function=$forceEnableMember200Function)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The route type goes first with its class name, then the index as a raw int.
            dest.writeParcelable(selectedRouteType, flags)
            dest.writeInt(selectedRouteIndex)
            // The list is written as its size followed by each element
            dest.writeInt(selectedFareList.size)
            // For example, two fares write 2 and then two parcelables, while an empty list writes
            // only 0.
            for (selectedFare in selectedFareList) {
                dest.writeParcelable(selectedFare, flags)
            }
            // A 0/1 marker precedes the bookmark. It is written by its own writeToParcel rather
            // than writeParcelable, so no class name is stored and the reader must call
            // ValdeVanIdentifier.CREATOR directly.
            if (valdeVanIdentifier == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                valdeVanIdentifier.writeToParcel(dest, flags)
            }
            // The shared fields come after all the selection fields, so the reader reaches them
            // only after it has consumed the fare list and the bookmark.
            dest.writeParcelable(routeSearchBaseRequestCandidate, flags)
            dest.writeParcelable(routeSearchMethod, flags)
            dest.writeInt(if (isModal) 1 else 0)
            dest.writeInt(if (forceEnableMember200Function) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SpecifyRouteDetailRouteSummaryInputArg> =
                SpecifyRouteDetailRouteSummaryInputArgCreator()
        }

        class SpecifyRouteDetailRouteSummaryInputArgCreator :
            Parcelable.Creator<SpecifyRouteDetailRouteSummaryInputArg> {

            /**
             * Each read below consumes the next value in the same sequence writeToParcel used; one
             * missed or extra read shifts every later field.
             */
            override fun createFromParcel(`in`: Parcel): SpecifyRouteDetailRouteSummaryInputArg {
                val selectedRouteType =
                    `in`.readParcelable<RouteType>(SpecifyRouteDetailRouteSummaryInputArg::class.java.classLoader)!!
                val selectedRouteIndex = `in`.readInt()

                // n is the fare count written ahead of the list. It presizes the ArrayList, and a
                // negative count from a malformed parcel would make ArrayList throw
                // IllegalArgumentException.
                val n = `in`.readInt()
                val selectedFare = ArrayList<RouteFareIdentifier>(n)
                for (i in 0 until n) {
                    selectedFare.add(
                        `in`.readParcelable(
                            SpecifyRouteDetailRouteSummaryInputArg::class.java.classLoader
                        )!!
                    )
                }

                // A marker of 0 means no bookmark was written; any other value means the
                // bookmark's fields follow.
                val isBookmarkIdentifierNull = `in`.readInt() == 0
                val bookmarkIdentifier = if (isBookmarkIdentifierNull) {
                    null
                } else {
                    // This consumes exactly what ValdeVanIdentifier.writeToParcel wrote, which
                    // leaves the parcel at the base request candidate.
                    ValdeVanIdentifier.CREATOR.createFromParcel(`in`)
                }

                val routeSearchBaseRequest = `in`.readParcelable<RouteSearchBaseRequestCandidate>(
                    SpecifyRouteDetailRouteSummaryInputArg::class.java.classLoader
                )!!

                val routeSearchMethod = `in`.readParcelable<RouteSearchMethod>(
                    SpecifyRouteDetailRouteSummaryInputArg::class.java.classLoader
                )!!

                val isModal = `in`.readInt() != 0
                val forceEnableMember200Function = `in`.readInt() != 0

                // Named arguments keep each value tied to its property, so the constructor's
                // parameter order does not matter here.
                return SpecifyRouteDetailRouteSummaryInputArg(
                    selectedRouteType = selectedRouteType,
                    selectedRouteIndex = selectedRouteIndex,
                    selectedFareList = selectedFare,
                    valdeVanIdentifier = bookmarkIdentifier,
                    routeSearchBaseRequestCandidate = routeSearchBaseRequest,
                    routeSearchMethod = routeSearchMethod,
                    isModal = isModal,
                    forceEnableMember200Function = forceEnableMember200Function
                )
            }

            override fun newArray(size: Int): Array<SpecifyRouteDetailRouteSummaryInputArg?> {
                return arrayOfNulls(size)
            }
        }
    }
}
