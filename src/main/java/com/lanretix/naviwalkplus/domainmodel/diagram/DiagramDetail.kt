/*
 * Holds the details of a diagram decoded with kotlinx.serialization as a sealed class, where the
 * shown variant is chosen through sealed-class polymorphism. Normal keeps separate timetables per
 * day type and picks one with getTimetableByDayType, while SpecifiedDate keeps a single timetable.
 * The legend, node, line and optional lists are abstract on the base, so callers can read them
 * from either variant without checking which one they have.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram

import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import com.lanretix.naviwalkplus.domainmodel.transport.TransportMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DiagramDetail {

    abstract val legend: Legend
    abstract val node: Node
    abstract val line: Line
    /**
     * Subclasses default these to null so missing JSON keys still decode. minoToList
     * comes from the key "operateInformationList".
     */
    abstract val transportInformationList: List<TransportMessage>?
    abstract val minoToList: List<MinoTo>?
    abstract val displayDateAttention: String?

    @Serializable
    data class Normal(
        override val legend: Legend,
        override val node: Node,
        override val line: Line,
        override val transportInformationList: List<TransportMessage>? = null,
        @SerialName(value = "operateInformationList")
        override val minoToList: List<MinoTo>? = null,
        override val displayDateAttention: String? = null,

        val dayType: DiagramDayType,
        @SerialName(value = "timeTables")
        val timetables: Timetables
    ) : DiagramDetail() {

        // The when covers all three DiagramDayType values with no else branch, so adding a new
        // constant stops this compiling until a branch is added here.
        fun getTimetableByDayType(dayType: DiagramDayType): Timetable? {
            return when(dayType) {
                DiagramDayType.WEEKDAY -> timetables.weekday
                DiagramDayType.SATURDAY -> timetables.saturday
                DiagramDayType.HOLIDAY -> timetables.holiday
            }
        }
    }

    /**
     * Unlike Normal, this variant reads one timetable from the singular key "timeTable" and has no
     * dayType.
     */
    @Serializable
    data class SpecifiedDate(
        override val legend: Legend,
        override val node: Node,
        override val line: Line,
        override val transportInformationList: List<TransportMessage>? = null,
        @SerialName(value = "operateInformationList")
        override val minoToList: List<MinoTo>? = null,
        override val displayDateAttention: String? = null,

        @SerialName(value = "timeTable")
        val timetable: com.lanretix.naviwalkplus.domainmodel.diagram.Timetable
    ) : DiagramDetail()
}
