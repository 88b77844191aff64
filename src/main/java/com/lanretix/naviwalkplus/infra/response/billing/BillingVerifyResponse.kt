/*
 * Carries a billing check reply: status, message text and membership flag.
 */
package com.lanretix.naviwalkplus.infra.response.billing

import kotlinx.serialization.Serializable

@Serializable
data class BillingVerifyResponse(
    val status: BillingVerifyResultStatus,
    val message: String,
    val isMember: Boolean
)
