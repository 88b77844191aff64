/*
 * Wraps one string in an inline value class; kotlinx.serialization encodes it as that bare string.
 */
package com.lanretix.naviwalkplus.domainmodel.billing

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class GooglePlayBillingFrom(
    val value: String
)
