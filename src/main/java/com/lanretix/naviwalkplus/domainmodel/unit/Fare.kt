/*
 * Wraps a fare in whole yen as an inline value class, JSON-serializable and parcelable as a single
 * Int. No range check is applied to the value.
 */
package com.lanretix.naviwalkplus.domainmodel.unit

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * 運賃情報
 *
 * 数量単位を円に正規化して保持しています。
 *
 * @property value 円単位の運賃を表します
 */
@Serializable
@Keep
@JvmInline
value class Fare(val value: Int):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the raw Int is written, and createFromParcel reads that same Int back into a Fare.
        parcel.writeInt(value)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Fare> = object : Parcelable.Creator<Fare> {
            override fun createFromParcel(parcel: Parcel): Fare {
                return Fare(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Fare?> {
                return arrayOfNulls(size)
            }
        }
    }
}
