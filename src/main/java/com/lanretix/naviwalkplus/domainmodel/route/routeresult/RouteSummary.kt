/*
 * RouteSummary is the summary of one route search result. kotlinx.serialization builds it from
 * JSON, and Android passes it between components through its own Parcelable code. The single
 * stored priority, searchPriorityTypeAll, is mapped to a walk, bicycle or car priority by getters
 * that return null when the value does not apply to that mode. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. Each nullable field is
 * preceded by a 0/1 presence flag, and each list by its size.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.serialization.LocalDateTimeSerializer
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType
import java.net.URLDecoder
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RouteSummary(
    val index: Int,
    val travelMinute: Int,
    val fare: Int,
    val fareDiff: RouteFareDiff,
    @SerialName("afterLastTrain")
    val isAfterLastTrain: Boolean,
    @SerialName("operateInformation")
    val hasOperationInfo: Boolean = false,
    @SerialName("timeMin")
    val isMinTime: Boolean,
    @SerialName("fareMin")
    val isMinFare: Boolean,
    @SerialName("transitMin")
    val isMinTransit: Boolean,
    @Serializable(LocalDateTimeSerializer::class)
    val fromTime: LocalDateTime,
    @Serializable(LocalDateTimeSerializer::class)
    val toTime: LocalDateTime,
    val transitCount: Int,
    val sunshineMinutes: Int,
    val congestion: CongestionType? = CongestionType.NONE,
    val searchPriority: String? = null,
    @SerialName("searchPriorityType")
    private val searchPriorityTypeAll: SearchPriorityTypeAll? = null,
    val calorie: Double? = null,
    val distance: Int? = null,
    val altList: List<Double>? = null,
    val highlightList: List<RouteHighlight>,
    @SerialName("avoidingCongestionRoute")
    val isAvoidingCongestionRoute: Boolean,
    @SerialName("shadeRoute")
    val isShadeRoute: Boolean,
    val displayDateAttention: String? = null,
    @SerialName("slideSearchCondition")
    val encodedSlideRouteSearchConditionStr: String? = null
) : Parcelable {
    /**
     * The when has no else branch, so a new SearchPriorityTypeAll constant will not compile until
     * all three mode getters handle it. For walking, RECOMMEND, FREE and HIGHWAY give null. For
     * example, AVOID_RAIN gives the walk AVOID_RAIN.
     */
    val searchPriorityTypeWalk: SearchPriorityTypeWalk?
        get() = when(searchPriorityTypeAll) {
            null -> null
            SearchPriorityTypeAll.RECOMMEND -> null
            SearchPriorityTypeAll.DISTANCE -> SearchPriorityTypeWalk.DISTANCE
            SearchPriorityTypeAll.AVOID_RAIN -> SearchPriorityTypeWalk.AVOID_RAIN
            SearchPriorityTypeAll.AVOID_STEP -> SearchPriorityTypeWalk.AVOID_STEP
            SearchPriorityTypeAll.AVOID_SLOPE -> SearchPriorityTypeWalk.AVOID_SLOPE
            SearchPriorityTypeAll.SLOPE -> SearchPriorityTypeWalk.SLOPE
            SearchPriorityTypeAll.MAIN_STREET -> SearchPriorityTypeWalk.MAIN_STREET
            SearchPriorityTypeAll.BACK_STREET -> SearchPriorityTypeWalk.BACK_STREET
            SearchPriorityTypeAll.FREE -> null
            SearchPriorityTypeAll.HIGHWAY -> null
        }

    /**
     * Bicycle keeps distance, slope and street choices and drops rain and step avoidance. For
     * example, AVOID_STEP gives null here even though walking maps it.
     */
    val searchPriorityTypeBicycle: SearchPriorityTypeBicycle?
        get() = when(searchPriorityTypeAll) {
            null -> null
            SearchPriorityTypeAll.RECOMMEND -> null
            SearchPriorityTypeAll.DISTANCE -> SearchPriorityTypeBicycle.DISTANCE
            SearchPriorityTypeAll.AVOID_SLOPE -> SearchPriorityTypeBicycle.AVOID_SLOPE
            SearchPriorityTypeAll.SLOPE -> SearchPriorityTypeBicycle.SLOPE
            SearchPriorityTypeAll.MAIN_STREET -> SearchPriorityTypeBicycle.MAIN_STREET
            SearchPriorityTypeAll.BACK_STREET -> SearchPriorityTypeBicycle.BACK_STREET
            SearchPriorityTypeAll.FREE -> null
            SearchPriorityTypeAll.HIGHWAY -> null
            SearchPriorityTypeAll.AVOID_RAIN -> null
            SearchPriorityTypeAll.AVOID_STEP -> null
        }

    /**
     * Car accepts only DISTANCE, FREE and HIGHWAY. Every pedestrian-style priority gives null.
     */
    val searchPriorityTypeCar: SearchPriorityTypeCar?
        get() = when(searchPriorityTypeAll) {
            null -> null
            SearchPriorityTypeAll.RECOMMEND -> null
            SearchPriorityTypeAll.DISTANCE -> SearchPriorityTypeCar.DISTANCE
            SearchPriorityTypeAll.FREE -> SearchPriorityTypeCar.FREE
            SearchPriorityTypeAll.HIGHWAY -> SearchPriorityTypeCar.HIGHWAY
            SearchPriorityTypeAll.AVOID_RAIN -> null
            SearchPriorityTypeAll.AVOID_STEP -> null
            SearchPriorityTypeAll.AVOID_SLOPE -> null
            SearchPriorityTypeAll.SLOPE -> null
            SearchPriorityTypeAll.MAIN_STREET -> null
            SearchPriorityTypeAll.BACK_STREET -> null
        }

    // URL-decoded form of the slide search condition
    val decodedSlideRouteSearchConditionStr = encodedSlideRouteSearchConditionStr?.let { URLDecoder.decode(it, "UTF-8") }

    /**
     * Adds fareDiff.withCommuterPass to fare only when hasCommuterPassDiff() is true. For example,
     * a fare of 500 with a stored value of -200 returns 300. Otherwise the plain fare is returned
     * unchanged.
     */
    fun fareWithCommuterPassIfNeeded(): Int {
        return if(fareDiff.hasCommuterPassDiff()) {
            fare + fareDiff.withCommuterPass
        } else fare
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Booleans are written as 1 or 0 ints. Any change in the order here must be matched in
     * createFromParcel, or every later field is read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(index)
        writeInt(travelMinute)
        writeInt(fare)
        // fareDiff writes its fields inline without a class name, so the reader must call
        // RouteFareDiff.CREATOR directly at this same position.
        fareDiff.writeToParcel(dest, flags)
        writeInt(if(isAfterLastTrain) 1 else 0)
        writeInt(if(hasOperationInfo) 1 else 0)
        writeInt(if(isMinTime) 1 else 0)
        writeInt(if(isMinFare) 1 else 0)
        writeInt(if(isMinTransit) 1 else 0)
        // Parcel has no LocalDateTime type, so both times go through Java serialization.
        writeSerializable(fromTime)
        writeSerializable(toTime)
        writeInt(transitCount)
        writeInt(sunshineMinutes)
        // The flag tells the reader whether to call CongestionType.CREATOR. Without it, a null
        // could not be told apart from the next field's data.
        writeInt(if(congestion == null) 0 else 1)
        if(congestion != null) {
            congestion.writeToParcel(dest, flags)
        }
        writeString(searchPriority)
        writeInt(if(searchPriorityTypeAll == null) 0 else 1)
        if(searchPriorityTypeAll != null) {
            searchPriorityTypeAll.writeToParcel(dest, flags)
        }
        writeInt(if(calorie == null) 0 else 1)
        if(calorie != null) {
            writeDouble(calorie)
        }
        writeInt(if(distance == null) 0 else 1)
        if(distance != null) {
            writeInt(distance)
        }
        // An empty altList writes flag 1 and size 0, so it comes back as an empty list rather than
        // null.
        writeInt(if(altList == null) 0 else 1)
        if(altList != null) {
            writeInt(altList.size)
            altList.forEach {writeDouble(it)}
        }
        // highlightList is non-null, so only its size is written. writeParcelable records each
        // element's class so it can be read back with a class loader.
        writeInt(highlightList.size)
        highlightList.forEach { writeParcelable(it, flags) }
        writeInt(if(isAvoidingCongestionRoute) 1 else 0)
        writeInt(if(isShadeRoute) 1 else 0)
        // writeString encodes null itself, so the two string fields need no presence flag.
        writeString(displayDateAttention)
        // decodedSlideRouteSearchConditionStr is not written. It is derived again from the encoded
        // string when the constructor runs on read.
        writeString(encodedSlideRouteSearchConditionStr)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RouteSummary> {
            override fun newArray(size: Int) = arrayOfNulls<RouteSummary>(size)
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel) = with (source) {
                // Kotlin evaluates named arguments in the order they appear at the call site, so
                // this argument order is the read order. It must mirror writeToParcel. The
                // highlights are read with RouteSummary's class loader.
                RouteSummary(
                    index = readInt(),
                    travelMinute = readInt(),
                    fare = readInt(),
                    fareDiff = RouteFareDiff.CREATOR.createFromParcel(source),
                    isAfterLastTrain = readInt() != 0,
                    hasOperationInfo = readInt() != 0,
                    isMinTime = readInt() != 0,
                    isMinFare = readInt() != 0,
                    isMinTransit = readInt() != 0,
                    fromTime = readSerializable() as LocalDateTime,
                    toTime = readSerializable() as LocalDateTime,
                    transitCount = readInt(),
                    sunshineMinutes = readInt(),
                    congestion = if(readInt() == 0) null else CongestionType.CREATOR.createFromParcel(source),
                    searchPriority = readString() ?: null,
                    searchPriorityTypeAll = if(readInt() == 0) null else SearchPriorityTypeAll.CREATOR.createFromParcel(source),
                    calorie = if(readInt() == 0) null else readDouble(),
                    distance = if(readInt() == 0) null else readInt(),
                    altList = if(readInt() == 0) null else {
                        // First reads the count written after the presence flag, then reads that
                        // many doubles in their original order.
                        ArrayList<Double>().apply {
                            repeat(readInt()) {
                                add(readDouble())
                            }
                        }
                    },
                    highlightList = MutableList(readInt()) { readParcelable<RouteHighlight>(RouteSummary::class.java.classLoader) } as List<RouteHighlight>,
                    isAvoidingCongestionRoute = readInt() != 0,
                    isShadeRoute = readInt() != 0,
                    displayDateAttention = readString() ?: null,
                    encodedSlideRouteSearchConditionStr = readString() ?: null
                )
            }
        }
    }
}
