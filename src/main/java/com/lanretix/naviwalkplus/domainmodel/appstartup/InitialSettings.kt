/*
 * Startup settings wrapping a Campaign that must be present in serialized input.
 */
package com.lanretix.naviwalkplus.domainmodel.appstartup

import kotlinx.serialization.Serializable

@Serializable
data class InitialSettings(
    val campaign: Campaign,
)
