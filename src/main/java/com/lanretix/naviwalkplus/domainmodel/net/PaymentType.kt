package com.lanretix.naviwalkplus.domainmodel.net

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 課金タイプ: who bills the course, as the backend reports it in the x-ntj-user-payment-type header.
 */
@Serializable
@Keep
enum class PaymentType(val type: String) {
    AU("AU"),
    APPLE("APPLE"),
    GOOGLE("GOOGLE");

    companion object {
        /** The payment type for a header value; null when the value names none. */
        fun fromValue(value: String?): PaymentType? = entries.find { it.type == value }
    }
}
