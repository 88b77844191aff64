/*
 * A serializable startup status that always carries a type, with an optional title, message, URL
 * and terms that default to null.
 */
package com.lanretix.naviwalkplus.domainmodel.appstartup

import kotlinx.serialization.Serializable

@Serializable
data class ServiceStatus(
    val type: ServiceStatusType,
    val title: String? = null,
    val message: String? = null,
    val url: String? = null,
    val terms: ServiceTerms? = null
)
