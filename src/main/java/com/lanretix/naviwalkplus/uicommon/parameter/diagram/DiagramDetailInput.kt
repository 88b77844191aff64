/*
 * Carries the input for a transport diagram detail screen as a Parcelable: a node, a line and a
 * direction, plus optional mobility, icon, focus and display flags. The private specified value
 * holds either a day type or a date-time, and the caller reads it through dayType and
 * specifiedTime, at most one of which is non-null. writeToParcel and DiagramDetailInputCreator
 * have to stay in step field by field. The nullable fields that are written inline get a 0/1
 * presence int in front of their contents. fromDiagramHistory builds an input from a saved history
 * entry.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.diagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.ui.routemodel.TransportIconUiModel
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDayType
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import congestion.toDiagramModel
import transport.RouteLine
import transport.RouteNode
import transport.SimpleLine
import transport.SimpleNode
import java.time.LocalDateTime

@Keep
data class DiagramDetailInput(
    val node: RouteNode,
    val line: RouteLine,
    val direction: TransportDirectionType,
    val mobilityType: MobilityType? = null,
    val transportIcon: TransportIconUiModel? = null,
    private val specified: Specified? = null,
    val focusDiagram: FocusDiagram? = null,
    val isModal: Boolean = false,
    val withBottomNavigation: Boolean = false,
) : Parcelable {
    /**
     * Only the DayType and DateTime cases below are shown. They are told apart on read by the
     * class name that writeParcelable records.
     */
    interface Specified : Parcelable {
        data class DayType(val value: DiagramDayType) : Specified {
            class DayTypeCreator : Parcelable.Creator<DayType> {
                /**
                 * The day type travels as its enum constant name. valueOf throws if the name does
                 * not match a constant of DiagramDayType.
                 */
                override fun createFromParcel(parcel: Parcel) = DayType(DiagramDayType.valueOf(parcel.readString()!!))
                override fun newArray(size: Int) = arrayOfNulls<DayType>(size)
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(value.name)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<DayType> = DayTypeCreator()
            }
        }
        data class DateTime(val value: LocalDateTime) : Specified {
            class DateTimeCreator : Parcelable.Creator<DateTime> {
                /**
                 * LocalDateTime is Serializable, so it is written with Java serialization and cast
                 * back on read.
                 */
                override fun createFromParcel(parcel: Parcel) = DateTime(parcel.readSerializable()!! as LocalDateTime)
                override fun newArray(size: Int) = arrayOfNulls<DateTime>(size)
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeSerializable(value)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<DateTime> = DateTimeCreator()
            }
        }
    }

    /**
     * This is non-null only when specified is a DayType. Specified.DateTime or null both give null
     * here, and specifiedTime below is the reverse case.
     */
    val dayType: DiagramDayType?
        get() = when (specified) {
            is Specified.DayType -> specified.value
            else -> null
        }

    val specifiedTime: LocalDateTime?
        get() = when (specified) {
            is Specified.DateTime -> specified.value
            else -> null
        }

    class DiagramDetailInputCreator : Parcelable.Creator<DiagramDetailInput> {
        /**
         * The arguments are positional and follow the write order: node, line, direction,
         * mobilityType, the icon flag and body, specified, the focus flag and body, isModal, then
         * withBottomNavigation. Each of the first three throws if it was written as null.
         */
        override fun createFromParcel(parcel: Parcel) =
            DiagramDetailInput(
                parcel.readParcelable(DiagramDetailInput::class.java.classLoader)!!,
                parcel.readParcelable(DiagramDetailInput::class.java.classLoader)!!,
                parcel.readParcelable(DiagramDetailInput::class.java.classLoader)!!,
                parcel.readParcelable(DiagramDetailInput::class.java.classLoader),
                if (parcel.readInt() == 0) null else TransportIconUiModel.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(DiagramDetailInput::class.java.classLoader),
                if (parcel.readInt() == 0) null else FocusDiagram.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )

        override fun newArray(size: Int) = arrayOfNulls<DiagramDetailInput>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here is the contract that DiagramDetailInputCreator depends on.
        // Reordering or adding a field in one place without the other misaligns every read after
        // it.
        parcel.writeParcelable(node, flags)
        parcel.writeParcelable(line, flags)
        parcel.writeParcelable(direction, flags)
        parcel.writeParcelable(mobilityType, flags)
        if (transportIcon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            transportIcon.writeToParcel(parcel, flags)
        }
        // writeParcelable records the concrete class, which lets readParcelable rebuild a DayType
        // or a DateTime, or null when nothing was specified.
        parcel.writeParcelable(specified, flags)
        // Note: nullable
        if (focusDiagram == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            focusDiagram.writeToParcel(parcel, flags)
        }
        // Both display flags are written as 1 or 0 and read back as nonzero for true.
        parcel.writeInt(if (isModal) 1 else 0)
        parcel.writeInt(if (withBottomNavigation) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DiagramDetailInput> = DiagramDetailInputCreator()

        /**
         * Keeps only the node's name and id and the line's id and name. specified and
         * focusDiagram stay null and isModal stays false.
         */
        fun fromDiagramHistory(diagramHistory: DiagramHistory, withBottomNavigation: Boolean): DiagramDetailInput {
            return DiagramDetailInput(
                node = diagramHistory.node.let {
                    SimpleNode(name = it.name, node = it.id)
                },
                line = diagramHistory.line.let {
                    SimpleLine(id = it.id, name = it.name)
                },
                direction = diagramHistory.directionType,
                mobilityType = diagramHistory.line.mobilityType,
                transportIcon = diagramHistory.line.toDiagramModel(),
                withBottomNavigation = withBottomNavigation,
            )
        }
    }
}
