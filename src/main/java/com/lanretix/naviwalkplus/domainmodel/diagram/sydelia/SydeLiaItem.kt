/*
 * Holds the per-station data for one stop: kotlinx.serialization builds it from JSON using the
 * serial names and custom serializers for times, colors and congestion, and Android passes it
 * between components as a Parcelable through the hand-written writeToParcel and CREATOR. The two
 * Parcelable paths must handle the same fields in the same order. Each nullable non-string field
 * is preceded by an int flag (0 for null, 1 for present), and each list is preceded by its size. A
 * parcel stores no field names, so a mismatch shifts every read that follows.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram.sydelia

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import app.serialization.ColorSerializer
import app.serialization.CongestionTypeSerializer
import app.serialization.LocalDateTimeOffsetSerializer
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.diagram.StationNumberingUrl
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.LocalDateTime

/**
 * 各駅で使用されるアイテム
 *
 * @property nodeId                駅ごとのノードID
 * @property stationName           駅名
 * @property stationNumberingUrl   ナンバリングURLリスト
 * @property arrivalTime           到着時刻
 * @property departureTime         出発時刻
 * @property departureLineColor    出発線の色
 * @property arrivalLineColor      到着線の色
 * @property carCongestions        各号車の混雑状況リスト
 * @property congestionType        混雑度別の種別
 * @property congestionText        混雑度名称
 * @property coord                 座標
 * @property busesBetweenNextStop  次のバス停までのバス位置リスト
 */
@Keep
@Serializable
data class SydeLiaItem(
    @SerialName("stationCode")
    val nodeId: String,
    @SerialName("name")
    val stationName: String,
    val stationNumberingUrl: List<StationNumberingUrl?>? = null,
    @Serializable(LocalDateTimeOffsetSerializer::class)
    val arrivalTime: LocalDateTime? = null,
    @Serializable(LocalDateTimeOffsetSerializer::class)
    val departureTime: LocalDateTime? = null,
    @Serializable(ColorSerializer::class)
    @ColorInt
    val departureLineColor: Int? = null,
    @Serializable(ColorSerializer::class)
    @ColorInt
    val arrivalLineColor: Int? = null,
    @SerialName("trainCars")
    val carCongestions: List<CarCongestion>? = null,
    @SerialName("congestionRate")
    @Serializable(CongestionTypeSerializer::class)
    val congestionType: CongestionType,
    val congestionText: String? = null,
    val coord: Coordinate? = null,
    val busesBetweenNextStop: List<BusLocationItem>? = null,
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<SydeLiaItem> {
            // Reads the fields in the same order that writeToParcel writes them, because each read
            // consumes bytes. nodeId and stationName are always written as non-null, so the !!
            // assertions hold for parcels that writeToParcel produced.
            override fun createFromParcel(source: Parcel) = SydeLiaItem(
                nodeId = source.readString()!!,
                stationName = source.readString()!!,
                stationNumberingUrl = if (source.readInt() == 0) {
                    null
                } else {
                    // MutableList reads the size first and then calls init once per index, in
                    // order. Each element reads its own presence flag before its body, so the list
                    // [url, null] is read back from 1, 2, 1, the url bytes, then 0.
                    MutableList(
                        size = source.readInt(),
                        init = {
                            if (source.readInt() == 0) {
                                null
                            } else {
                                StationNumberingUrl.CREATOR.createFromParcel(
                                    source
                                )
                            }
                        }
                    )
                },
                arrivalTime = source.readSerializable() as LocalDateTime?,
                departureTime = source.readSerializable() as LocalDateTime?,
                departureLineColor = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                },
                arrivalLineColor = if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                },
                carCongestions =
                if (source.readInt() == 0) {
                    null
                } else {
                    // Elements of carCongestions are non-null, so unlike stationNumberingUrl there
                    // is no flag per element, only the list flag and the size.
                    MutableList(
                        size = source.readInt(),
                        init = { CarCongestion.CREATOR.createFromParcel(source) }
                    )
                },
                congestionType = CongestionType.CREATOR.createFromParcel(source),
                congestionText = source.readString(),
                coord = if (source.readInt() == 0) {
                    null
                } else {
                    // Coordinate has no per-field flag of its own here, so the flag before it
                    // marks whether the whole object is present.
                    Coordinate.CREATOR.createFromParcel(source)
                },
                busesBetweenNextStop = if (source.readInt() == 0) {
                    null
                } else {
                    // parcelableCreator from kotlinx.parcelize supplies the creator for
                    // BusLocationItem, and each element is read without a null flag.
                    MutableList(
                        size = source.readInt(),
                        init = { parcelableCreator<BusLocationItem>().createFromParcel(source) }
                    )
                },
            )

            // Returns an array of nulls that the framework fills in.
            override fun newArray(size: Int) = arrayOfNulls<SydeLiaItem>(size)
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nodeId)
        dest.writeString(stationName)
        val stationNumberingUrl = stationNumberingUrl
        if (stationNumberingUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Writes the size before the elements so that the reader's MutableList knows how many
            // elements to read.
            dest.writeInt(stationNumberingUrl.size)
            for (i in stationNumberingUrl) {
                if (i == null) {
                    dest.writeInt(0)
                    continue
                }
                dest.writeInt(1)
                i.writeToParcel(dest, flags)
            }
        }
        // writeSerializable also accepts null, which matches the nullable LocalDateTime cast on
        // the read side, so the times need no flag.
        dest.writeSerializable(arrivalTime)
        dest.writeSerializable(departureTime)
        val departureLineColor = departureLineColor
        if (departureLineColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(departureLineColor)
        }
        val arrivalLineColor = arrivalLineColor
        if (arrivalLineColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(arrivalLineColor)
        }
        val carCongestions = carCongestions
        if (carCongestions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Written after the presence flag 1, so an empty list is written as 1, 0, while a null
            // list is written as 0 alone.
            dest.writeInt(carCongestions.size)
            for (i in carCongestions) {
                i.writeToParcel(dest, flags)
            }
        }
        // congestionType is non-null, so it is written directly with no presence flag.
        congestionType.writeToParcel(dest, flags)
        // writeString and readString both handle null, so congestionText needs no flag.
        dest.writeString(congestionText)
        val coord = coord
        if (coord == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            coord.writeToParcel(dest, flags)
        }
        val busesBetweenNextStop = busesBetweenNextStop
        if (busesBetweenNextStop == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Written in the same flag, size, elements layout that the last block of
            // createFromParcel reads.
            dest.writeInt(busesBetweenNextStop.size)
            for (i in busesBetweenNextStop) {
                i.writeToParcel(dest, flags)
            }
        }
    }
}
