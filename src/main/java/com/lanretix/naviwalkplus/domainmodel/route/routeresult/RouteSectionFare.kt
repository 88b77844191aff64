/*
 * Defines a closed set of five fare kinds for a route section, each holding a type string, a
 * caption and a list of fare details, and makes them both kotlinx-serializable and Android
 * Parcelable. Serialization of the sealed base goes through a custom polymorphic serializer, and
 * each list element goes through a separate polymorphic serializer for RouteFareDetail. Each
 * subclass writes the same parcel layout: type, caption, list size, then each detail via
 * writeParcelable. Its CREATOR must read back in exactly that order.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import app.serialization.RouteFareDetailPolymorphicSerializer
import app.serialization.RouteSectionFarePolymorphicSerializer

@Serializable(with = RouteSectionFarePolymorphicSerializer::class)
@Keep
sealed class RouteSectionFare : Parcelable {
    /**
     * Every subclass takes type as an ordinary constructor value, so nothing in this file keeps it
     * matching the subclass that holds it.
     */
    abstract val type: String
    abstract val caption: String
    /**
     * The element type is RouteFareDetail, and writeParcelable accepts each element below, so
     * RouteFareDetail must be Parcelable.
     */
    abstract val fareDetailList: List<RouteFareDetail>

    /**
     * Ticket is the first of five subclasses with identical fields and parcel code. Data-class
     * equals checks the concrete class, so a Ticket and an IC with equal fields are not equal.
     */
    @Serializable
    @Keep
    data class Ticket(
        override val type: String,
        override val caption: String,
        override val fareDetailList: List<@Serializable(with = RouteFareDetailPolymorphicSerializer::class) RouteFareDetail>
    ) : RouteSectionFare(), Parcelable {
        // Writes the fields in the order createFromParcel reads them. For example, Ticket("a",
        // "b", [d1, d2]) writes "a", "b", 2, d1, d2.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(type)
                writeString(caption)
                // The list is written as its size followed by each element.
                writeInt(fareDetailList.size)
                // writeParcelable records each element's class name before its contents, which
                // lets readParcelable pick the matching CREATOR for each detail.
                fareDetailList.forEach { writeParcelable(it, flags) }
            }
        }

        // Returning 0 reports that the parcel carries no file descriptors.
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Ticket> = object : Parcelable.Creator<Ticket> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): Ticket {
                    with(parcel) {
                        // The non-null assertion throws NullPointerException if a null string was
                        // written in this position. Our own writeToParcel never writes null here,
                        // because type and caption are non-null.
                        val type = readString()!!
                        val caption = readString()!!
                        val size = readInt()
                        // The list is declared nullable because readParcelable returns a nullable
                        // value. A negative size from a malformed parcel makes the ArrayList
                        // constructor throw IllegalArgumentException.
                        val fareDetailList = ArrayList<RouteFareDetail?>(size)
                        for (i in 0 until size) {
                            // Ticket's class loader is used to resolve the class name stored for
                            // each detail element. Each pass reads exactly one element, so with
                            // size 2 the loop runs for i = 0 and 1.
                            fareDetailList.add(readParcelable(Ticket::class.java.classLoader))
                        }
                        // The cast to a non-null list is unchecked at runtime because of generic
                        // erasure, which is why the warning is suppressed on createFromParcel.
                        return Ticket(
                            type = type,
                            caption = caption,
                            fareDetailList = fareDetailList as List<RouteFareDetail>
                        )
                    }
                }

                // Supplies typed arrays of empty slots for the Parcelable framework.
                override fun newArray(size: Int): Array<Ticket?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * IC's byte layout is identical to Ticket's. The fare kind is therefore known only from the
     * class name written by an enclosing writeParcelable, not from these fields.
     */
    @Serializable
    @Keep
    data class IC(
        override val type: String,
        override val caption: String,
        override val fareDetailList: List<@Serializable(with = RouteFareDetailPolymorphicSerializer::class) RouteFareDetail>
    ) : RouteSectionFare(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(type)
                writeString(caption)
                // The list is written as its size followed by each element.
                writeInt(fareDetailList.size)
                // As in Ticket, the size must precede the elements, because the reader allocates
                // and loops using that count.
                fareDetailList.forEach { writeParcelable(it, flags) }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IC> = object : Parcelable.Creator<IC> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): IC {
                    with(parcel) {
                        val type = readString()!!
                        val caption = readString()!!
                        val size = readInt()
                        val fareDetailList = ArrayList<RouteFareDetail?>(size)
                        for (i in 0 until size) {
                            // Uses IC's own class loader to find the CREATOR for each stored
                            // detail class name.
                            fareDetailList.add(readParcelable(IC::class.java.classLoader))
                        }
                        // The cast here is the same unchecked cast as in Ticket.
                        return IC(
                            type = type,
                            caption = caption,
                            fareDetailList = fareDetailList as List<RouteFareDetail>
                        )
                    }
                }

                override fun newArray(size: Int): Array<IC?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Bike has the same fields, serializers and parcel layout as Ticket and IC.
     */
    @Serializable
    @Keep
    data class Bike(
        override val type: String,
        override val caption: String,
        override val fareDetailList: List<@Serializable(with = RouteFareDetailPolymorphicSerializer::class) RouteFareDetail>
    ) : RouteSectionFare(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(type)
                writeString(caption)
                // The list is written as its size followed by each element.
                writeInt(fareDetailList.size)
                // With an empty list only the size 0 is written after the two strings.
                fareDetailList.forEach { writeParcelable(it, flags) }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Bike> = object : Parcelable.Creator<Bike> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): Bike {
                    with(parcel) {
                        val type = readString()!!
                        val caption = readString()!!
                        val size = readInt()
                        val fareDetailList = ArrayList<RouteFareDetail?>(size)
                        // When size is 0 the loop does not run, and the section gets an empty
                        // list.
                        for (i in 0 until size) {
                            fareDetailList.add(readParcelable(Bike::class.java.classLoader))
                        }
                        return Bike(
                            type = type,
                            caption = caption,
                            fareDetailList = fareDetailList as List<RouteFareDetail>
                        )
                    }
                }

                override fun newArray(size: Int): Array<Bike?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * StandardCar differs from the other subclasses only in its class, which drives the serializer
     * and parcel type selection.
     */
    @Serializable
    @Keep
    data class StandardCar(
        override val type: String,
        override val caption: String,
        override val fareDetailList: List<@Serializable(with = RouteFareDetailPolymorphicSerializer::class) RouteFareDetail>
    ) : RouteSectionFare(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(type)
                writeString(caption)
                // The list is written as its size followed by each element.
                writeInt(fareDetailList.size)
                // Passes the caller's flags down to each detail's own writeToParcel.
                fareDetailList.forEach { writeParcelable(it, flags) }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StandardCar> = object : Parcelable.Creator<StandardCar> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): StandardCar {
                    with(parcel) {
                        val type = readString()!!
                        val caption = readString()!!
                        val size = readInt()
                        val fareDetailList = ArrayList<RouteFareDetail?>(size)
                        for (i in 0 until size) {
                            // Uses StandardCar's class loader to resolve each detail's stored
                            // class name.
                            fareDetailList.add(readParcelable(StandardCar::class.java.classLoader))
                        }
                        return StandardCar(
                            type = type,
                            caption = caption,
                            fareDetailList = fareDetailList as List<RouteFareDetail>
                        )
                    }
                }

                override fun newArray(size: Int): Array<StandardCar?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * LightCar is the last subclass, and it shares the same three-field layout.
     */
    @Serializable
    @Keep
    data class LightCar(
        override val type: String,
        override val caption: String,
        override val fareDetailList: List<@Serializable(with = RouteFareDetailPolymorphicSerializer::class) RouteFareDetail>
    ) : RouteSectionFare(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(type)
                writeString(caption)
                // The list is written as its size followed by each element.
                writeInt(fareDetailList.size)
                // The order written here must stay in step with the reads in this class's CREATOR.
                fareDetailList.forEach { writeParcelable(it, flags) }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LightCar> = object : Parcelable.Creator<LightCar> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): LightCar {
                    with(parcel) {
                        val type = readString()!!
                        val caption = readString()!!
                        val size = readInt()
                        val fareDetailList = ArrayList<RouteFareDetail?>(size)
                        for (i in 0 until size) {
                            // Reads one detail per counted slot, so size 3 yields exactly three
                            // reads.
                            fareDetailList.add(readParcelable(LightCar::class.java.classLoader))
                        }
                        // Constructs the result from the values read above, in the order they were
                        // read.
                        return LightCar(
                            type = type,
                            caption = caption,
                            fareDetailList = fareDetailList as List<RouteFareDetail>
                        )
                    }
                }

                // Returns an array of the requested size, filled with nulls.
                override fun newArray(size: Int): Array<LightCar?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
