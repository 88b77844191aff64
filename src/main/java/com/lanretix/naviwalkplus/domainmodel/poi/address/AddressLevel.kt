/*
 * Holds one level of an address (region code, display name, ruby reading, level type) and makes it
 * Parcelable by writing and reading the fields in one fixed order.
 */
package com.lanretix.naviwalkplus.domainmodel.poi.address

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 住所階層
 *
 * @param code          地域コード
 * @param name          表示名称
 * @param ruby          表示名称（ルビ）
 * @param level         住所階層
 */
@Keep
@kotlinx.serialization.Serializable
data class AddressLevel(
    val code: AddressCode,
    val name: String,
    val ruby: String,
    val level: AddressLevelType
) : Parcelable {

    /**
     * The level is written by enum constant name, so renaming a constant breaks reading parcels
     * written earlier.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        code.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(ruby)
        dest.writeString(level.name)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android looks up to rebuild parcels.
         */
        @JvmField
        val CREATOR = AddressLevelCreator()
    }

    class AddressLevelCreator : Parcelable.Creator<AddressLevel> {

        /**
         * Reads in write order; !! throws on a null string, and valueOf throws on an unknown level
         * name.
         */
        override fun createFromParcel(source: Parcel) =
            AddressLevel(
                AddressCode.CREATOR.createFromParcel(source),
                source.readString()!!,
                source.readString()!!,
                AddressLevelType.valueOf(source.readString()!!)
            )

        override fun newArray(size: Int): Array<AddressLevel?> =
            arrayOfNulls(size)
    }
}
