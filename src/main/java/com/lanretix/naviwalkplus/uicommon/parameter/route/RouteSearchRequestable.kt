/*
 * Wraps a route search request so it can travel through a Parcel in one of two shapes: a plain
 * RouteSearchRequest, or a SlideRouteSearchRequest that holds one. Both subclasses answer
 * routeSearchRequest, baseRequest and routeType from that inner RouteSearchRequest, so callers get
 * the same accessors whichever shape they hold. Each subclass writes only its one wrapped object
 * with writeParcelable, and its creator reads it back with readParcelable, so a parcel holds the
 * inner object's class name and its data.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.route

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequest
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.request.SlideRouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.RouteType

@Keep
sealed class RouteSearchRequestable : Parcelable {

    /**
     * The request that both subclasses use as the source of their baseRequest and routeType.
     */
    abstract val routeSearchRequest: RouteSearchRequest

    abstract val baseRequest: RouteSearchBaseRequest

    abstract val routeType: RouteType

    data class NormalRequestable(val normalRequest: RouteSearchRequest) :
        RouteSearchRequestable() {

        override val routeSearchRequest: RouteSearchRequest
            get() = normalRequest

        override val baseRequest: RouteSearchBaseRequest
            get() = normalRequest.baseRequest

        override val routeType: RouteType
            get() = normalRequest.routeType

        override fun toString(): String {
            return "Normal(normalRequest=$normalRequest)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the wrapped request is written, because the three accessors are derived from it
            // on each call.
            dest.writeParcelable(normalRequest, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<NormalRequestable> =
                NormalRequestableCreator()
        }

        class NormalRequestableCreator : Parcelable.Creator<NormalRequestable> {

            override fun createFromParcel(`in`: Parcel): NormalRequestable {
                // This class's classLoader lets readParcelable load the request class named in the
                // parcel. The !! makes a null entry throw NullPointerException instead of
                // producing a wrapper around null.
                return NormalRequestable(
                    `in`.readParcelable(
                        NormalRequestable::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<NormalRequestable?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class WithSlideSearchRequestable(
        val slideRouteSearchRequest: SlideRouteSearchRequest
    ) : RouteSearchRequestable() {

        /**
         * The slide request's own routeSearchRequest feeds all three accessors, so slide and
         * normal wrappers around the same request report the same base request and route type.
         */
        override val routeSearchRequest: RouteSearchRequest
            get() = slideRouteSearchRequest.routeSearchRequest

        override val baseRequest: RouteSearchBaseRequest
            get() = slideRouteSearchRequest.routeSearchRequest.baseRequest

        override val routeType: RouteType
            get() = slideRouteSearchRequest.routeSearchRequest.routeType

        override fun toString(): String {
            return "WithSlideSearchCondition(slideRouteSearchRequest=$slideRouteSearchRequest)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(slideRouteSearchRequest, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<WithSlideSearchRequestable> =
                WithSlideSearchRequestableCreator()
        }

        class WithSlideSearchRequestableCreator :
            Parcelable.Creator<WithSlideSearchRequestable> {

            override fun createFromParcel(`in`: Parcel): WithSlideSearchRequestable {
                // Reads back the single slide request written by writeToParcel; a null entry
                // throws on the !!.
                return WithSlideSearchRequestable(
                    `in`.readParcelable(
                        WithSlideSearchRequestable::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<WithSlideSearchRequestable?> {
                return arrayOfNulls(size)
            }
        }
    }
}
