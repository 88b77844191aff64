/*
 * Holds two serializable strings, an original JSON text and a signature, with data-class equality.
 */
package com.lanretix.naviwalkplus.domainmodel.billing

import kotlinx.serialization.Serializable

@Serializable
data class GooglePlayBillingPurchase(
    val originalJson: String,
    val signature: String
) {

}
