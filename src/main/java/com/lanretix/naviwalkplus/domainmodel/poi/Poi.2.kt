package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.serialization.PoiPolymorphicSerializer

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.unit.Distance

import kotlinx.serialization.Serializable

import transport.RouteNode

/**
 * The sealed hierarchy is serialized through PoiPolymorphicSerializer, so a new subclass of Poi
 * also has to be handled there.
 */
@Serializable(with = PoiPolymorphicSerializer::class)
@Keep
sealed class Poi : Parcelable {

    // 名前
    abstract val name: String

    // 座標
    abstract val coord: Coordinate

    // ノード
    abstract val node: String

    // 住所名称
    abstract val addressName: String?

    // 交通
    abstract val transport: PoiTransport?

    // 郵便番号
    abstract val postalCode: String?

    // コード
    abstract val code: String?

    // 距離
    abstract val distance: Distance?

    // 電話番号
    abstract val phone: String?

    // 読み
    abstract val ruby: String?

    // ノート
    abstract val note: String?

    // 主カテゴリ
    abstract val mainCategory: Category?

    // カテゴリ一覧
    abstract val categories: List<Category>?

    // 地図供給元
    abstract val mapProvider: String?

    // 地点種別
    abstract val type: String?

    abstract fun copyPoi(
        name: String = this.name,
        coord: Coordinate = this.coord,
        addressName: String? = this.addressName,
        phone: String? = this.phone,
        note: String? = this.note,
    ): Poi

    interface Named {
        val name: String
    }

    interface CategorizedPoi : Named, RouteNode {
        val transport: PoiTransport?
        val mainCategory: Category?
        val categories: List<Category>?
        override val node: String
    }

    @Serializable
    @Keep
    data class BusStop(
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
        override val type: String? = POI_TYPE_BUS_STOP
    ) : Poi(), CategorizedPoi {

        /**
         * Only these five fields can be replaced. Every other field is carried over by the data
         * class copy, and the result stays a BusStop.
         */
        override fun copyPoi(
            name: String,
            coord: Coordinate,
            addressName: String?,
            phone: String?,
            note: String?,
        ): Poi {
            return copy(
                name = name,
                coord = coord,
                addressName = addressName,
                phone = phone,
                note = note
            )
        }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Field order here is the wire format: createFromParcel reads the same fields in the same
         * order, so any field added, removed or moved must change both sides together or every
         * later field is misread.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            coord.writeToParcel(dest, flags)
            dest.writeString(node)
            dest.writeString(addressName)
            // Each nullable Parcelable field is preceded by an int flag, 0 for null and 1 for
            // present, because it has no null encoding of its own. The reader only tests for 0, so
            // any non-zero value counts as present.
            dest.writeInt(if (transport == null) 0 else 1)
            transport?.writeToParcel(dest, flags)
            dest.writeString(postalCode)
            dest.writeString(code)
            dest.writeInt(if (distance == null) 0 else 1)
            distance?.writeToParcel(dest, flags)
            dest.writeString(phone)
            dest.writeString(ruby)
            dest.writeString(note)
            dest.writeInt(if (mainCategory == null) 0 else 1)
            mainCategory?.writeToParcel(dest, flags)
            // Categories are written as flag, then size, then each item. An empty list writes 1
            // and 0 and reads back as an empty list, while null writes only 0, so the two stay
            // distinct.
            dest.writeInt(if (categories == null) 0 else 1)
            categories?.let {
                dest.writeInt(it.size)
                it.forEach { category -> category.writeToParcel(dest, flags) }
            }
            dest.writeString(mapProvider)
            // Type is written as stored, so a null type comes back as null rather than the
            // constructor default.
            dest.writeString(type)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a plain static field, which is where the Android
             * framework looks for a Parcelable creator.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<BusStop> = BusStopCreator()
        }

        class BusStopCreator : Parcelable.Creator<BusStop> {
            /**
             * The reads must follow writeToParcel exactly. Name and node are non-null properties
             * and are always written as strings, so the !! only throws on a parcel written some
             * other way.
             */
            override fun createFromParcel(source: Parcel): BusStop {
                return BusStop(
                    name = source.readString()!!,
                    coord = Coordinate.CREATOR.createFromParcel(source),
                    node = source.readString()!!,
                    addressName = source.readString(),
                    transport = if (source.readInt() == 0) null else PoiTransport.CREATOR.createFromParcel(source),
                    postalCode = source.readString(),
                    code = source.readString(),
                    distance = if (source.readInt() == 0) null else Distance.CREATOR.createFromParcel(source),
                    phone = source.readString(),
                    ruby = source.readString(),
                    note = source.readString(),
                    mainCategory = if (source.readInt() == 0) null else Category.CREATOR.createFromParcel(source),
                    categories = if (source.readInt() == 0) null else List(source.readInt()) { Category.CREATOR.createFromParcel(source) },
                    mapProvider = source.readString(),
                    type = source.readString()
                )
            }

            override fun newArray(size: Int): Array<BusStop?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This has the same fields and parcel layout as BusStop and differs only in its default type,
     * so both writers and readers must stay in step.
     */
    @Serializable
    @Keep
    data class Airport(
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
        override val type: String? = "airport"
    ) : Poi(), CategorizedPoi {

        override fun copyPoi(
            name: String,
            coord: Coordinate,
            addressName: String?,
            phone: String?,
            note: String?,
        ): Poi {
            return copy(
                name = name,
                coord = coord,
                addressName = addressName,
                phone = phone,
                note = note
            )
        }

        override fun describeContents(): Int = 0

        /**
         * Same order and null flags as BusStop.writeToParcel. The reader below depends on this
         * layout.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            coord.writeToParcel(dest, flags)
            dest.writeString(node)
            dest.writeString(addressName)
            dest.writeInt(if (transport == null) 0 else 1)
            transport?.writeToParcel(dest, flags)
            dest.writeString(postalCode)
            dest.writeString(code)
            dest.writeInt(if (distance == null) 0 else 1)
            distance?.writeToParcel(dest, flags)
            dest.writeString(phone)
            dest.writeString(ruby)
            dest.writeString(note)
            dest.writeInt(if (mainCategory == null) 0 else 1)
            mainCategory?.writeToParcel(dest, flags)
            dest.writeInt(if (categories == null) 0 else 1)
            categories?.let {
                dest.writeInt(it.size)
                it.forEach { category -> category.writeToParcel(dest, flags) }
            }
            dest.writeString(mapProvider)
            dest.writeString(type)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Airport> = AirportParcelCreator()
        }

        /**
         * Reads in the same order that writeToParcel writes.
         */
        class AirportParcelCreator : Parcelable.Creator<Airport> {
            override fun createFromParcel(source: Parcel): Airport {
                return Airport(
                    name = source.readString()!!,
                    coord = Coordinate.CREATOR.createFromParcel(source),
                    node = source.readString()!!,
                    addressName = source.readString(),
                    transport = if (source.readInt() == 0) null else PoiTransport.CREATOR.createFromParcel(source),
                    postalCode = source.readString(),
                    code = source.readString(),
                    distance = if (source.readInt() == 0) null else Distance.CREATOR.createFromParcel(source),
                    phone = source.readString(),
                    ruby = source.readString(),
                    note = source.readString(),
                    mainCategory = if (source.readInt() == 0) null else Category.CREATOR.createFromParcel(source),
                    categories = if (source.readInt() == 0) null else List(source.readInt()) { Category.CREATOR.createFromParcel(source) },
                    mapProvider = source.readString(),
                    type = source.readString()
                )
            }

            override fun newArray(size: Int): Array<Airport?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val POI_TYPE_BUS_STOP: String = "busstop"
    }
}
