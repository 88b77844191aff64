package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.unit.Fare
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 特別車両
 *
 */
@Keep
@Serializable
@Parcelize
data class FareSeatDetail(

        /**
         * 特別車両の料金
         */
        val fare: Fare,

        /**
         * デフォルトの特別車両か
         */
        @SerialName("defaultFare")
        val isDefaultFare: Boolean,

        /**
         * 特別車両のキャプション
         */
        val caption: String
) : Parcelable
