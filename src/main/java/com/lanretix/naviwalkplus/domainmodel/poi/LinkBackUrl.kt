/*
 * Holds optional top, reservation and coupon links for a place, read from snake_case keys.
 */
package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a key absent from the input decodes as null.
 */
@Serializable
@Keep
@Parcelize
data class LinkBackUrl(
    @SerialName("top_url") val topUrl: String? = null,
    @SerialName("reserve_url") val reserveUrl: String? = null,
    @SerialName("coupon_url") val couponUrl: String? = null
): Parcelable
