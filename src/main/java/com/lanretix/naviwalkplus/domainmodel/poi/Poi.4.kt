package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.unit.Distance

import kotlinx.serialization.Serializable

import app.serialization.PoiPolymorphicSerializer

import transport.RouteNode

@Keep
@Serializable(with = PoiPolymorphicSerializer::class)
sealed class Poi : Parcelable {
    abstract fun copyPoi(
        name: String,
        coord: Coordinate,
        addressName: String?,
        phone: String?,
        note: String?
    ): Poi

    interface Named {
        val name: String
    }

    interface CategorizedPoi : Named, RouteNode {
        val transport: PoiTransport?
        override val node: String
        val mainCategory: Category?
        val categories: List<Category>?
    }

    @Keep
    @Serializable
    data class FerryPort(
        override val name: String,
        override val coord: Coordinate,
        override val node: String,
        override val addressName: String? = null,
        override val transport: PoiTransport? = null,
        override val postalCode: String? = null,
        override val code: String? = null,
        override val distance: Distance? = null,
        override val phone: String? = null,
        override val ruby: String? = null,
        override val note: String? = null,
        override val mainCategory: Category? = null,
        override val categories: List<Category>? = null,
        override val mapProvider: String? = null,
        override val type: String? = null,
    ) : Poi(), CategorizedPoi {
        /**
         * Only these five fields change. transport, categories, distance and the rest carry over
         * from this instance.
         */
        override fun copyPoi(
            name: String,
            coord: Coordinate,
            addressName: String?,
            phone: String?,
            note: String?
        ) = copy(name = name, coord = coord, addressName = addressName, phone = phone, note = note)

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<FerryPort> {
                // Reads in the same order that writeToParcel writes. name and node are asserted
                // non-null, so a parcel holding null in either slot throws here.
                override fun createFromParcel(parcel: Parcel) =
                    FerryPort(
                        parcel.readString()!!,
                        Coordinate.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            PoiTransport.CREATOR.createFromParcel(parcel)
                        },
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            Distance.CREATOR.createFromParcel(parcel)
                        },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            Category.CREATOR.createFromParcel(parcel)
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // The size read just before decides how many categories are read, so
                            // the entries must follow it directly.
                            MutableList(parcel.readInt()) {
                                Category.CREATOR.createFromParcel(parcel)
                            }
                        },
                        parcel.readString(),
                        parcel.readString(),
                    )

                override fun newArray(size: Int) = arrayOfNulls<FerryPort>(size)
            }
        }

        override fun describeContents() = 0

        /**
         * Field order here must match createFromParcel exactly. A Parcel has no field tags, so
         * inserting or reordering one write shifts every later read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            coord.writeToParcel(parcel, flags)
            parcel.writeString(node)
            parcel.writeString(addressName)
            // Each nullable parcelable is preceded by a 0/1 presence flag, because its own
            // writeToParcel cannot encode null. The reader checks the flag before building the
            // object.
            if (transport == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                transport.writeToParcel(parcel, flags)
            }
            parcel.writeString(postalCode)
            parcel.writeString(code)
            if (distance == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                distance.writeToParcel(parcel, flags)
            }
            parcel.writeString(phone)
            parcel.writeString(ruby)
            parcel.writeString(note)
            if (mainCategory == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                mainCategory.writeToParcel(parcel, flags)
            }
            if (categories == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // A non-null list is written as flag 1, then its size, then each entry. An empty
                // list gives 1, 0 and reads back as empty, not null.
                parcel.writeInt(categories.size); for (entry in categories) {
                    entry.writeToParcel(
                        parcel,
                        flags
                    )
                }
            }
            parcel.writeString(mapProvider)
            parcel.writeString(type)
        }
    }
}
