/*
 * Holds a course type and a payment type that can be serialized or parcelled. writeToParcel stores
 * each as its name string. AuthJwtCreator reads the two names back in the same order and turns
 * them into values with valueOf. CREATOR exposes that creator to Android.
 */
package com.lanretix.naviwalkplus.domainmodel.auth

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.net.CourseType
import com.lanretix.naviwalkplus.domainmodel.net.PaymentType
import kotlinx.serialization.Serializable

/**
 * JWT情報
 */
@Serializable
@Keep
data class AuthJwt(
    val courseType: CourseType,//コースタイプ
    val paymentType: PaymentType,//課金タイプ
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(courseType.name)
        dest.writeString(paymentType.name)
    }

    class AuthJwtCreator : Parcelable.Creator<AuthJwt> {
        override fun createFromParcel(parcel: Parcel): AuthJwt {
            // Reads must follow the write order, courseType then paymentType. valueOf throws if a
            // stored name no longer matches any value.
            val courseType = CourseType.valueOf(parcel.readString()!!)
            val paymentType = PaymentType.valueOf(parcel.readString()!!)
            return AuthJwt(courseType, paymentType)
        }

        override fun newArray(size: Int) = arrayOfNulls<AuthJwt?>(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android looks up a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AuthJwt> = AuthJwtCreator()
    }

}
