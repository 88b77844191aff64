package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.serialization.PoiPolymorphicSerializer
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import kotlinx.serialization.Serializable
import transport.RouteNode

@Serializable(with = PoiPolymorphicSerializer::class)
@Keep
sealed class Poi : Parcelable {
    /// name of this poi.
    abstract val name: String

    /// coordinate of this poi.
    abstract val coord: Coordinate

    /// node id.
    abstract val node: String

    /// address name of poi, optional.
    abstract val addressName: String?

    /// postal code of poi, optional.
    abstract val postalCode: String?

    /// code of this poi, optional
    abstract val code: String?

    /// distance to this poi, optional
    abstract val distance: Distance?

    /// phone number, optional
    abstract val phone: String?

    /// ruby (reading) of poi
    abstract val ruby: String?

    /// note of poi
    abstract val note: String?

    /// transport info
    abstract val transport: PoiTransport?

    /// main category
    abstract val mainCategory: Category?

    /// categories
    abstract val categories: List<Category>?

    abstract override fun describeContents(): Int

    /// Writes actual data to parcel.
    abstract override fun writeToParcel(dest: Parcel, flags: Int)

    abstract val mapProvider: String?

    abstract val type: String

    interface Named {
        val name: String
    }

    interface CategorizedPoi: Named, RouteNode {
        val transport: PoiTransport?
        val mainCategory: Category?
        val categories: List<Category>?
        override val node: String
    }

    @Keep
    @Serializable
    data class Station(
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
        override val type: String = "station"
    ) : Poi(), CategorizedPoi {
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Station> = StationCreator()
        }

        /**
         * Only these five fields change; node, transport, categories and the rest keep their
         * current values.
         */
        override fun copyPoi(
            name: String,
            coord: Coordinate,
            addressName: String?,
            phone: String?,
            note: String?
        ): Poi = copy(name = name, coord = coord, addressName = addressName, phone = phone, note = note)

        /**
         * 0 means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here is the wire format that StationCreator.createFromParcel reads back. A
         * field moved on one side but not the other shifts every later read. The order also
         * differs from UnknownNode, where transport comes after note, so a Station parcel cannot
         * be read by UnknownNodeCreator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            coord.writeToParcel(dest, flags)
            dest.writeString(node)
            dest.writeString(addressName)
            // A nullable Parcelable field is written with a leading flag, 1 when present and 0
            // when null. The creator only tests for 0, so any nonzero flag is read as present.
            if (transport == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                transport.writeToParcel(dest, flags)
            }
            dest.writeString(postalCode)
            dest.writeString(code)
            if (distance == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                distance.writeToParcel(dest, flags)
            }
            dest.writeString(phone)
            dest.writeString(ruby)
            dest.writeString(note)
            if (mainCategory == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                mainCategory.writeToParcel(dest, flags)
            }
            if (categories == null)
                dest.writeInt(0)
            else {
                // presence flag, then the count, then each category
                dest.writeInt(1)
                // A list of two categories is written as 1, 2, then two Category records. A null
                // list is a single 0 and an empty list is 1, 0, so null and empty survive
                // parceling as distinct values.
                dest.writeInt(categories.size)
                for (category in categories) {
                    category.writeToParcel(dest, flags)
                }
            }

            dest.writeString(mapProvider)
            // type is parceled and read back, so a value other than the default "station" survives
            // a round trip.
            dest.writeString(type)
        }

        class StationCreator: Parcelable.Creator<Station> {
            /**
             * name, node and type are read with !!, so a parcel holding null in those slots fails
             * here with a NullPointerException. The non-null constructor types keep the writer
             * from producing one.
             */
            override fun createFromParcel(parcel: Parcel): Station =
                Station(
                    name = parcel.readString()!!,
                    coord = Coordinate.CREATOR.createFromParcel(parcel),
                    node = parcel.readString()!!,
                    addressName = parcel.readString(),
                    transport = if (parcel.readInt() == 0) null else PoiTransport.CREATOR.createFromParcel(parcel),
                    postalCode = parcel.readString(),
                    code = parcel.readString(),
                    distance = if (parcel.readInt() == 0) null else Distance.CREATOR.createFromParcel(parcel),
                    phone = parcel.readString(),
                    ruby = parcel.readString(),
                    note = parcel.readString(),
                    mainCategory = if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
                    categories = if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        // The count read from the parcel is the initial capacity. A count of 0
                        // gives an empty list, not null.
                        val list = ArrayList<Category>(size)
                        for (i in 0 until size) {
                            list.add(Category.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    mapProvider = parcel.readString(),
                    type = parcel.readString()!!
                )

            /**
             * The slots start as null, matching the nullable element type.
             */
            override fun newArray(size: Int): Array<Station?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Serializable
    @Keep
    data class UnknownNode(
        override val name: String,
        override val coord: Coordinate,
        override val node: String,
        override val addressName: String? = null,
        override val postalCode: String? = null,
        override val code: String? = null,
        override val distance: Distance? = null,
        override val phone: String? = null,
        override val ruby: String? = null,
        override val note: String? = null,
        override val transport: PoiTransport? = null,
        override val mainCategory: Category? = null,
        override val categories: List<Category>? = null,
        override val mapProvider: String? = null,
        override val type: String = "unknownnode"
    ) : Poi(), CategorizedPoi {
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<UnknownNode> = UnknownNodeCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here is the wire format that UnknownNodeCreator.createFromParcel reads back.
         * Unlike Station, transport is written after note, not after addressName.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            coord.writeToParcel(dest, flags)
            dest.writeString(node)
            dest.writeString(addressName)
            dest.writeString(postalCode)
            dest.writeString(code)
            if (distance == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                distance.writeToParcel(dest, flags)
            }
            dest.writeString(phone)
            dest.writeString(ruby)
            dest.writeString(note)
            if (transport == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                transport.writeToParcel(dest, flags)
            }
            if (mainCategory == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                mainCategory.writeToParcel(dest, flags)
            }
            if (categories == null)
                dest.writeInt(0)
            else {
                // presence flag, then the count, then each category
                dest.writeInt(1)
                dest.writeInt(categories.size)
                for (category in categories) {
                    category.writeToParcel(dest, flags)
                }
            }

            dest.writeString(mapProvider)
            dest.writeString(type)
        }

        class UnknownNodeCreator: Parcelable.Creator<UnknownNode> {
            override fun createFromParcel(parcel: Parcel): UnknownNode =
                UnknownNode(
                    name = parcel.readString()!!,
                    coord = Coordinate.CREATOR.createFromParcel(parcel),
                    node = parcel.readString()!!,
                    addressName = parcel.readString(),
                    postalCode = parcel.readString(),
                    code = parcel.readString(),
                    distance = if (parcel.readInt() == 0) null else Distance.CREATOR.createFromParcel(parcel),
                    phone = parcel.readString(),
                    ruby = parcel.readString(),
                    note = parcel.readString(),
                    transport = if (parcel.readInt() == 0) null else PoiTransport.CREATOR.createFromParcel(parcel),
                    mainCategory = if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
                    categories = if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        val list = ArrayList<Category>(size)
                        for (i in 0 until size) {
                            list.add(Category.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    mapProvider = parcel.readString(),
                    type = parcel.readString()!!
                )

            override fun newArray(size: Int): Array<UnknownNode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
