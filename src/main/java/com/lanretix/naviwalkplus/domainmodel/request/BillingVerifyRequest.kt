/*
 * Serializable request body pairing the Google Play purchases to verify with a BillingFrom
 * operation type.
 */
package com.lanretix.naviwalkplus.domainmodel.request

import app.billing.purchase.BillingFrom

import com.lanretix.naviwalkplus.domainmodel.billing.GooglePlayBillingPurchase

import kotlinx.serialization.Serializable

@Serializable
data class BillingVerifyRequest(
    val targetPurchases: List<GooglePlayBillingPurchase>,
    val operationType: BillingFrom
)
