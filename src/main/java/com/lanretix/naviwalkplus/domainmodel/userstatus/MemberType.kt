/*
 * Models membership levels and the features each level may use, and passes a level between Android
 * components as a Parcelable. fromAuthInfo turns an auth value string plus an au flag into a
 * level. Parceling writes only the constant's name, and the CREATOR reads it back with valueOf, so
 * renaming a constant breaks parcels written earlier.
 */
package com.lanretix.naviwalkplus.domainmodel.userstatus

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.auth.AuthInfo
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class MemberType(val isAuIdLogin: Boolean) : Parcelable {
    NON_MEMBER(false),

    // au IDログインの無料会員
    AU_FREE(true),

    // au IDログインの200円会員
    AU_200(true),

    // 非au IDログインの300円会員
    GOOGLE_300(false),

    // au IDログインの300円会員
    AU_300(true),

    // 24時間パス会員
    AU_24HOUR(true);

    fun isFreeUser() = when (this) {
        AU_FREE -> true
        NON_MEMBER -> true
        else -> false
    }

    fun isLoginUser() = this != NON_MEMBER

    /**
     * Lists every constant with no else branch, so adding a new constant stops compilation until
     * it is placed here.
     */
    fun canUse200Functions() = when (this) {
        AU_200 -> true
        AU_300 -> true
        AU_24HOUR -> true
        GOOGLE_300 -> true
        AU_FREE -> false
        NON_MEMBER -> false
    }

    fun canUseFullFunctions() = when (this) {
        AU_300 -> true
        GOOGLE_300 -> true
        else -> false
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        // For example, value "2" gives AU_300 when isAu is true and GOOGLE_300 when it is false,
        // while "1" and "4" ignore isAu.
        fun fromAuthInfo(authInfo:AuthInfo, isAu:Boolean):MemberType {
            return when(authInfo.value) {
                "0" -> {
                    if(isAu) AU_FREE else NON_MEMBER
                }
                "1" -> {
                    AU_200
                }
                "2" -> {
                    if(isAu)  AU_300 else GOOGLE_300
                }
                "4" -> {
                    AU_24HOUR
                }
                else -> {
                    // Unknown values get the same result as "0".
                    if(isAu) AU_FREE else NON_MEMBER
                }
            }
        }

        @JvmField
        val CREATOR = MemberTypeCreator()
    }

    class MemberTypeCreator : Parcelable.Creator<MemberType> {
        override fun createFromParcel(parcel: Parcel): MemberType {
            // Throws if the string read is null or matches no constant name.
            return MemberType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MemberType?> {
            return arrayOfNulls(size)
        }
    }
}
