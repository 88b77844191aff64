/*
 * Describes the argument handed to a transport-direction screen, with one variant per entry point,
 * each carrying a RouteNode and a flag for bottom navigation. Every variant parcels itself by
 * hand: writeToParcel writes fields in a fixed order and the matching CREATOR reads them back in
 * that same order, so the two must always change together. Every variant except FromWidget is also
 * a kotlinx @Serializable data class. Except in FromDiagramDetail, withBottomNavigation is
 * declared in the class body, so it is never parcelled and comes back at its initializer value.
 * FromDiagramTop, FromNorvoRioRegisterTop and FromMyPageTop also expose an optional railId through
 * RailSpecified.
 */
package com.lanretix.naviwalkplus.uicommon.parameter

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportLink
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import app.serialization.LocalDateTimeOffsetSerializer
import transport.RouteNode
import transport.SimpleNode

@Keep
sealed interface TransportDirectionInputArg : Parcelable {
    /**
     * Each variant writes node first and reads it back with !!, so a null read at that position
     * throws instead of building an argument.
     */
    val node: RouteNode
    val withBottomNavigation: Boolean

    /**
     * This is the only variant with withBottomNavigation in its constructor, so it alone takes
     * part in equality and is written to the parcel, after node and targetDate.
     */
    @Serializable
    data class FromDiagramDetail(
        override val node: RouteNode,
        @Serializable(with = LocalDateTimeOffsetSerializer::class)
        val targetDate: LocalDateTime? = null,
        override val withBottomNavigation: Boolean,
    ) : TransportDirectionInputArg {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FromDiagramDetail> = object : Parcelable.Creator<FromDiagramDetail> {
                override fun createFromParcel(parcel: Parcel): FromDiagramDetail {
                    return FromDiagramDetail(
                        parcel.readParcelable<RouteNode>(FromDiagramDetail::class.java.classLoader)!!,
                        parcel.readSerializable() as LocalDateTime?,
                        parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<FromDiagramDetail?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(node, flags)
            // The LocalDateTimeOffsetSerializer annotation only affects kotlinx serialization;
            // here the parcel uses Java serialization of LocalDateTime.
            dest.writeSerializable(targetDate)
            dest.writeInt(if (withBottomNavigation) 1 else 0)
        }

        override fun describeContents(): Int = 0
    }


    @Serializable
    data class FromDiagramTop(
        override val node: RouteNode,
        override val railId: String? = null,
    ) : TransportDirectionInputArg, RailSpecified {
        // Outside the constructor: not compared, printed or parcelled
        override val withBottomNavigation: Boolean = true

        companion object {
            /**
             * Passes poi.name and then poi.id to SimpleNode and leaves railId null;
             * withBottomNavigation is true from the body initializer.
             */
            fun fromPoi(poi: Poi): FromDiagramTop = FromDiagramTop(node = SimpleNode(poi.name, poi.id))

            @JvmField
            val CREATOR: Parcelable.Creator<FromDiagramTop> = object : Parcelable.Creator<FromDiagramTop> {
                override fun createFromParcel(parcel: Parcel): FromDiagramTop {
                    // readString returns null for a railId written as null, so an unset railId
                    // survives the round trip.
                    return FromDiagramTop(
                        parcel.readParcelable<RouteNode>(FromDiagramTop::class.java.classLoader)!!,
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<FromDiagramTop?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(node, flags)
            dest.writeString(railId)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Uses the same parcel layout as FromDiagramTop: node, then railId. Its withBottomNavigation
     * is a var, but since it is not parcelled, a true set on an instance comes back as false once
     * the instance is recreated from a parcel.
     */
    @Serializable
    data class FromNorvoRioRegisterTop(
        override val node: RouteNode,
        override val railId: String? = null,
    ) : TransportDirectionInputArg, RailSpecified {
        // Outside the constructor: not compared, printed or parcelled
        override var withBottomNavigation: Boolean = false

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FromNorvoRioRegisterTop> =
                object : Parcelable.Creator<FromNorvoRioRegisterTop> {
                    override fun createFromParcel(parcel: Parcel): FromNorvoRioRegisterTop {
                        return FromNorvoRioRegisterTop(
                            parcel.readParcelable<RouteNode>(FromNorvoRioRegisterTop::class.java.classLoader)!!,
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<FromNorvoRioRegisterTop?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(node, flags)
            dest.writeString(railId)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Same layout and same mutable, unparcelled withBottomNavigation as FromNorvoRioRegisterTop,
     * so a value set here is also lost across a parcel round trip.
     */
    @Serializable
    data class FromMyPageTop(
        override val node: RouteNode,
        override val railId: String? = null,
    ) : TransportDirectionInputArg, RailSpecified {
        // Outside the constructor: not compared, printed or parcelled
        override var withBottomNavigation: Boolean = false

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FromMyPageTop> = object : Parcelable.Creator<FromMyPageTop> {
                override fun createFromParcel(parcel: Parcel): FromMyPageTop {
                    return FromMyPageTop(
                        parcel.readParcelable<RouteNode>(FromMyPageTop::class.java.classLoader)!!,
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<FromMyPageTop?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(node, flags)
            dest.writeString(railId)
        }

        override fun describeContents(): Int = 0
    }

    class FromWidget(override val node: RouteNode) : TransportDirectionInputArg, Parcelable {
        override val withBottomNavigation: Boolean = false

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FromWidget> = object : Parcelable.Creator<FromWidget> {
                override fun createFromParcel(parcel: Parcel): FromWidget =
                    FromWidget(parcel.readParcelable<RouteNode>(FromWidget::class.java.classLoader)!!)

                override fun newArray(size: Int): Array<FromWidget?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(node, flags)
        }

        override fun describeContents(): Int = 0

        /**
         * withBottomNavigation is always false here, so comparing node alone is enough.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FromWidget) return false

            if (node != other.node) return false

            return true
        }

        override fun hashCode(): Int = node.hashCode()

        override fun toString(): String {
            return "FromWidget(node=$node)"
        }
    }

    /**
     * The parcel holds node, then a link count, then that many link parcelables; setting
     * withBottomNavigation affects neither the parcel nor equality.
     */
    @Serializable
    data class FromPoiDetail(
        override val node: RouteNode,
        val links: List<PoiTransportLink>,
    ) : TransportDirectionInputArg {
        // Outside the constructor: not compared, printed or parcelled
        override var withBottomNavigation: Boolean = false

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FromPoiDetail> = object : Parcelable.Creator<FromPoiDetail> {
                // readParcelable returns nullable values, so the built list is cast to the
                // non-null type; a link read back as null would still end up in it.
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): FromPoiDetail {
                    val node = parcel.readParcelable<RouteNode>(FromPoiDetail::class.java.classLoader)!!
                    // The count written by writeToParcel tells how many links follow; for two
                    // links the parcel holds 2 and then two link entries, so this loop reads
                    // exactly two.
                    val size = parcel.readInt()
                    val links = ArrayList<PoiTransportLink?>(size)
                    repeat(size) {
                        links.add(parcel.readParcelable(FromPoiDetail::class.java.classLoader))
                    }
                    return FromPoiDetail(node, links as List<PoiTransportLink>)
                }

                override fun newArray(size: Int): Array<FromPoiDetail?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(node, flags)
            // The count must come before the links so that createFromParcel can size its list and
            // stop after the last link.
            dest.writeInt(links.size)
            links.forEach { link ->
                dest.writeParcelable(link, flags)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Overrides the data-class equality with the same node and links comparison, still
         * ignoring withBottomNavigation.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FromPoiDetail) return false

            if (node != other.node) return false
            if (links != other.links) return false

            return true
        }

        /**
         * Combines the two field hashes with the usual 31 multiplier, so equal node and links give
         * equal hashes, in step with equals.
         */
        override fun hashCode(): Int {
            var result = node.hashCode()
            result = 31 * result + links.hashCode()
            return result
        }

        override fun toString(): String {
            return "FromPoiDetail(node=$node, links=$links)"
        }
    }

    @Keep
    interface RailSpecified {
        val railId: String?
    }
}
