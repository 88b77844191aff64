/*
 * Wraps one string value for kotlinx serialization and Android parcelling. The parcel form is just
 * that string: writeToParcel writes it and AuthInfoCreator reads it back into a new AuthInfo.
 */
package com.lanretix.naviwalkplus.domainmodel.auth

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 認証情報
 */
@JvmInline
@Serializable
@Keep
value class AuthInfo(val value: String) : Parcelable {

    companion object {
        const val VALUE_FREE = "0"  //無料ユーザー

        @JvmField
        val CREATOR: Parcelable.Creator<AuthInfo> = AuthInfoCreator()
    }

    /**
     * Throws NumberFormatException when the value is not a plain integer string, e.g. "0" gives 0
     * but "" or "1a" throw.
     */
    fun toInt(): Int = value.toInt()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    class AuthInfoCreator : Parcelable.Creator<AuthInfo> {
        /**
         * The non-null assertion holds for parcels written by writeToParcel, since value is never
         * null.
         */
        override fun createFromParcel(parcel: Parcel): AuthInfo = AuthInfo(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<AuthInfo?>(size)
    }
}
