/*
 * Models a place as one sealed Poi type with seven data-class kinds. Station, Airport, FerryPort,
 * BusStop and UnknownNode carry a routing node and transport data through CategorizedPoi, while
 * Spot and Other are only Named. Derived properties on Poi, such as id, mainCategoryCode and
 * isLackOfDetail, branch on the concrete kind and read whatever fields that kind has. Every kind
 * writes its own Parcel form in writeToParcel and reads it back through its CREATOR, which must
 * take values in exactly the order they were written. copyPoi lets callers change a few common
 * fields without knowing the kind, and the companion constants give each kind its default type
 * string.
 */
package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressCode
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressLevel
import com.lanretix.naviwalkplus.domainmodel.unit.Distance

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import app.serialization.PoiPolymorphicSerializer

import transport.RouteNode

/**
 * 地点情報
 *
 * The sealed hierarchy is serialized through PoiPolymorphicSerializer, so a new subclass of Poi
 * also has to be handled there.
 *
 * Each subtype is converted to JSON through PoiPolymorphicSerializer and also writes its own
 * Parcel form by hand. The two formats are kept separately.
 */
@Serializable(with = PoiPolymorphicSerializer::class)
@Keep
sealed class Poi : Parcelable {

    // 名前
    abstract val name: String

    /** 座標 */
    abstract val coord: Coordinate

    // 住所名称
    abstract val addressName: String?

    // 郵便番号
    abstract val postalCode: String?

    // コード
    abstract val code: String?

    /** 距離 */
    abstract val distance: Distance?

    /** 電話番号 */
    abstract val phone: String?

    // 読み
    abstract val ruby: String?

    /** ノートデータ */
    abstract val note: String?

    /** プロバイダーに依存する値 */
    abstract val mapProvider: String?

    /** 地点の種類 */
    abstract val type: String?

    abstract override fun describeContents(): Int

    /// Writes actual data to parcel.
    abstract override fun writeToParcel(dest: Parcel, flags: Int)

    /** 名前をもつPOI */
    interface Named {
        // Poi declares an abstract name with the same signature, so the single name property in
        // each data class satisfies both Poi and Named.
        val name: String
    }

    /**
     * ノード情報を持つスポット
     *
     * Implementers must supply a non-null node for RouteNode, while the category and transport
     * fields may be null.
     */
    sealed interface CategorizedPoi : Named, RouteNode {
        // ノード
        override val node: String

        // 交通
        val transport: PoiTransport?

        // 主カテゴリ
        val mainCategory: Category?

        // カテゴリ一覧
        val categories: List<Category>?
    }

    /**
     * Defaults are taken from the receiver, so poi.copyPoi(note = "memo") keeps the current name,
     * coord, addressName and phone. Overrides inherit these defaults, which is why the subclasses
     * list the parameters without values. Each override delegates to its data-class copy, so the
     * kind and every field not listed here stay as they were.
     */
    abstract fun copyPoi(
        name: String = this.name,
        coord: Coordinate = this.coord,
        addressName: String? = this.addressName,
        phone: String? = this.phone,
        note: String? = this.note
    ): Poi

    /**
     * Resolves in three steps. A non-null code wins, even when it is empty. Otherwise a
     * CategorizedPoi uses its node. Otherwise the two coordinate values are joined with "_",
     * giving "<lat>_<lon>". Spot and Other are not CategorizedPoi, so without a code they always
     * fall back to coordinates.
     */
    val id: String
        get() = code ?: when (this) {
            is CategorizedPoi -> node
            else -> "${coord.lat}_${coord.lon}"
        }

    /**
     * Spot is checked first because it is not a CategorizedPoi and keeps mainCategory as its own
     * property. An Other, or any kind with no main category, gives null.
     */
    val mainCategoryCode: String?
        get() = ((this as? Spot)?.mainCategory ?: (this as? CategorizedPoi)?.mainCategory)?.code

    /** Whether this POI is missing the detail data expected for its kind. */
    val isLackOfDetail: Boolean
        get() =
            when (this) {
                is Spot -> !code.isNullOrEmpty() && (details.isNullOrEmpty() || extraInformation == null)
                is CategorizedPoi -> node.isNotEmpty() && transport == null
                is Other -> addressName.isNullOrEmpty()
            }

    /**
     * Compares only the derived id. Two POIs of different kinds, or with different names and
     * coordinates, therefore count as the same when they share a code, and two code-less Spots
     * match when their coordinates print identically.
     */
    fun isSame(other: Poi): Boolean = id == other.id

    /**
     * BusStop and UnknownNode also implement CategorizedPoi, but they are not counted as transfer
     * points here.
     */
    val isTransferPoi: Boolean get() = this is Station || this is Airport || this is FerryPort

    // --------------------
    // POIタイプごとのプロパティ
    // --------------------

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
        override val type: String? = TYPE_STATION
    ) : Poi(), CategorizedPoi {
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Station> = StationCreator()
        }

        /**
         * The copy keeps the node, transport, categories, mapProvider and type that this Station
         * already carries.
         */
        override fun copyPoi(
            name: String,
            coord: Coordinate,
            addressName: String?,
            phone: String?,
            note: String?
        ): Poi = copy(name = name, coord = coord, addressName = addressName, phone = phone, note = note)

        /**
         * 0 means the flattened form contains no special objects such as file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes a fixed sequence that StationCreator reads back: name, coord, node, addressName,
         * transport, postalCode, code, distance, phone, ruby, note, mainCategory, categories,
         * mapProvider, type. Strings go straight through writeString, which accepts null. Each
         * nullable nested Parcelable gets an int flag first, so the reader knows whether to call
         * its creator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            coord.writeToParcel(dest, flags)
            dest.writeString(node)
            dest.writeString(addressName)
            // A 0 marks an absent transport, and nothing more is written for it. A 1 is followed
            // by the transport's own written fields.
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
                dest.writeInt(categories.size)
                for (category in categories) {
                    category.writeToParcel(dest, flags)
                }
            }

            // The type is written exactly as stored, so a Station built with a non-default type
            // string keeps it across the parcel.
            dest.writeString(mapProvider)
            dest.writeString(type)
        }

        /**
         * The named arguments below are evaluated in the order they are written, not in the
         * constructor's parameter order. That written order is the order values are consumed, and
         * it must match writeToParcel above.
         */
        class StationCreator: Parcelable.Creator<Station> {
            /**
             * name and node are read with !!, so a parcel holding null in either slot fails
             * here with a NullPointerException. Their non-null constructor types keep the writer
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
                        // The count written after the presence flag sizes the list. With a count
                        // of 2 the loop reads two Category records back to back, and a count of 0
                        // gives an empty list rather than null.
                        val size = parcel.readInt()
                        val list = ArrayList<Category>(size)
                        for (i in 0 until size) {
                            list.add(Category.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    mapProvider = parcel.readString(),
                    type = parcel.readString()
                )

            /**
             * Required by the Creator contract; the array starts filled with nulls for the caller
             * to populate.
             */
            override fun newArray(size: Int): Array<Station?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Has the same fields, defaults and parcel layout as Station and differs only in its default
     * type string. isTransferPoi also counts it as a transfer point.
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
        override val type: String? = TYPE_AIRPORT,
    ) : Poi(), CategorizedPoi {
        /**
         * Delegates to the data-class copy, so node, transport, categories, mapProvider and type
         * are carried over unchanged.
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
         * As with Station, 0 declares no file descriptors or other special contents.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            coord.writeToParcel(dest, flags)
            dest.writeString(node)
            dest.writeString(addressName)
            // Writes the flag and then, through the safe call, the transport only when it is
            // present. The bytes match Station's if/else form, so the same sequence of reads works
            // for both kinds.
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
            // A null list writes only the 0 flag. Otherwise the flag 1, the size and each category
            // follow, as AirportParcelCreator expects.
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
         * Mirrors writeToParcel field for field, and the named arguments are consumed in written
         * order. For categories, List(source.readInt()) reads the count first and then calls the
         * block once per index in ascending order, so categories come off the parcel in the order
         * they were written.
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

    /**
     * The parcel layout matches Station's. The creator below passes positional arguments, so its
     * read order follows this constructor's parameter order. Reordering these parameters would
     * shift which parcel value lands in which field.
     */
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
        override val type: String? = TYPE_FERRY_PORT,
    ) : Poi(), CategorizedPoi {
        /**
         * With no declared return type this override returns FerryPort. Callers holding a
         * FerryPort get a FerryPort back, while calls through Poi still see a Poi.
         */
        override fun copyPoi(
            name: String,
            coord: Coordinate,
            addressName: String?,
            phone: String?,
            note: String?
        ) = copy(name = name, coord = coord, addressName = addressName, phone = phone, note = note)

        companion object {
            // Each argument below fills the constructor parameter at the same position: name,
            // coord, node, addressName, transport, postalCode, code, distance, phone, ruby, note,
            // mainCategory, categories, mapProvider, type. The reads happen in that same order,
            // matching writeToParcel below.
            @JvmField val CREATOR = object : Parcelable.Creator<FerryPort> {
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
                            // MutableList reads the count first and then runs the block once per
                            // index in ascending order, so categories are rebuilt in the written
                            // order. A count of 0 gives an empty list.
                            MutableList(parcel.readInt()) {
                                Category.CREATOR.createFromParcel(parcel)
                            }
                        },
                        parcel.readString(),
                        parcel.readString(),
                    )

                // Required by the Creator contract; returns an array of nulls of the requested
                // length.
                override fun newArray(size: Int) = arrayOfNulls<FerryPort>(size)
            }
        }

        override fun describeContents() = 0

        /**
         * Writes the same sequence as Station.writeToParcel. The parameter is named parcel here,
         * but the layout is still the one the CREATOR above reads.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            coord.writeToParcel(parcel, flags)
            parcel.writeString(node)
            parcel.writeString(addressName)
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
                // The size must precede the elements, because the reader uses it to know how many
                // Category records to consume.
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

    /**
     * Carries a node and transport like Station, but isTransferPoi leaves it out. Its parcel
     * layout matches Airport's.
     */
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
        override val type: String? = TYPE_BUS_STOP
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
            // The flag, size and elements follow the same form as Airport, so BusStopCreator can
            // reuse the same read sequence.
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
            val CREATOR: Parcelable.Creator<BusStop> = BusStopCreator()
        }

        /**
         * Reads in the Station order. The categories argument reads the count and then that many
         * Category records in index order.
         */
        class BusStopCreator : Parcelable.Creator<BusStop> {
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
     * Unlike the other node kinds, transport is declared after note, and both the writer and the
     * creator below put it at that position in the parcel. copyPoi and the creator use named
     * arguments, so only the parcel layout depends on where transport sits.
     */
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
        override val type: String? = TYPE_UNKNOWN_NODE
    ) : Poi(), CategorizedPoi {
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<UnknownNode> = UnknownNodeCreator()
        }

        /**
         * The copy keeps node, transport, categories, mapProvider and type as they are.
         */
        override fun copyPoi(name: String, coord: Coordinate, addressName: String?, phone: String?, note: String?): Poi {
            return copy(name = name, coord = coord, addressName = addressName, phone = phone, note = note)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here is the wire format that UnknownNodeCreator.createFromParcel reads back.
         * Unlike Station, transport is written after note, not after addressName. Changing the
         * order, or adding or removing a field on one side only, shifts every later read.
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
                // A non-null list is written as flag 1, then its size, then each element. An empty
                // list is written as 1, 0 and reads back empty rather than null.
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
            /**
             * Reads transport right after note, which is where UnknownNode's writer puts it, not
             * after addressName as in StationCreator. Reusing the Station read order here would
             * misread every value that follows.
             */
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
                        // Uses the same count-then-elements read as StationCreator. A count of 0
                        // yields an empty ArrayList, not null.
                        val size = parcel.readInt()
                        val list = ArrayList<Category>(size)
                        for (i in 0 until size) {
                            list.add(Category.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    mapProvider = parcel.readString(),
                    type = parcel.readString()
                )

            /**
             * Required by the Creator contract; the caller fills the null-initialised array.
             */
            override fun newArray(size: Int): Array<UnknownNode?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Spot is only Named, so it has no node, and its category fields override nothing. Three
     * fields map to JSON keys that differ from their Kotlin names.
     */
    @Keep
    @Serializable
    data class Spot(
        override val name: String,
        override val coord: Coordinate,
        override val addressName: String? = null,
        override val postalCode: String? = null,
        override val code: String? = null,
        override val distance: Distance? = null,
        override val phone: String? = null,
        override val ruby: String? = null,
        override val note: String? = null,
        val mainCategory: Category? = null,
        val categories: List<Category>? = null,
        val details: List<PoiDetail>? = null,
        @SerialName("opening_hours")
        val openingHours: OpeningHours? = null,
        @SerialName("openingHoursFromDetailText")
        val openingHoursSummary: String? = null,
        @SerialName("regularHolidayFromDetailText")
        val regularHoliday: String? = null,
        val mainImage: PoiImage? = null,
        val hotelReservationUrl: String? = null,
        val extraInformation: PoiExtraInformation? = null,
        override val mapProvider: String? = null,
        override val type: String? = TYPE_SPOT
    ) : Poi(), Named {

        /**
         * Only the first detail's texts are exposed. A null or empty details list gives null, and
         * texts of later details are not reachable through this property.
         */
        val detailTexts: List<PoiLabeledValue>?
            get() = details?.firstOrNull()?.texts

        /**
         * The copy keeps categories, details, opening hours, image, reservation URL and extra
         * information as they are.
         */
        override fun copyPoi(
            name: String,
            coord: Coordinate,
            addressName: String?,
            phone: String?,
            note: String?
        ): Poi =
            copy(name = name, coord = coord, addressName = addressName, phone = phone, note = note)

        /**
         * Returns false when mainImage is null, or when its path is null or empty. The safe call
         * turns a missing image into null, which isNullOrEmpty treats as empty.
         */
        fun hasImage(): Boolean = !mainImage?.path.isNullOrEmpty()
        override fun describeContents(): Int = 0

        /**
         * Spot has no node or transport. Its parcel runs name, coord, addressName, postalCode,
         * code, distance, phone, ruby and note, then the category, detail, hours, image and extra
         * fields, and ends with mapProvider and type.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Inside run the receiver is the Parcel, so writeString and writeInt go to parcel.
            // Bare names such as name and distance still resolve to this Spot's properties.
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
                // These lists use writeTypedList rather than the size-and-loop form of the node
                // kinds, so they must be read with readTypedList. The outer 0/1 flag is still
                // needed so that a null list comes back as null, distinct from an empty one.
                if (categories == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeTypedList(categories)
                }
                if (details == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeTypedList(details)
                }
                // Each remaining nested object uses the same flag-then-object form. The two text
                // fields and hotelReservationUrl go through writeString, which carries null
                // directly.
                if (openingHours == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    openingHours.writeToParcel(parcel, flags)
                }
                // The SerialName keys on these fields affect only JSON. In the parcel they are
                // carried purely by position.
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
                    // Arguments are positional and follow Spot's constructor order, with this as
                    // the Parcel. A new constructor parameter needs its read at the matching
                    // position here and its write at the same point in writeToParcel.
                    return parcel.run {
                        // name is read with !!, so a null in that slot throws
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
                                // readTypedList fills the fresh list, element by element through
                                // Category.CREATOR, from what writeTypedList produced.
                                readTypedList(it, Category.CREATOR)
                            },
                            if (readInt() == 0) null else ArrayList<PoiDetail>().also {
                                // Details use the same pairing. The list is created only when the
                                // flag is 1, so an absent list stays null.
                                readTypedList(it, PoiDetail.CREATOR)
                            },
                            if (readInt() == 0) null else OpeningHours.CREATOR.createFromParcel(this),
                            readString(),
                            readString(),
                            if (readInt() == 0) null else PoiImage.CREATOR.createFromParcel(this),
                            readString(),
                            if (readInt() == 0) null
                            else PoiExtraInformation.CREATOR.createFromParcel(this),
                            readString(),
                            readString()
                        )
                    }
                }

                override fun newArray(size: Int): Array<Spot?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Has no node, so id falls back to coordinates when code is null, and isLackOfDetail depends
     * only on whether addressName is missing. The address list is the one field whose JSON key
     * differs from its Kotlin name.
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
        override val type: String? = TYPE_OTHER
    ) : Poi(), Named {

        /**
         * 自身のコード、なければ住所階層の最後のコードを返す
         */
        fun codeOrLastAddressLevelCodeOrNull(): AddressCode? {
            // A non-null code, even an empty one, is wrapped and returned. Otherwise the final
            // entry of the address list supplies the code, and a null or empty list gives null.
            return code?.let { AddressCode(it) }
                ?: addressLevelList?.lastOrNull()?.code
        }

        /**
         * The return type is inferred as Other, so direct callers keep the concrete type.
         */
        override fun copyPoi(
            name: String,
            coord: Coordinate,
            addressName: String?,
            phone: String?,
            note: String?
        ) = copy(name = name, coord = coord, addressName = addressName, phone = phone, note = note)

        override fun describeContents(): Int {
            return 0
        }

        /**
         * mapProvider is written before the address levels, matching the constructor order that
         * the positional creator follows, and type comes last.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeString(name)
                coord.writeToParcel(parcel, flags)
                writeString(addressName)
                writeString(postalCode)
                writeString(code)
                if (distance == null) writeInt(0)
                else {
                    writeInt(1)
                    distance.writeToParcel(parcel, flags)
                }
                writeString(phone)
                writeString(ruby)
                writeString(note)
                writeString(mapProvider)
                // Uses the same flag, count and elements form as the node kinds' categories.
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
                        // Positional arguments follow Other's constructor order, so the tenth
                        // value read is mapProvider and the eleventh is the address list. Inside
                        // run, parcel and this refer to the same object.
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
                                // The count is read once and used both as the initial capacity and
                                // as the number of AddressLevel records to read. A count of 0
                                // leaves the list empty.
                                val size = readInt()
                                ArrayList<AddressLevel>(size).also { list ->
                                    repeat(size) { list.add(AddressLevel.CREATOR.createFromParcel(this)) }
                                }
                            },
                            readString()
                        )
                    }
                }

                override fun newArray(size: Int): Array<Other?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Each kind's type parameter defaults to one of these strings. The value is stored and
     * parcelled as given, so a constructor call that passes another string keeps that string.
     */
    companion object {
        const val TYPE_AIRPORT = "airport"
        const val TYPE_BUS_STOP = "busstop"
        const val TYPE_FERRY_PORT = "port"
        const val TYPE_OTHER = "other"
        const val TYPE_SHUTTLE_BUS_STOP = "shuttle_busstop"
        const val TYPE_SPOT = "spot"
        const val TYPE_STATION = "station"
        const val TYPE_UNKNOWN_NODE = "unknownnode"
    }

}
