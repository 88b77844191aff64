package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.serialization.PoiPolymorphicSerializer

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressCode
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressLevel
import com.lanretix.naviwalkplus.domainmodel.unit.Distance

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import transport.RouteNode

/**
 * Each subtype is converted to JSON through PoiPolymorphicSerializer and also writes its own
 * Parcel form by hand. The two formats are kept separately.
 */
@Serializable(with = PoiPolymorphicSerializer::class)
@Keep
sealed class Poi : Parcelable {
    abstract val name: String
    abstract val coord: Coordinate
    abstract val addressName: String?
    abstract val postalCode: String?
    abstract val code: String?
    abstract val distance: Distance?
    abstract val phone: String?
    abstract val ruby: String?
    abstract val note: String?

    abstract val type: String?

    abstract val mapProvider: String?

    abstract fun copyPoi(
        name: String,
        coord: Coordinate,
        addressName: String?,
        phone: String?,
        note: String?
    ): Poi

    sealed interface PoiType : Named, RouteNode {
        override val node: String
        val transport: PoiTransport
        val categories: List<Category>
        val mainCategory: Category?
    }

    sealed interface Named {
        val name: String
    }

    /**
     * The address hierarchy maps to the JSON key "address". When type is absent, it defaults to
     * "other".
     */
    @Serializable
    @Keep
    data class Other(
        override val name: String,
        override val coord: Coordinate,
        override val addressName: String? = null,
        override val postalCode: String? = null,
        override val code: String? = null,
        override val distance: Distance? = null,
        override val phone: String? = null,
        override val ruby: String? = null,
        override val note: String? = null,
        override val mapProvider: String? = null,
        @SerialName("address")
        val addressLevelList: List<AddressLevel>? = null,
        override val type: String? = "other"
    ) : Poi(), Named {

        /**
         * 自身のコード、なければ住所階層の最後のコードを返す
         */
        fun codeOrLastAddressLevelCodeOrNull(): AddressCode? {
            // The POI's own code wins even when an address list is present. When code is null, a
            // null or empty address list gives null.
            return code?.let { AddressCode(it) }
                ?: addressLevelList?.lastOrNull()?.code
        }

        /**
         * Only these five fields change. The data class copy carries over everything else,
         * including the address list and type.
         */
        override fun copyPoi(
            name: String,
            coord: Coordinate,
            addressName: String?,
            phone: String?,
            note: String?
        ) = copy(name = name, coord = coord, addressName = addressName, phone = phone, note = note)

        /**
         * 0 means the parcel carries no special objects such as file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * This write order is the parcel format. createFromParcel reads the same fields in the
         * same order, so adding, removing or reordering a field must change both sides together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeString(name)
                // Coordinate is written inline with no null marker, because coord is non-null.
                coord.writeToParcel(parcel, flags)
                writeString(addressName)
                writeString(postalCode)
                writeString(code)
                // A nullable object gets 0 when null, and nothing follows. Otherwise it gets 1 and
                // then its payload. The reader checks this int before it creates the object.
                if (distance == null) writeInt(0)
                else {
                    writeInt(1)
                    distance.writeToParcel(parcel, flags)
                }
                writeString(phone)
                writeString(ruby)
                writeString(note)
                writeString(mapProvider)
                // The address list is written as a marker, then its size, then each element. An
                // empty list (1, 0) stays distinct from null (0).
                if (addressLevelList == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(addressLevelList.size)
                    addressLevelList.forEach { it.writeToParcel(parcel, flags) }
                }
                writeString(type)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Other> = object : Parcelable.Creator<Other> {
                override fun createFromParcel(parcel: Parcel): Other {
                    return parcel.run {
                        // name is read with !!, so a parcel holding a null first string throws
                        // instead of building an Other.
                        Other(
                            readString()!!,
                            Coordinate.CREATOR.createFromParcel(this),
                            readString(),
                            readString(),
                            readString(),
                            if (readInt() == 0) null
                            else Distance.CREATOR.createFromParcel(parcel),
                            readString(),
                            readString(),
                            readString(),
                            readString(),
                            if (readInt() == 0) null
                            else {
                                // The size read back sets the list capacity and fixes how many
                                // AddressLevel reads follow.
                                val size = readInt()
                                ArrayList<AddressLevel>(size).also { list ->
                                    repeat(size) { list.add(AddressLevel.CREATOR.createFromParcel(this)) }
                                }
                            },
                            readString()
                        )
                    }
                }

                // Returns a null-filled array of the requested size.
                override fun newArray(size: Int): Array<Other?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Serializable
    @Keep
    class Spot(
        override val name: String,
        override val coord: Coordinate,
        override val addressName: String?,
        override val postalCode: String?,
        override val code: String?,
        override val distance: Distance?,
        override val phone: String?,
        override val ruby: String?,
        override val note: String?,
        val mainCategory: Category?,
        val categories: List<Category>?,
        val details: List<PoiDetail>?,
        val openingHours: OpeningHours?,
        val openingHoursSummary: String?,
        val regularHoliday: String?,
        val mainImage: PoiImage?,
        val hotelReservationUrl: String?,
        val extraInformation: PoiExtraInformation?,
        override val mapProvider: String?,
        override val type: String
    ) : Poi(), Named {

        /**
         * Spot is not a data class, so every constructor argument is passed here explicitly. A new
         * Spot property has to be passed through here too, or the copy loses its value.
         */
        override fun copyPoi(
            name: String,
            coord: Coordinate,
            addressName: String?,
            phone: String?,
            note: String?
        ) = Spot(
            name = name,
            coord = coord,
            addressName = addressName,
            postalCode = postalCode,
            code = code,
            distance = distance,
            phone = phone,
            ruby = ruby,
            note = note,
            mainCategory = mainCategory,
            categories = categories,
            details = details,
            openingHours = openingHours,
            openingHoursSummary = openingHoursSummary,
            regularHoliday = regularHoliday,
            mainImage = mainImage,
            hotelReservationUrl = hotelReservationUrl,
            extraInformation = extraInformation,
            mapProvider = mapProvider,
            type = type
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * This follows the same layout rule as Other: the field order and the 0/1 markers must
         * mirror createFromParcel exactly. type is written last.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeString(name)
                coord.writeToParcel(parcel, flags)
                writeString(addressName)
                writeString(postalCode)
                writeString(code)
                if (distance == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    distance.writeToParcel(parcel, flags)
                }
                writeString(phone)
                writeString(ruby)
                writeString(note)
                if (mainCategory == null) writeInt(0)
                else {
                    writeInt(1)
                    mainCategory.writeToParcel(parcel, flags)
                }
                if (categories == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // The category and detail lists go through writeTypedList behind a marker int,
                    // matched by readTypedList on the read side, so an empty list is kept apart
                    // from null.
                    writeTypedList(categories)
                }
                if (details == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeTypedList(details)
                }
                if (openingHours == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    openingHours.writeToParcel(parcel, flags)
                }
                writeString(openingHoursSummary)
                writeString(regularHoliday)
                if (mainImage == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    mainImage.writeToParcel(parcel, flags)
                }
                writeString(hotelReservationUrl)
                if (extraInformation == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    extraInformation.writeToParcel(parcel, flags)
                }
                writeString(mapProvider)
                writeString(type)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Spot> = object : Parcelable.Creator<Spot> {
                override fun createFromParcel(parcel: Parcel): Spot {
                    return parcel.run {
                        // name and type are both read with !!, so a null in either slot throws
                        // while reading.
                        Spot(
                            readString()!!,
                            Coordinate.CREATOR.createFromParcel(this),
                            readString(),
                            readString(),
                            readString(),
                            if (readInt() == 0) null else Distance.CREATOR.createFromParcel(this),
                            readString(),
                            readString(),
                            readString(),
                            if (readInt() == 0) null else Category.CREATOR.createFromParcel(this),
                            if (readInt() == 0) null else ArrayList<Category>().also {
                                readTypedList(it, Category)
                            },
                            if (readInt() == 0) null else ArrayList<PoiDetail>().also {
                                readTypedList(it, PoiDetail)
                            },
                            if (readInt() == 0) null else OpeningHours.CREATOR.createFromParcel(this),
                            readString(),
                            readString(),
                            if (readInt() == 0) null else PoiImage.CREATOR.createFromParcel(this),
                            readString(),
                            if (readInt() == 0) null
                            else PoiExtraInformation.CREATOR.createFromParcel(this),
                            readString(),
                            readString()!!
                        )
                    }
                }

                override fun newArray(size: Int): Array<Spot?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
