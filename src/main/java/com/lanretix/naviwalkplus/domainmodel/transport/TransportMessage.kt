/*
 * Holds one delay-information message, made of a route name, an alert flag, a title and a body,
 * which can be JSON-serialized or passed through a Parcel. writeToParcel and createFromParcel must
 * handle the four fields in the same order, because Parcel values are read back by position.
 */
package com.lanretix.naviwalkplus.domainmodel.transport

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 遅延情報のメッセージ情報
 *
 * @property transportName 路線・便名
 * @property alert 重要フラグ
 * @property title タイトル
 * @property message メッセージ
 */
@Keep
@Serializable
data class TransportMessage(
    val transportName: String,
    val alert: Boolean = false,
    val title: String,
    val message :String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transportName)
        // The flag is stored as an Int, 1 or 0, and any non-zero value reads back as true.
        parcel.writeInt(if (alert) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransportMessage> = object : Parcelable.Creator<TransportMessage> {
            override fun createFromParcel(parcel: Parcel): TransportMessage {
                // Reads the fields in exactly the order writeToParcel wrote them. Each !! throws
                // if a null string is read.
                return TransportMessage(
                    transportName = parcel.readString()!!,
                    alert = parcel.readInt() != 0,
                    title = parcel.readString()!!,
                    message = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<TransportMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
