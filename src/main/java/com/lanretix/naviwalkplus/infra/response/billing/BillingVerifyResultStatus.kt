package com.lanretix.naviwalkplus.infra.response.billing

import kotlinx.serialization.Serializable

/**
 * Result status of a Google Play purchase verification, decoded from the response's status field
 * by its name (the names app.billing4.BillingVerifyResultStatusSupplier lists, in that order).
 */
@Serializable
enum class BillingVerifyResultStatus {
    PURCHASE,
    RESTORE,
    OTHER_PURCHASED,
    EXPIRED,
    NO_RECEIPT,
    BAD_REQUEST,
    ERROR
}
