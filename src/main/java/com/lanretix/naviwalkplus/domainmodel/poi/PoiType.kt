package com.lanretix.naviwalkplus.domainmodel.poi

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The provider of a POI's affiliate links, derived from [PoiProvider.id]. Hot Pepper is the one
 * provider whose top, coupon and reserve links the POI detail shows; any other id gives OTHER.
 */
@Keep
@Serializable
enum class PoiType(val id: String) {
    HOTPEPPER("hotpepper"),
    OTHER("");

    companion object {
        fun fromId(id: String): PoiType = entries.firstOrNull { it.id == id } ?: OTHER
    }
}
