/*
 * Startup campaign flag with an optional URL and message, each null when absent.
 */
package com.lanretix.naviwalkplus.domainmodel.appstartup

import kotlinx.serialization.Serializable

@Serializable
data class Campaign(
    val available: Boolean,
    val url: String? = null,
    val message: String? = null
)
