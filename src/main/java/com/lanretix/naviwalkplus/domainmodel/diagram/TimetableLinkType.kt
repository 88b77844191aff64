/*
 * Parcelable sealed hierarchy telling what a timetable link refers to: nothing known, a mobility
 * type, or a rail line label type.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import kotlinx.parcelize.Parcelize

@Keep
sealed class TimetableLinkType : Parcelable {

    @Keep
    @Parcelize
    object Unknown : TimetableLinkType()

    @Keep
    @Parcelize
    data class Transport(val type: MobilityType) : TimetableLinkType()

    @Keep
    @Parcelize
    data class Rail(val type: RouteLineLabelType) : TimetableLinkType()

    /**
     * Returns the wrapped MobilityType only for Transport; Unknown and Rail give null.
     */
    fun mobilityTypeOrNull(): MobilityType? =
        this.let { it as? Transport }?.type
}
