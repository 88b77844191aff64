package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * 予約機関
 */
@Keep
@Serializable
@Parcelize
data class ReserveCorporation(val name: String? = null, val url: String? = null) : Parcelable
