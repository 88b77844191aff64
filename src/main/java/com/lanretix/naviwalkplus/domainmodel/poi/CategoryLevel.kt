/*
 * Defines four category granularity levels as a serializable, parcelable enum.
 */
package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
enum class CategoryLevel : Parcelable {
    @SerialName("detail") DETAIL,
    @SerialName("small") SMALL,
    @SerialName("middle") MIDDLE,
    @SerialName("large") LARGE
}
