package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.serialization.PoiPolymorphicSerializer
import transport.RouteNode

/**
 * 地点情報
 */
@Serializable(with = PoiPolymorphicSerializer::class)
@Keep
sealed class Poi : Parcelable {

    /** 座標 */
    abstract val coord: Coordinate

    /** 電話番号 */
    abstract val phone: String?

    /** 距離 */
    abstract val distance: Distance?

    /** ノートデータ */
    abstract val note: String?

    /** プロバイダーに依存する値 */
    abstract val mapProvider: String?

    /** 地点の種類 */
    abstract val type: String?

    /**
     * ノード情報を持つスポット
     */
    interface CategorizedPoi : Named, RouteNode {

        val mainCategory: Category?
        override val node: String?
        val transport: PoiTransport?
        val categories: List<Category>?
    }

    interface Named {
        val name: String
    }

    @Keep
    @Serializable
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
        override val type: String? = "unknownnode"
    ) : Poi(), CategorizedPoi {

        /**
         * Only these five fields change; node, categories, type and the rest keep their current
         * values.
         */
        override fun copyPoi(name: String, coord: Coordinate, addressName: String?, phone: String?, note: String?): Poi {
            return copy(name = name, coord = coord, addressName = addressName, phone = phone, note = note)
        }

        override fun describeContents(): Int = 0

        /**
         * Field order here must match createFromParcel exactly; changing the order, or adding or
         * removing a field on one side only, shifts every later read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(name)
            coord.writeToParcel(dest, flags)
            writeString(node)
            writeString(addressName)
            writeString(postalCode)
            writeString(code)
            // Each nullable parcelable field is written with a presence flag first: 1 followed by
            // the value, or 0 alone. The reader checks this flag before creating the value.
            distance?.let { notNull ->
                writeInt(1)
                notNull.writeToParcel(dest, flags)
            } ?: writeInt(0)
            writeString(phone)
            writeString(ruby)
            writeString(note)
            transport?.let { notNull ->
                writeInt(1)
                notNull.writeToParcel(dest, flags)
            } ?: writeInt(0)
            mainCategory?.let { notNull ->
                writeInt(1)
                notNull.writeToParcel(dest, flags)
            } ?: writeInt(0)
            // A non-null list is written as flag 1, then its size, then each element. An empty
            // list is written as 1, 0 and reads back empty rather than null.
            categories?.let { notNull ->
                writeInt(1)
                writeInt(notNull.size)
                notNull.forEach { it.writeToParcel(dest, flags) }
            } ?: writeInt(0)
            writeString(mapProvider)
            writeString(type)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which the Parcelable framework looks up
             * by name.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<UnknownNode> = object : Parcelable.Creator<UnknownNode> {
                // name and node are read back with !!, so a parcel holding null for either of them
                // throws here.
                override fun createFromParcel(source: Parcel) = UnknownNode(
                    name = source.readString()!!,
                    coord = Coordinate.CREATOR.createFromParcel(source),
                    node = source.readString()!!,
                    addressName = source.readString(),
                    postalCode = source.readString(),
                    code = source.readString(),
                    distance = if (source.readInt() == 0) null else Distance.CREATOR.createFromParcel(source),
                    phone = source.readString(),
                    ruby = source.readString(),
                    note = source.readString(),
                    transport = if (source.readInt() == 0) null else PoiTransport.CREATOR.createFromParcel(source),
                    mainCategory = if (source.readInt() == 0) null else Category.CREATOR.createFromParcel(source),
                    categories = if (source.readInt() == 0) null else {
                        // The size presizes the list and bounds the loop; e.g. a size of 3 reads
                        // exactly three Category entries.
                        val size = source.readInt()
                        ArrayList<Category>(size).apply {
                            repeat(size) { add(Category.CREATOR.createFromParcel(source)) }
                        }
                    },
                    mapProvider = source.readString(),
                    type = source.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<UnknownNode>(size)
            }
        }
    }

    companion object {
        /**
         * This returns the same serializer named in the class annotation, so Poi.serializer() and
         * the annotation agree.
         */
        fun serializer(): KSerializer<Poi> = PoiPolymorphicSerializer
    }
}
